/*
 * Builds a row of filter entries from server-supplied ColorAnalysisFilterBean.ResultBean items and
 * relays their events to a single OnColorAnalysisClickedListener. Construction inflates a layout
 * into this view and keeps its inner LinearLayout in rootViews, and setFilterData or
 * setFilterDataShoes then fills that container with one child per result, tagged with an id. Each
 * child's open, default-choice and close callbacks are forwarded to the listener, and opening one
 * child releases the icons of the others. The remaining public methods walk rootViews' children
 * and update those whose tag matches a pid or a filter-map key.
 */
package com.talravel.app.android._av7.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBean
import com.talravel.app.android._av7.domain.MoreFiterBean

class ColorAnalysisParentViewNew : LinearLayout {

    /**
     * Set once in initView; setFilterData and setFilterDataShoes build nothing while it is null.
     */
    private var mContext: Context? = null

    /**
     * Container that holds every filter child; all methods below read and change children only
     * through it, so if findViewById finds no such id they all do nothing.
     */
    private var rootViews: LinearLayout? = null

    /**
     * Stays null until setOnColorAnalysisClickedListener is called; every forward uses a safe
     * call, so events before that are dropped.
     */
    private var listener: OnColorAnalysisClickedListener? = null

    /**
     * Both constructors run the same initView, so code-created and XML-inflated instances get the
     * same child layout.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated layout to this view, which is why
        // findViewById on the next line can reach the container.
        inflater.inflate(R.layout.v7_2_5_analysis_filter_parent_layout, this)
        rootViews = findViewById<LinearLayout>(R.id.analysis_color_parent_layout)
    }

    interface OnColorAnalysisClickedListener {
        /*
       * 对某一个标签筛选被点击
       * list 可供筛选的数据
       * tag 被点击标签的标记
       * */
        fun colorAnalysisClicked(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String)

        /** 对某一个标签默认值被选中
         * pid 哪个标签的
         * id 被选中的id
         * name: 被选中标签的名称*/
        fun onOptionChooesed(pid: String, id: String, name: String)

        /** 除了选择器之外的默认值
         * pid 哪个标签的
         * id 被选中的id
         * name: 被选中标签的名称*/
        fun onDefaultOptionChooesed(pid: String, id: String, name: String, isCanBeDelete: Boolean)

        /**
         * Forwarded from any child's closeFilter callback.
         */
        fun closeFilterView()
    }

    //    根据后台选项数据动态添加筛选条件
    fun setFilterData(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        PrintlnUtils.pringLog("ColorAnalysisParentView--------->0")
        // An empty list, or a missing context, hides the container and leaves its old children in
        // place rather than clearing them.
        if (result.isNotEmpty() && mContext != null) {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->2")
            // Clears the previous children first, so calling this again replaces the row instead
            // of appending to it.
            rootViews?.removeAllViews()
            rootViews?.visibility = VISIBLE
            for (index in 0 until result.size) {
                val bean = result[index]
                val filterView = ColorAnalysisFilterViewNew(mContext!!)
                // The tag is the key later matched against tags in onItemOpen and against pids and
                // filter-map keys in the update methods.
                filterView.tag = bean.id
                // Widths are 0 so the weights share the space: with ids 1, 2 and 3 the total
                // weight is 2.75, so id 2 gets 0.75/2.75, about 27%, and the others about 36%
                // each.
                if (TextUtils.equals(bean.id, "2")) {
                    filterView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.75f)
                } else {
                    filterView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                }
                filterView.setOnItemOpenClickedListener(object : ColorAnalysisFilterViewNew
                .OnItemOpenClickedListener {
                    override fun onItemOpen(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                        try {
                            // The listener is told before the sibling icons are released; any
                            // exception from either step is caught and dropped here.
                            listener?.colorAnalysisClicked(list, tag)
                            PrintlnUtils.pringLog("ColorAnalysisParentView onItemOpen-->" + tag)
                            // getChildAt returns null for the index one past the last child, and
                            // the type check skips that null as well as any view of another type.
                            for (itemIconIndex in 0..(rootViews?.childCount ?: 0)) {
                                val itemIcon = rootViews?.getChildAt(itemIconIndex)
                                // Every child except the one whose tag equals the opened tag has
                                // its icon released, so only the opened entry keeps its state.
                                if (itemIcon is ColorAnalysisFilterViewNew && !TextUtils.equals(tag, itemIcon.tag.toString())) {
                                    itemIcon.releaseIcon()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onDefaultIdChooese(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                        PrintlnUtils.pringLog("ColorAnalysisParentView onDefaultIdChooese-->" + tag)
                        listener?.onDefaultOptionChooesed(pid, id, name, isCanBeDelete)
                    }

                    override fun closeFilter() {
                        listener?.closeFilterView()
                    }

                })
                filterView.setDataS(bean)
                // Only the last entry gets setHideLine called.
                if (index == result.size - 1) {
                    filterView.setHideLine()
                }
                rootViews?.addView(filterView)
            }
        } else {
            rootViews?.visibility = GONE
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->1")
        }
    }

 /**
  * Same flow as setFilterData, but builds ColorAnalysisFilterView children and fills them with
  * setDataShoes.
  */
 fun setFilterDataShoes(result: ArrayList<ColorAnalysisFilterBean.ResultBean>) {
        PrintlnUtils.pringLog("ColorAnalysisParentView--------->0")
        if (result.isNotEmpty() && mContext != null) {
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->2")
            rootViews?.removeAllViews()
            rootViews?.visibility = VISIBLE
            for (index in 0 until result.size) {
                val bean = result[index]
                val filterView = ColorAnalysisFilterView(mContext!!)
                    // Overwrites the caller's bean id with its key, so tags, the 0.75 weight test
                    // and later pid matching all use the key.
                    bean?.id = bean?.key
                filterView.tag = bean.id
                if (TextUtils.equals(bean.id, "2")) {
                    filterView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.75f)
                } else {
                    filterView.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                }
                filterView.setOnItemOpenClickedListener(object : ColorAnalysisFilterView
                .OnItemOpenClickedListener {
                    override fun onItemOpen(list: ArrayList<ColorAnalysisFilterBean.ResultBean.ListBean>, tag: String) {
                        try {
                            listener?.colorAnalysisClicked(list, tag)
                            PrintlnUtils.pringLog("ColorAnalysisParentView onItemOpen-->" + tag)
                            for (itemIconIndex in 0..(rootViews?.childCount ?: 0)) {
                                val itemIcon = rootViews?.getChildAt(itemIconIndex)
                                if (itemIcon is ColorAnalysisFilterView && !TextUtils.equals(tag, itemIcon.tag.toString())) {
                                    itemIcon.releaseIcon()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                    override fun onDefaultIdChooese(pid: String, id: String, name: String, isCanBeDelete: Boolean) {
                        PrintlnUtils.pringLog("ColorAnalysisParentView onDefaultIdChooese-->" + tag)
                        listener?.onDefaultOptionChooesed(pid, id, name, isCanBeDelete)
                    }

                    override fun closeFilter() {
                        listener?.closeFilterView()
                    }

                })
                filterView.setDataShoes(bean)
                if (index == result.size - 1) {
                    filterView.setHideLine()
                }
                rootViews?.addView(filterView)
            }
        } else {
            rootViews?.visibility = GONE
            PrintlnUtils.pringLog("ColorAnalysisParentView--------->1")
        }
    }

    //    释放所有Icon
    fun releaseChildIcon() {
        // Reaches only children of type ColorAnalysisFilterView; children of any other type are
        // left as they are.
        for (itemIndex in 0..(rootViews?.childCount ?: 0)) {
            val itemView = rootViews?.getChildAt(itemIndex)
            if (itemView is ColorAnalysisFilterView) {
                itemView.releaseIcon()
            }
        }
    }

    //    设置选择器文本、Icon
    fun setIconResultBean(bean: ColorAnalysisFilterBean.ResultBean.ListBean) {
        PrintlnUtils.pringLog("setIconResultBean----->" + bean.pid)
        val childCount = rootViews?.childCount
        PrintlnUtils.pringLog("setIconResultBean----->" + childCount)
        // Every child whose tag equals bean.pid is updated, so duplicate tags would all change and
        // each would notify the listener.
        for (itemIndex in 0..(childCount ?: 0)) {
            val filterView = rootViews?.getChildAt(itemIndex)
            if (filterView is ColorAnalysisFilterView) {
                PrintlnUtils.pringLog("setIconResultBean----->" + filterView.tag.toString())
                if (TextUtils.equals(bean.pid, filterView.tag.toString())) {
                    // An id of "more" leaves the text unchanged but still notifies the listener
                    // below.
                    if (!TextUtils.equals(bean.id, "more")) {
                        filterView.setFitlerText(bean)
                    }
                    // Null id or name reach the listener as empty strings; for example pid 5, id
                    // null and name Red are passed as 5, empty string and Red.
                    listener?.onOptionChooesed(
                            bean.pid, bean.id ?: "", bean.name ?: "")
                }
            }
        }
    }

    fun setOnColorAnalysisClickedListener(ll: OnColorAnalysisClickedListener) {
        listener = ll
    }

    /**
     * Clears icon and text on each child whose tag is not a map key; children with a key are left
     * untouched.
     */
    fun setFilterResetIcon(filterMap: HashMap<String, MoreFiterBean>) {
        for (itemIconIndex in 0..(rootViews?.childCount ?: 0)) {
            val itemIcon = rootViews?.getChildAt(itemIconIndex)
            if (itemIcon is ColorAnalysisFilterView) {
                if (!filterMap.containsKey(itemIcon.tag.toString())) {
                    itemIcon.releaseIconAndText()
                }
            }
        }
    }

    /**
     * Like setFilterResetIcon, but children whose tag is a key also get that map entry's value
     * written in by setFilterText.
     */
    fun setFilterDataIcon(filterMap: HashMap<String, MoreFiterBean>) {
        for (itemIconIndex in 0..(rootViews?.childCount ?: 0)) {
            val itemIcon = rootViews?.getChildAt(itemIconIndex)
            if (itemIcon is ColorAnalysisFilterView) {
                if (!filterMap.containsKey(itemIcon.tag.toString())) {
                    itemIcon.releaseIconAndText()
                } else {
                    itemIcon.setFilterText(filterMap[itemIcon.tag.toString()], itemIcon.tag.toString())
                }
            }
        }
    }

    /**
     * An empty map returns at once, so unlike setFilterDataIcon this never clears a child; it only
     * writes names for matching keys.
     */
    fun setChooesedFilterMap(filterMap: HashMap<String, MoreFiterBean>) {
        if (filterMap.isEmpty()) {
            return
        }
        for (itemIconIndex in 0..(rootViews?.childCount ?: 0)) {
            val itemIcon = rootViews?.getChildAt(itemIconIndex)
            if (itemIcon is ColorAnalysisFilterView) {
                if (filterMap.containsKey(itemIcon.tag.toString())) {
                    val bean = filterMap[itemIcon.tag.toString()]
                    // A matching entry with a null or empty name leaves that child's text as it
                    // was.
                    if (!TextUtils.isEmpty(bean?.name)) {
                        itemIcon.setFitlerText(bean?.name ?: "")
                    }
                }
            }
        }
    }

    /**
     * Puts the matching child back to the first entry of its mBean value list and reports that
     * choice, as setIconResultBean would.
     */
    fun resetBrandText(key: String) {
        val childCount = rootViews?.childCount
        PrintlnUtils.pringLog("setIconResultBean----->" + childCount)
        for (itemIndex in 0..(childCount ?: 0)) {
            val filterView = rootViews?.getChildAt(itemIndex)
            if (filterView is ColorAnalysisFilterView) {
                PrintlnUtils.pringLog("setIconResultBean----->" + filterView.tag.toString())
                // Children without an mBean are skipped even if the tag matches.
                if (TextUtils.equals(key, filterView.tag.toString()) && filterView.mBean != null) {
                    val beanS = filterView.mBean?.value
                    // A null or empty value list leaves the child and the listener untouched.
                    if (beanS != null && beanS.isNotEmpty()) {
                        val bean = beanS[0]
                        filterView.setFitlerText(bean)
                        listener?.onOptionChooesed(
                                bean.pid, bean.id ?: "", bean.name ?: "")
                    }
                }
            }
        }
    }

}
