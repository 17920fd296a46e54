package com.talravel.app.android._av7._contract

import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FilterLeftCommonBeanKt
import com.talravel.app.android._av7.domain.FilterTagBean
import com.talravel.app.android._av7.domain.RightSpeciaBean
import com.talravel.app.android.base.BaseView

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

 /**
  * Filter panel with a left column list and a right list of values.
  */
 interface FilterV7Contract {
    /**
     * The position arguments pick which left row is highlighted. brandFilter and mBrandFilter are
     * ints used as flags.
     */
    interface PresenterFilter{

        /**
         * 设置初始化左右展示的列表数据
         *@param mColumnId 用于筛选的分类（第一栏）
         *@param channelId 来源页面
         *@param type （包含品位和品类）
         */
        fun getHeaderData72(mColumnId: String, channelId: String, type: String)

        /**
         * 进行筛选器筛选历史的保存
         *@param dataMap 数据源（筛选的数据集）
         *@param title 标题
         *@param type 型号
         *@param columnId (可以重复,用于返回）展示筛选中颜色气质等数据用
         *@param newDataMap 最终成形型号数据
         */
        fun saveFilterToServer(dataMap: HashMap<String, String>, title: String, type: String,
                               columnId: String, channelId: String, desc: String,
                               newDataMap: ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>>, isFoucsList: Int)

        /**
         * 特殊品牌数据的初始化
         */
        fun getSpeciaBrandData(leftKey: String, channelId: String, type: String)

        /**
         * 左边栏目的初始化（特殊品牌 + 对应的左侧栏目）
         * @param channelId 频道ID
         * @param type listType
         * @param postion 是哪行，指辞的高亮位置
         * @param mBrandFilter mBrandFilter加特殊品牌
         */
        fun initLeftAdapter(listData: ArrayList<FilterTagBean.ResultBean>, channelId: String, type: String, postion: Int, mBrandFilter: Int)
        /**
         * 源数据的载入，也包含历史记录展示
         *@param positon 换一行的话是不需要使用多余数据
         *@param brandFilter 是否是品牌筛选，一个的话是真多个是假
         */
         fun loadFilterData(channel: String, tag: Int, msg: String, type: String, positon: Int, brandFilter: Int)
    }
    /**
     * mResultJson is passed along with the parsed list so the view can parse positions from the
     * same raw data again later.
     */
    interface ViewFilter: BaseView{
        /**
         * 左右栏目的源通道数据
         */
        fun setOriginalData(mResultList: ArrayList<FilterKtBean.ResultBean>, mResultJson: String)

        /**
         * 初始化左栏目
         */
        fun initLeftCommontAdapter(mLeftCommonList: ArrayList<FilterLeftCommonBeanKt>, positon: Int)

        /**
         * 设置品牌信息
         */
        fun initSpeicalBrandView(dataList: ArrayList<RightSpeciaBean>, leftKey: String, show: Boolean, keyMap: HashMap<String, Int>)

        /**
         * 解析位置
         */
        fun analyseAdapterPosition(get: FilterKtBean.ResultBean, mResultJson: String, key: String, position: Int)
         
    }
}
