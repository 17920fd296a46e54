/*
 * Declares a points mall. The Presenter loads channel data and paged course data. The View has a
 * success callback with the bean and an error callback for each of the two loads.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.ExchangeBean;
import com.talravel.app.android.entity.FashionCirclleListBean;

public interface IntegralMallContract {

    public interface View {

        void onChannelSuccess(ExchangeBean exchangeBean);

        void onChannelError();

        void onCourseSuccess(FashionCirclleListBean fashionCirclleListBean);

        void onCourseError();
    }

    public interface Presenter {

        void loadChannelData();

        void loadCourseData(int pageIndex);
    }
}
