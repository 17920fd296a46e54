/*
 * Declares the view and presenter halves of a blogger collection screen. The presenter fetches
 * collection pages, cancels a collection and changes tags. The view receives list data, with a
 * flag for appending, and success callbacks for cancelling and for tag changes.
 */
package com.talravel.app.android._contract.ktcontract

import com.talravel.app.android.entity.BloggerTagBean

interface BloggerCollectionContract {

    interface BloggerCollectionView {

        fun showDataContainer(dataShow: Boolean)

        /**
         * 加载数据
         *
         * @param result
         */
        fun loadRecyclerImageList(result: List<BloggerTagBean.ResultBean>, loadMore: Boolean)

        fun cancelItemSuccess()

        /**
         * 取消关注刷新
         */
        fun changeTagSuccess()
    }


    /**
     * Every method here returns Unit, so implementations report each outcome through the
     * BloggerCollectionView callbacks rather than through a return value.
     */
    interface BloggerCollectionPresenter {


        /**
         * 再次获取收藏灵感集列表
         */
        fun getCollectionData(tag: Int, msg: String, page: Int, lableId: String, fromW: Int)



        /**
         * 取消收藏接口
         *
         * @param imageId
         */
        fun cancelCollection(imageId: String?)



        /**
         * 关注改变标签
         *
         * @param tagIdList
         * @param imageId
         */
        fun changedTags(tagIdList: List<String>?, imageId: String?, tag: Int)


    }

}
