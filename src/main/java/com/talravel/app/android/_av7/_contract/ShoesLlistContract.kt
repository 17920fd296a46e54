/*
 * Declares the two sides of a list screen. PresenterInfo lists the requests a presenter must
 * accept: the main list, frequently used data, recommended and search key words, and adding a
 * frequent word. ViewInfo lists the callbacks a view must accept to show the results. Most
 * requests carry an Int tag and a String msg alongside their query values.
 */
package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FocusKeyWordsBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap

/**
 * Nests both interfaces so that a screen and its presenter are typed against one shared pair of
 * contracts.
 */
interface ShoesLlistContract {

    /**
     * Each method returns Unit, so a caller gets no data back from these calls. In
     * loadDataListFromServer, sortHot is the only nullable argument. mFilterMuiltMap nests a
     * second map of ValueBean under each String key, beside the flat mFilterMap.
     */
    interface PresenterInfo {
        /**
         * @describe  获取数据列表
         */
        fun loadDataListFromServer(mCurrentChannel: String, mCurrentColumn: String, oftenBrowerCloumn: String, ofterBrowerType: String, listType: String, page: Int, tag: Int, mFilterMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>, keyWords: String, timeBetween: ArrayList<String>, sortHot: String?, mFilterMuiltMap: HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>)

        /**
         * @describe  获取常用数据列表、搜索词汇
         */
        fun loadOftenDataFromServer(mCurrentChannel: String?, mCurrentColumn: String?, type: String, mPage: Int, mOfterAttids: ArrayList<String>, tag: Int, msg: String, mOftenUpdataId: String)

        /**
         * @describe 获取推荐的常用词汇
         */
        fun loadCommendKeyWordsList(mCurrentChannel: String?, type: String, page: String, mOftenKeyWords: String?, tag: Int, msg: String)

        /**
         * @describe 新增一个常用搜索词汇
         */
        fun updataShoesOftenWords(id: String?)

        /**
         * @describe 获取搜索推荐词汇
         */
        fun getCommendKeyData(mCurrentChannel: String?, tag: Int, msg: String)
    }

    /**
     * Extends BaseView, so an implementing view must also meet that base contract.
     * setRecyclerListData and setKeyWordCommendAdapter both take isPower, isTry and isLoadMore, so
     * each method can handle either a first load or a load-more batch.
     */
    interface ViewInfo : BaseView {

        /**
         * @describe 获取常用词汇列表返回数据之后
         */
        fun loadKeyWordDataFromServer(tag: Int, msg: String)

        /**
         * @describe 刷新adapter 之后回调的方法 可用于判断adapter 是否有数据
         */
        fun setPicture(count: String)

        /**
         * @describe  设置 非推荐数据的管理员和游客分别操作
         */
        fun setListRightNotice(isPower: String, isTry: String, isLoadMore: Boolean)

        /**
         *@describe 添加数据之后 判断是否可以看
         */
        fun setRecyclerListData(results: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, isTry: String, action: String?)

        /**
         * @describe 隐藏 刷新和加载更多的动画
         */
        fun hideLoadRefresh()

        /**
         * @describe 设置 热词的界面
         */
        fun setKeyWordHeader(subscribe: ArrayList<FocusKeyWordsBean.ResultBean.Subscribean>, keyWord: FocusKeyWordsBean.ResultBean.KeyWordsBean)

        /**
         * @describe 热词的正常获取信息的流程
         */
        fun setNomalGetList()

        /**
         *@describe 为自定义grid adapter 添加数据（）
         */
        fun setKeyWordCommendAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, isPower: String, isTry: String, noticeAction: String, s: String)
    }

}
