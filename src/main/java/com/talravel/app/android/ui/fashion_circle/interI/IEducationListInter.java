/*
 * Pairs the education-list presenter, which requests one page of a column, with its view, which
 * receives lists and load notices.
 */
package com.talravel.app.android.ui.fashion_circle.interI;

import java.util.List;

public class IEducationListInter {
    public interface EducationPresenters extends IBasePresenter {

        void onLoadData(String url,String coulumn,String page,int Tag,boolean isFoot);

    }
    public interface View<T> extends IBaseView<EducationPresenters> {

        void onLoadData();

        void updataList(List<T> list,int Tag);
    }
}
