/*
 * Data holder for a three-level tree: each result entry owns a list of columns, and each column
 * owns a list of child entries. Every field has a default, so an object built without input
 * reports empty names, id -1, a negative view type and empty lists instead of null. Fields are
 * private and mostly exposed through getters only; a column's view type is the one value with a
 * public setter. The nested classes implement Serializable.
 */
package com.talravel.app.android.ui.clothes.bean;

import com.talravel.app.android.beans.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoesBagBean extends BaseBean {

    /**
     * Starts as an empty list, so a fresh object's getResult returns an empty list rather than
     * null.
     */
    private List<ResultBean> result=new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String en_name = "";
        private int id = -1;
        private String zh_name = "";
        /**
         * Defaults to -2 like a column's view type, while a child's defaults to -1; its getter and
         * setter are private, so code outside this class cannot read or change it.
         */
        private int view_type = -2;
        private List<ColumnListBean> column_list = new ArrayList<>();

        private int getView_type() {
            return view_type;
        }

        private void setView_type(int view_type) {
            this.view_type = view_type;
        }

        public String getEn_name() {
            return en_name;
        }

        public int getId() {
            return id;
        }

        public String getZh_name() {
            return zh_name;
        }

        /**
         * Returns the held list itself, so adding or removing entries through it changes this
         * object.
         */
        public List<ColumnListBean> getColumn_list() {
            return column_list;
        }

        public static class ColumnListBean implements Serializable {
            private String column_bg_pic = "";
            private String en_name = "";
            private int id = -1;
            private String zh_name = "";
            private int view_type = -2;
            private List<ChildBean> child = new ArrayList<>();

            public int getView_type() {
                return view_type;
            }

            public void setView_type(int view_type) {
                this.view_type = view_type;
            }

            public String getEn_name() {
                return en_name;
            }

            public int getId() {
                return id;
            }

            public String getZh_name() {
                return zh_name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public String getColumn_bg_pic() {
                return column_bg_pic;
            }

            public static class ChildBean implements Serializable {
                private int id = -1;
                private String zh_name = "";
                private int  view_type = -1;

                public String getZh_name() {
                    return zh_name;
                }

                public int getId() {
                    return id;
                }

                public int getView_type() {
                    return view_type;
                }
            }
        }
    }
}
