package com.talravel.app.android._contract;

import com.talravel.app.android.base.BaseResponse;

/**
 * recyclerView 加载数据公共借口类
 * 因为解析数据的时候传递的是泛型,所以,接口也应该设置泛型,但是不能是内部类. 如果是内部类,则必须是泛型<T>并且需要传入,所以这里只定义成员方法,在实现类中添加泛型 <T>即可
 */
public interface InfoListDataInterContract<T extends BaseResponse> {

    interface InformationPresenter {

        /**
         * 点击加载请求数据
         *
         * @param tag      界面标识
         * @param userId   用户id
         * @param pageItem 当前条目
         * @param time     请求的数据时间( 0代表最新 1 代表最热)
         * @param fashion  新品或者潮流类型ID
         */
        void onLoadData(String tag, String userId, int pageItem, String time, String fashion);

    }

    interface InformationView {

        /**
         * 更新列表数据
         *
         * @param pageItem 当前条目
         * @param tag      界面标识
         * @param time     请求的数据时间( 0代表最新 1 代表最热)
         */
        void setRecyclerData(BaseResponse t, int pageItem, String tag, String time, boolean userId);

        /**
         * 隐藏刷新前的请求样式  比如滑动listview后 刷新的加载圈样式
         */
        void hideRefreshStyle();

    }
}
