/*
 * Declares a gallery screen. The Presenter loads all tags, pages the user's gallery with a filter
 * and item, and adds a picture with an action code. The View receives the list, tags and add
 * result, and hides loading.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.base.BaseView;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MyGalleryBean;

import java.util.List;

public interface MyGalleryContract {

    /**
     * GalleryView also extends BaseView, so implementations must provide its members as well.
     */
    public interface GalleryView extends BaseView {
        void setGalleryList(List<MyGalleryBean.ResultBean> mList,boolean isFirst);//设置适配器数据
        void showDataOrServerView(int position);
        void setTagsView(List<BloggerTagsBean.ResultBean> mList);
        void hideLoading();
        void addToGallerySuccess();
    }

    public interface GalleryPresenter {
        void loadAllTag();
        void addToGallery(String userId, String pic, int action);
        void loadMyGallery(String userId, int pageIndex,int filter, String item);

    }
}
