/*
 * Contract between the browsing-history screen and its presenter, with the view typed by its list
 * item.
 */
package com.talravel.app.android.ui.user.collfoot.circle_print;

import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.ui.fashion_circle.interI.IBasePresenter;
import com.talravel.app.android.ui.fashion_circle.interI.IBaseView;

import java.util.List;

public class ICirlceFootPrint {
    public interface View<T> extends IBaseView<ICirlceFootPrint.Presenter> {
        void onLoadData();

        /**
         * whatTag is 0 for a first load, 1 for a refresh and 2 for a further page, as the
         * presenter sends them.
         */
        void updataList(List<T> list, int whatTag);

        void deleteFootPrintSuccess(boolean refresh);
    }

    public interface Presenter extends IBasePresenter {
        //        加载数据
        void doLoadData(String url, String token, String userId, boolean showloadBar, int tag, int p);

        void deleteFootPrint(String url, Params mparams, Class<BaseBean> tClass, int deleteFootPrintTag, String tips);
    }

}
