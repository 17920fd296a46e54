/*
 * Builds a row of ColorAnalysisFilterView children, one per ResultBean, inside the inflated
 * container rootViews, and passes their events on to one OnColorAnalysisClickedListener. Each
 * child's tag holds its group id. Every later method finds its target child by comparing that tag
 * with a pid, a key or a map key. setFilterData or setFilterDataShoes must fill rootViews first;
 * before that the other methods find no children to change. The listener is read only when a
 * callback fires, so it may be set before or after the data.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android.entity.MessageBean

import java.util.ArrayList
import java.util.HashMap

/**
 * @desc 筛选父布局
 */
class ColorAnalysisParentView : LinearLayout {

    /**
     * Set in initView, which both constructors call, so the child-building branch below always has
     * a context.
     */
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private var rootViews: LinearLayout? = null
    /**
     * Inflates the layout into this view itself, then keeps the inner container; if the layout
     * lacks that id, rootViews stays null and every rootViews?. call below is skipped.
     */
    private fun initView(context: Context) {
        mContext = context

        val layoutService = Context.LAYOUT_INFLATER_SERVICE
        val inflater = context.getSystemService(layoutService) as LayoutInflater
        inflater.inflate(R.layout.v7_2_5_analysis_filter_parent_layout, this)
        rootViews = findViewById<LinearLayout>(R.id.analysis_color_parent_layout)
    }

    /**
     * @desc 设置数据源
     */
    fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        PrintlnUtils.pringLog("ColorAnalysisParentView--------->0")
        // An empty list only hides the container and leaves earlier children in place, because
        // removeAllViews runs only in the non-empty branch.
        if (!result.isEmpty() && mContext != null) {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->2")
            // Clearing first keeps repeated calls from stacking a second set of children.
            rootViews?.removeAllViews()
            rootViews?.visibility = View.VISIBLE

            for (i in 0 until result.size) {
                var bean = result[i]
                val colorFilterView: ColorAnalysisFilterView = ColorAnalysisFilterView(mContext!!)
                // This tag is the key that the sibling release below, setIconResultBean (via pid)
                // and the filterMap methods (via map key) match against.
                colorFilterView.tag = bean.id
                // Width 0 plus a weight shares the row by weight. For ids "1", "2" and "3" the
                // split is 1 : 0.75 : 1, so "2" gets 0.75 / 2.75, about 27% of the width.
                if (TextUtils.equals(bean.id,"2")) {
                    colorFilterView?.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75F)
                } else {
                    colorFilterView?.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
                }
                colorFilterView?.setOnItemOpenClickedListener(object : ColorAnalysisFilterView.OnItemOpenClickedListener {
                    // Forwards the opened child's list, then resets the icon of every sibling
                    // whose tag differs, so only the opened child keeps its state.
                    override fun onItemOpen(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                        try {
                            listener?.colorAnalysisClicked(list, tag)
                            PrintlnUtils.pringLog("ColorAnalysisParentView onItemOpen-->$tag")

                            for (i in 0..(rootViews?.childCount ?: 0)) {
                                var view = rootViews?.getChildAt(i);
                                if (view is ColorAnalysisFilterView) {
                                    if (!TextUtils.equals(tag, view.tag.toString())) {
                                        view.releaseIcon()
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {

                        }
                    }

                    // 如果有默认选择项，则回掉出去
                    override fun onDefaultIdChooese(pid: String, id: String, name: String, isCanBeDelete:Boolean) {
                        PrintlnUtils.pringLog("ColorAnalysisParentView onDefaultIdChooese-->$tag")
                        // Passes the child's default choice straight through; no child view is
                        // changed here.
                        listener?.onDefaultOptionChooesed(pid, id, name, isCanBeDelete)
                    }

                    // 关闭
                    override fun  closeFilter() {
                        // Closing is left entirely to the outer listener.
                        listener?.closeFilterView()
                    }


                })
                // The listener is attached before the data, so a callback the child raises while
                // taking its data already has a receiver.
                colorFilterView.setDataS(bean)
                if (i == result.size - 1) {
                    // Only the last child hides its line.
                    colorFilterView.setHideLine()
                }
                rootViews?.addView(colorFilterView)
            }
        } else {
            // 没数据的时候就隐藏
            rootViews?.visibility = View.GONE
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->1")
        }
    }

    /**
     * Works like setFilterData, except that it writes each bean's key into its id first and fills
     * children through setDataShoes.
     */
    fun setFilterDataShoes(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        PrintlnUtils.pringLog("ColorAnalysisParentView--------->0")
        if (!result.isEmpty() && mContext != null) {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->2")
            rootViews?.removeAllViews()
            rootViews?.visibility = View.VISIBLE

            for (i in 0 until result.size) {
                var bean = result[i]
                val colorFilterView: ColorAnalysisFilterView = ColorAnalysisFilterView(mContext!!)
                if (bean != null) {
                    // Changes the caller's bean, so the tag and the 0.75 width rule below use the
                    // key value.
                    bean.id = bean.key
                }
                colorFilterView.tag = bean.id
                if (TextUtils.equals(bean.id,"2")) {
                    colorFilterView?.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75F)
                } else {
                    colorFilterView?.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
                }
                colorFilterView?.setOnItemOpenClickedListener(object : ColorAnalysisFilterView.OnItemOpenClickedListener {
                    override fun onItemOpen(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                        try {
                            listener?.colorAnalysisClicked(list, tag)
                            PrintlnUtils.pringLog("ColorAnalysisParentView onItemOpen-->$tag")

                            for (i in 0..(rootViews?.childCount ?: 0)) {
                                var view = rootViews?.getChildAt(i);
                                if (view is ColorAnalysisFilterView) {
                                    if (!TextUtils.equals(tag, view.tag.toString())) {
                                        view.releaseIcon()
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {

                        }
                    }

                    // 如果有默认选择项，则回掉出去
                    override fun onDefaultIdChooese(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                        PrintlnUtils.pringLog("ColorAnalysisParentView onDefaultIdChooese-->$tag")
                        listener?.onDefaultOptionChooesed(pid, id, name, isCanBeDelete)
                    }

                    // 关闭
                    override fun  closeFilter() {
                        listener?.closeFilterView()
                    }

                })
                colorFilterView.setDataShoes(bean)
                if (i == result.size - 1) {
                    colorFilterView.setHideLine()
                }
                rootViews?.addView(colorFilterView)
            }
        } else {
            // 没数据的时候就隐藏
            rootViews?.visibility = View.GONE
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->1")
        }
    }


    /**
     * @desc 外部触发重置方法
     */
    fun releaseChildIcon() {
        // Resets the icon of every child, whatever its tag.
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                view.releaseIcon()
            }
        }
    }

    /**
     * Selects an option that was picked from outside: the child whose tag equals bean.pid shows it
     * and the listener hears of it.
     */
    fun setIconResultBean(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
        PrintlnUtils.pringLog("setIconResultBean----->" + bean.pid)
        PrintlnUtils.pringLog("setIconResultBean----->" + rootViews?.childCount)
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                PrintlnUtils.pringLog("setIconResultBean----->" + view.tag.toString())
                if (TextUtils.equals(bean.pid, view.tag.toString())) {
                    // 将外部点击的
                    if (!TextUtils.equals(bean.id, "more")) {
                        view.setFitlerText(bean)
                    }
                    // A null id or name is reported as an empty string.
                    listener?.onOptionChooesed(bean.pid, bean.id?:"", bean.name?:"")
                }
            }
        }
    }
    fun setOnColorAnalysisClickedListener(ll: OnColorAnalysisClickedListener) {
        listener = ll
    }

    /**
     * Holds one listener; a second setOnColorAnalysisClickedListener call replaces the first.
     */
    private var listener: OnColorAnalysisClickedListener? = null
    interface OnColorAnalysisClickedListener{

        /**
         * Receives the option list of the child that was opened, with that child's tag.
         */
        fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String)

        /**
         * @desc 如果有默认选项，则回掉出去
         */
        fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean)

        /**
         * @desc 选项点击回掉出去
         */
        fun onOptionChooesed(pid: String, id: String, name: String)

        /**
         * @desc 关网父菜单
         */
        fun closeFilterView()
    }

    /**
     * 重置背景
     */
    fun setFilterResetIcon(filterMap: HashMap<String, MoreFiterBean>) {
        // Only children whose tag is missing from the map lose icon and text; children in the map
        // keep whatever they show.
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                if (!filterMap.containsKey(view.tag.toString())) {
                    view.releaseIconAndText()
                }
            }
        }
    }

    /**
     * 设置背景
     */
    fun setFilterDataIcon(filterMap: HashMap<String, MoreFiterBean>) {
        // Unlike setFilterResetIcon, children found in the map also get that entry's text.
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                if (!filterMap.containsKey(view.tag.toString())) {
                    view.releaseIconAndText()
                } else {
                    view.setFilterText(filterMap.get(view.tag.toString()),view.tag.toString() )
                }
            }
        }
    }

    /**
     * Takes the choices of the 更多 filter screen (FilterMoreActivity with from_type 1 posts them as
     * "color_analysis_filter_more_one") into the screen's filterMap and shows them, as
     * ColorAnalysisActivity does: an empty list leaves the defaults that can be deleted, any other the
     * chosen filters with those defaults for the groups it did not choose. False for any other
     * message (nothing to reload).
     */
    fun takeMoreFilter(bean: MessageBean, filterMap: HashMap<String, MoreFiterBean>, canBeDeleted: HashMap<String, MoreFiterBean>): Boolean {
        if (!TextUtils.equals(bean.messageType, "color_analysis_filter_more_one")) return false
        // The caller's map is emptied and rebuilt, so choices from an earlier message do not carry
        // over.
        filterMap.clear()
        bean.filterList?.forEach { filterMap[it.leftKey] = MoreFiterBean(it.id, it.name) }
        // List entries win over defaults for the same key. Example: if the list has leftKey "3"
        // and canBeDeleted holds "2" and "3", filterMap ends with the list's "3" and the default
        // "2".
        canBeDeleted.forEach { if (!filterMap.containsKey(it.key)) filterMap[it.key] = it.value }
        // With no list, filterMap holds only the defaults, and children outside them are cleared;
        // otherwise every mapped child is also given its text.
        if (bean.filterList.isNullOrEmpty()) setFilterResetIcon(filterMap) else setFilterDataIcon(filterMap)
        return true
    }

    /**
     * 设置文字选中文字
     */
    fun setChooesedFilterMap(filterMap: HashMap<String, MoreFiterBean>) {
        // An empty map returns at once, so current texts stay.
        if (filterMap.isEmpty()) {
            return
        }
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                if (filterMap.containsKey(view.tag.toString())) {
                    // Entries with an empty name leave the child's text unchanged.
                    if (!TextUtils.isEmpty(filterMap.get(view.tag.toString())?.name)) {
                        view.setFitlerText( filterMap.get(view.tag.toString())?.name?:"")
                    }
                }
            }
        }
    }

    /**
     * 更新品牌下的默认值
     */
    fun resetBrandText(key: String) {
        // Makes the child tagged key show the first entry of its mBean value list and reports it
        // as chosen, as if the user had picked it.
        PrintlnUtils.pringLog("setIconResultBean----->" + rootViews?.childCount)
        for (i in 0..(rootViews?.childCount ?: 0)) {
            var view = rootViews?.getChildAt(i);
            if (view is ColorAnalysisFilterView) {
                PrintlnUtils.pringLog("setIconResultBean----->" + view.tag.toString())
                if (TextUtils.equals(key, view.tag.toString())) {
                    if (view.mBean != null) {
                        // A null or empty value list leaves the child unchanged and sends no
                        // callback.
                        if (view.mBean?.value != null && view.mBean?.value?.isEmpty() == false) {
                            var bean =  view.mBean?.value?.get(0)!!
                            // 将外部点击的
                            view.setFitlerText(bean)
                            listener?.onOptionChooesed(bean.pid, bean.id?:"", bean.name?:"")
                        }
                    }
                }
            }
        }
    }
}
