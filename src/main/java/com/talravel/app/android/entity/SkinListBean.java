/*
 * Describes a skin as colour strings plus three icon groups, for the home page, bottom tab and
 * user centre, each icon given as xxhdpi, xhdpi and hdpi entries, the names of Android screen
 * density buckets. All fields are public and start null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class SkinListBean extends BaseResponse {

    public ResultBean result;

    public static class ResultBean {

        public String font_color;
        public HomePageBean home_page;
        public BottomTabBean bottom_tab;
        public String status_color;
        public String start_bg;
        public UserCenterBean user_center;
        public String tab_font_color;

        public static class HomePageBean {

            public CirleBean qrcode;
            public CirleBean calendar;
            public CirleBean logo;

            /**
             * Each of the three groups declares its own CirleBean; they share fields but are
             * distinct types, named as HomePageBean.CirleBean and so on, and are not assignable to
             * one another.
             */
            public static class CirleBean {

                public String xxhdpi;
                public String xhdpi;
                public String hdpi;
            }
        }

        public static class BottomTabBean {

            public CirleBean edu;
            public CirleBean user;
            public CirleBean cirle;
            public CirleBean home;
            public CirleBean infos;

            public static class CirleBean {

                public String xxhdpi;
                public String xhdpi;
                public String hdpi;
            }
        }

        public static class UserCenterBean {

            public CirleBean top_bg;
            public CirleBean about;
            public CirleBean qrcode;
            public CirleBean settings;

            public static class CirleBean {

                public String xxhdpi;
                public String xhdpi;
                public String hdpi;
            }
        }
    }
}
