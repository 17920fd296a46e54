package com.talravel.app.android._contract;

import com.talravel.app.android.entity.FashionCirclePrintBean;

import java.util.List;

/**
 * A class rather than an interface, so its nested interfaces are implicitly static.
 */
public class MyFootPrintCircleContract {


    public interface PresenterInter{
        /***
         * 请求服务器刷新或者加载更多
         * @param keyword  关键词 --key
         * @param type 排序规则传值
         * @param pageIndex 页数
         */
        void onLoadData(String keyword,String type,int pageIndex);

        /**
         * idList is a single String, so several ids must be packed into one value by the caller.
         */
        void deleteleFootPrint(String idList,String userId,int position);
    }

    public interface View{
        /***
         * 解析返回的结果集
         * @param bean  实体bean
         * @param isRefresh   是否为刷新数据
         * @param type 切换popUpWindow type
         */
        void setRecyclList(List<FashionCirclePrintBean.ResultBean> bean, boolean isRefresh, int type);

        /***
         * 完成刷新,隐藏刷新等待样式
         */
        void hideRefreshStyle();

        /**
         * This takes no position, so whoever calls deleteleFootPrint must keep the position for
         * this step.
         */
        void removeDeletePosition();

    }
}
