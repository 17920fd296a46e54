/*
 * Declares colour board details. The Presenter loads data and toggles collection by tag and type,
 * and the View gets the bean and a success flag.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.ColorBordDetailBean;

/**
 * 色板详情 contact
 */

public interface ColorBordDetailsContact {

    interface Presenter {
        void getData(String tag);
        void doCollection(String tag, int type);
    }

    interface View {
        void setView(ColorBordDetailBean bean);

        void collectionSuccess(boolean isSuccess);
    }

}
