package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseView
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.entity.FilterRightCommonBean

import java.util.ArrayList
import java.util.HashMap

/**
 * Mirrors BrandPicContract for brand themes. The view method names differ (setPlaceHolder,
 * showEmptyview), so implementations are not interchangeable.
 */
interface BrandThemeContract {
    interface PresenterInfo{
        fun loadSubjectPlaceHolder()

        /**
         *@param brandId 品牌的id
         *@param channelId 当前所在频道
         *@param page 源数据请求的页数
         *@param currentWords 传入的搜索关键字
         *@param mFilterIdList  传入的tag_id
         *@param mCurrentColumn 传入的COLUM_ID（自己制作的）
         *@param  listType 传入的listType（自己传）
         */
        fun getBrandThemeList(brandId: String?, channelId: String?, page: Int, tag: Int, msg: String,
                              currentWords: String?, mFilterIdList: ArrayList<FilterRightCommonBean>, mCurrentColumn: String,
                              listType: String, filterMapIds: HashMap<String, String>)

        /**
         * @param brandId 品牌的id
         * @param mChannelId 当前所在频道的id
         * @param tag  源数据请求水印标识
         * @param msg   源数据请求水印内容
         * @param currentWords 传进来词关键字
         * @param mCurrentColumn 品位分析的id
         * @param sortHot sortHot的值
         *
         */
        fun getBrandFilter(brandId: String?, mChannelId: String?, tag: Int, msg: String, currentWords: String?,
                           mCurrentColumn: String, sortHot: String, sortType: String)
    }
    /**
     * setPlaceHolder receives the real theme list as well, with loadMore telling append from
     * replace.
     */
    interface ViewInfo: BaseView{
        /**
         * 加载更多新的数据
         */
        fun setPlaceHolder(mImageList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean)
        /**
         * 设置筛选的品位分析
         */
        fun setFilterFiterData(attrList: ArrayList<BloggerFilterAttrBean.ResultBean>)
        /**
         * 设置筛选的品位分析
         */
        fun setFilterColumnList(columnAttr: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>)
        /**
         * 显示筛选器,主要用在刷新与加载两种状态当中
         */
        fun showFilterData()
        /**
         * 现实暂无数据
         */
        fun showEmptyview(showEmpty: Boolean)
        /**
         * 隐藏Loading的样式
         */
        fun hideLoading()

        /**
         * Asks the view to start loading its list; no arguments are passed.
         */
        fun getList()
    }
}
