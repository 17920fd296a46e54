/*
 * Shows a fragment's shoe tags as a grouped grid where the user picks tags, and reports which tag
 * ids are selected, newly added or removed. initView reads a serialized ResultBean and a history
 * id list from the arguments. initKtListener flattens the bean's follow tree into one group list,
 * seeds two maps of selected ids per group tag_id, and copies every seeded id into
 * tempHistoryAndFocus. GroupedListAdapter keeps those same maps: its grid cells change the
 * selected-id map, and each picture header's nested HeaderViewAdatpter writes its strip's choices
 * back into the header-id map. The public getters read both maps and compare them with the seeded
 * copy, so they only mean something after initKtListener has run with non-empty follow data.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ShoesAllFollowBean
import com.talravel.app.android._av7.view.NOAlphaAnimationForRecy
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._av7.view.group_adapter.adapter.GroupedRecyclerViewAdapter
import com.talravel.app.android._av7.view.group_adapter.layoutmanger.GroupedGridLayoutManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Fragment that hosts the tag grid and works out the selection results from the adapter's live
 * maps.
 */
class ShoesTagFragment : BaseFragment() {

    /**
     * Tag ids from an earlier visit, passed in as "id_history". When the grid is seeded, a child
     * whose tag_id is in this list starts out selected even if it is not a default.
     */
    private var mHistorId: ArrayList<String>? = null

    /**
     * Stays null unless initKtListener finds follow data. While it is null, both selection getters
     * return empty lists.
     */
    private var groupAdapter: GroupedListAdapter? = null


    /**
     * Copy of every non-empty id that was selected when the grid was seeded. The getters compare
     * the current selection against it to find additions and removals. Nothing in this class
     * clears it, so each call to initKtListener appends to it.
     */
    private var tempHistoryAndFocus = ArrayList<String>()


    /**
     * Channel data that the whole grid is built from. Only initView sets it.
     */
    private var bean: ShoesAllFollowBean.ResultBean?=null

    override fun initView() {
        // The "dataBean" argument must be present. A missing value is null, and the non-null cast
        // then throws.
        bean = arguments?.getSerializable("dataBean") as ShoesAllFollowBean.ResultBean
        // If "id_history" is absent, mHistorId stays null, and only each child's default_ flag
        // decides what starts out selected.
        arguments?.getSerializable("id_history")?.let { mHistorId = it as ArrayList<String> }
    }


    /**
     * Returns the bean's id, or "" when the bean is null. The getters use it only to tag their log
     * lines.
     */
    fun getSelectedChanelId(): String {
        return bean?.id ?: ""
    }

    /**
     * Returns the seeded ids that are no longer selected, without duplicates, in seeding order.
     * For example, seeded [a, b, c] and current [a, d] give [b, c]. If groupAdapter is null, the
     * current list is empty, so every seeded id counts as deleted.
     */
    fun getDeleteIdListMap(): ArrayList<String> {
        val dosatrs = getSelectedIdListMap()
        val deletedIdList = ArrayList<String>()
        PrintlnUtils.pringLog("${getSelectedChanelId()}  getDeleteIdListMap--->01    ${dosatrs.toString()}")
        PrintlnUtils.pringLog("${getSelectedChanelId()}  getDeleteIdListMap--->02    ${tempHistoryAndFocus.toString()}")
        tempHistoryAndFocus.forEach {
            if (!dosatrs.contains(it)) {//原有跟现在的比较  在原有里面  现在没有
                if (!deletedIdList.contains(it)) {
                    deletedIdList.add(it)
                }
            }
        }
        PrintlnUtils.pringLog("${getSelectedChanelId()}  getDeleteIdListMap--->03    ${deletedIdList.toString()}")
        return deletedIdList
    }

    /**
     * Joins every non-empty id from the header (picture strip) map, then from the grid selection
     * map, in HashMap order. Duplicates are kept.
     */
    fun getSelectedIdListMap(): ArrayList<String> {
        val dosatrs = ArrayList<String>()
        if (null != groupAdapter) {
            val followList = groupAdapter?.getGroupHeaderdList()
            val chooesedList = groupAdapter?.getGroupSelectedList()

            if (followList?.isNotEmpty() == true) {
                followList.forEach {
                    it.value?.forEach {
                        if (!TextUtils.isEmpty(it)) {
                            dosatrs.add(it)
                        }
                    }
                }
            }

            if (chooesedList?.isNotEmpty() == true) {
                chooesedList.forEach {
                    it.value?.forEach {
                        if (!TextUtils.isEmpty(it)) {
                            dosatrs.add(it)
                        }
                    }
                }
            }
        }
        return dosatrs
    }

    /**
     * Like getSelectedIdListMap, but keeps only ids that were not seeded, with duplicates removed.
     * For example, seeded [a, b] and current [a, c, c] give [c].
     */
    fun getSelectedIdListMapReal(): ArrayList<String> {
        val dosatrs = ArrayList<String>()
        if (null != groupAdapter) {
            val followList = groupAdapter?.getGroupHeaderdList()
            val chooesedList = groupAdapter?.getGroupSelectedList()

            if (followList?.isNotEmpty() == true) {
                followList.forEach {
                    it.value?.forEach {
                        if (!TextUtils.isEmpty(it) && !tempHistoryAndFocus.contains(it)) {
                            if (!dosatrs.contains(it)) {
                                dosatrs.add(it)
                            }
                        }
                    }
                }
            }

            if (chooesedList?.isNotEmpty() == true) {
                chooesedList.forEach {
                    it.value?.forEach {
                        if (!TextUtils.isEmpty(it) && !tempHistoryAndFocus.contains(it)) {
                            if (!dosatrs.contains(it)) {
                                dosatrs.add(it)
                            }
                        }
                    }
                }
            }
        }
        return dosatrs
    }

    /**
     * Turns bean.follow into the flat group list hotData. Each follow of level "3" becomes a
     * title-only group followed by one group per child. A child with level "2" and pic_show set
     * becomes a picture-strip header, and any other child becomes a text grid. Follows of other
     * levels are added as groups unchanged. While it runs, it collects the initially selected ids
     * per group, records the snapshot and wires the RecyclerView.
     */
    override fun initKtListener() {
        super.initKtListener()
        // Group tag_id mapped to the selected child ids for text-grid groups. It becomes the
        // adapter's mGroupsSelectedList.
        val chooedMap = HashMap<String, ArrayList<String>>()
        // Group tag_id mapped to the selected ids for picture-strip groups. It becomes the
        // adapter's mGroupHeaderIdList.
        val followMap = HashMap<String, ArrayList<String>>()
        bean?.let { data ->
            if (data.follow?.isNotEmpty() == true) {

                val hotData = ArrayList<ShoesAllFollowBean.ResultBean.FollowBean>()
                // The name bean here shadows the fragment's field inside the loop and refers to
                // the current follow item.
                data.follow?.forEach { bean ->
                    if (TextUtils.equals(bean.level, "3")) {//展开

                        // Title-only group: it has just a name and an empty child list, so
                        // getChildrenCount gives it no cells.
                        val hotBean = ShoesAllFollowBean.ResultBean.FollowBean()
                        hotBean.name = bean.name
                        if (hotBean.child == null) {
                            hotBean.child = ArrayList()
                        }
                        hotData.add(hotBean)
                        val itemChanel = bean.child
                        itemChanel.forEach { childbeanx ->
                            val childbean = childbeanx
                            val headChooeed = ArrayList<String>()
                            val sonbean = ShoesAllFollowBean.ResultBean.FollowBean()
                            // Picture-strip case. Its items go into childVo instead of child, so
                            // child stays empty and the group shows only its header.
                            if (TextUtils.equals(childbean.level, "2") && childbean.pic_show) {//是图片布局
                                sonbean.name = childbean.name
                                sonbean.tag_id = childbean.tag_id
                                sonbean.tag_str = childbean.tag_str
                                // Header view type 3 selects the horizontal picture layout in
                                // getHeaderLayout and onBindHeaderViewHolder.
                                sonbean.headViewType = 3
                                if (sonbean.child == null) {
                                    sonbean.child = ArrayList()
                                }
                                if (sonbean.childVo == null) {
                                    sonbean.childVo = ArrayList()
                                }
                                if (childbean.child != null) {//子项
                                    if (childbean.child.isNotEmpty()) {
                                        childbean.child.forEach {
                                            val CHILDvo = ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean()
                                            // This writes chooesedAll onto the source bean's
                                            // child. The flag therefore persists on that object
                                            // and makes the item count as selected in later passes
                                            // as well.
                                            if (it.is_all == 1 && it.default_) {//全部选中
                                                it.chooesedAll = 1
                                            }
                                            CHILDvo.name = it.name
                                            CHILDvo.pid = it.pid
                                            CHILDvo.pic_show = true
                                            CHILDvo.is_all = it.is_all
                                            CHILDvo.cover = it.cover
                                            CHILDvo.tag_str = it.tag_str
                                            CHILDvo.tag_id = it.tag_id
                                            sonbean.childVo?.add(CHILDvo)
                                            // Set for every copied child, so any group that has
                                            // items gets the 12sp title in onBindHeaderViewHolder
                                            // instead of 16sp.
                                            sonbean.small_tilte = "1"
                                            // An id is seeded as selected when the item is a
                                            // default "all" item, a default_ item, or listed in
                                            // mHistorId. A null tag_id is stored as "", and the
                                            // snapshot step drops it.
                                            if (it.chooesedAll == 1) {//属于默认全部选中的
                                                headChooeed.add(it.tag_id ?: "")
                                            } else {
                                                if ((it.default_ || (mHistorId?.contains(it.tag_id) == true))) {
                                                    headChooeed.add(it.tag_id ?: "")
                                                }
                                            }
                                        }
                                    }

                                }
                                if (headChooeed.isNotEmpty()) {
                                    // Only groups with at least one selected id get an entry.
                                    // Missing keys are handled later as having nothing selected.
                                    followMap[sonbean.tag_id ?: ""] = headChooeed
                                }
                            } else {//非图片显示布局
                                // Text-grid case. The copies go into child, which the grid renders
                                // one cell per entry.
                                sonbean.name = childbean.name
                                sonbean.tag_id = childbean.tag_id
                                sonbean.tag_str = childbean.tag_str
                                if (sonbean.child == null) {
                                    sonbean.child = ArrayList()
                                }
                                if (childbean.child != null) {//子项
                                    if (childbean.child.isNotEmpty()) {
                                        childbean.child.forEach {
                                            val CHILDvo = ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean()
                                            if (it.is_all == 1 && it.default_) {//全部选中
                                                it.chooesedAll = 1
                                            }
                                            CHILDvo.name = it.name
                                            CHILDvo.pid = it.pid
                                            CHILDvo.pic_show = false
                                            CHILDvo.is_all = it.is_all
                                            CHILDvo.tag_str = it.tag_str
                                            CHILDvo.tag_id = it.tag_id
                                            sonbean.child.add(CHILDvo)
                                            sonbean.small_tilte = "1"
                                            if (it.chooesedAll == 1) {//属于默认全部选中的
                                                headChooeed.add(it.tag_id ?: "")
                                            } else {
                                                if ((it.default_ || (mHistorId?.contains(it.tag_id) == true))) {
                                                    headChooeed.add(it.tag_id ?: "")
                                                }
                                            }
                                        }
                                    }
                                }
                                if (childbean.hide_name == true) {//语义头隐藏
                                    sonbean.headViewType = 2

                                    // In a hidden-title group with more than 4 children,
                                    // placeholder cells are inserted at every multiple of 4 from
                                    // index 4 onward. The count is ceil((size - 4) / 3). For
                                    // example, 9 children give ceil(5 / 3) = 2 inserts, at index 4
                                    // and then index 8, leaving 4, 3 and 2 real items before,
                                    // between and after them.
                                    if (sonbean.child.isNotEmpty() && sonbean.child.size > 4 && sonbean.child.size > 4) {//处理空位置
                                        val position = 4
                                        val realPosition = Math.ceil(
                                            (sonbean.child.size - position) / 3f.toDouble()
                                        ).toInt()
                                        for (index in 1..realPosition) {
                                            val needPostion = 4 * index
                                            val update_child = ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean()
                                            // Placeholder cell: palce_holder = 1 and the id
                                            // "0101". Binding draws it transparent, clicks ignore
                                            // it, and select-all logic skips it.
                                            update_child.tag_id = "0101"
                                            update_child.palce_holder = 1
                                            PrintlnUtils.pringLog("增加位置:-->$needPostion")
                                            // Each insert shifts later items right. That is why
                                            // the next insert, at 4 * index, already counts the
                                            // placeholders inserted earlier.
                                            sonbean.child.add(needPostion, update_child)
                                        }
                                    }
                                }
                                if (headChooeed.isNotEmpty()) {
                                    // Text-grid selections are keyed by the child group's tag_id,
                                    // the same key onBindChildViewHolder looks up.
                                    chooedMap[sonbean.tag_id ?: ""] = headChooeed
                                }
                            }
                            hotData.add(sonbean)
                        }
                    } else {//默认直接显示布局
                        // Follows that are not level "3" keep their own child list. Their seeded
                        // ids are keyed by the follow's own tag_id.
                        val chooeed = ArrayList<String>()
                        if (bean.child?.isNotEmpty() == true) {
                            bean.child?.forEach {
                                if (it.is_all == 1 && it.default_) {//全部选中
                                    it.chooesedAll = 1
                                }
                                if (it.chooesedAll == 1) {//属于默认全部选中的
                                    chooeed.add(it.tag_id ?: "")
                                } else {
                                    if ((it.default_) || (mHistorId?.contains(it.tag_id) == true)) {
                                        chooeed.add(it.tag_id ?: "")
                                    }
                                }
                            }
                        }
                        if (chooeed.isNotEmpty()) {
                            chooedMap[bean.tag_id ?: ""] = chooeed
                        }
                        hotData.add(bean)
                    }
                }//热门款式

                // Records the snapshot from both maps, skipping empty ids. Selections made later
                // change only the adapter's maps, not this list.
                if (chooedMap.isNotEmpty()) {
                    chooedMap.forEach {
                        it.value?.forEach {
                            if (!TextUtils.isEmpty(it)) {
                                tempHistoryAndFocus.add(it)
                            }
                        }
                    }
                }
                if (followMap.isNotEmpty()) {
                    followMap.forEach {
                        it.value?.forEach {
                            if (!TextUtils.isEmpty(it)) {
                                tempHistoryAndFocus.add(it)
                            }
                        }
                    }
                }

                // The adapter is given hotData and both maps as references. The lists inside the
                // maps are shared, so later clicks change the same lists.
                groupAdapter = GroupedListAdapter(ktContext, hotData, chooedMap, followMap)
                // Clearing first leaves the RecyclerView without an animator. The next line then
                // installs NOAlphaAnimationForRecy, so that animator is the one left in place.
                cleanRecyclerAnimation(view!!.findViewById(R.id.shoes_tag_recycler))
                view!!.findViewById<RecyclerView>(R.id.shoes_tag_recycler)?.setItemAnimator(NOAlphaAnimationForRecy())
                view!!.findViewById<RecyclerView>(R.id.shoes_tag_recycler).adapter = groupAdapter
                // The grid has 4 spans. A child whose view type the adapter reports as 3 takes all
                // 4 spans, so it fills a whole row. Every other child keeps the span size the base
                // manager gives it.
                val gridLayoutManager = object : GroupedGridLayoutManager(ktContext, 4, groupAdapter!!) {
                    override fun getChildSpanSize(groupPosition: Int, childPosition: Int): Int {
                        return if (null != groupAdapter) {
                            val viewType = groupAdapter?.getChildViewType(
                                groupPosition,
                                childPosition
                            )
                            if (viewType != null && viewType == 3) {
                                4
                            } else {
                                super.getChildSpanSize(groupPosition, childPosition)
                            }
                        } else {
                            super.getChildSpanSize(groupPosition, childPosition)
                        }
                    }
                }
                view!!.findViewById<RecyclerView>(R.id.shoes_tag_recycler).layoutManager = gridLayoutManager
            }
        }

    }

    override fun initData() {
    }

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_3_shoes_sheos_framgnt_layout
    }

    //停止动画
    private fun cleanRecyclerAnimation(mRecyclerView: RecyclerView?) {
        // Zeroes every duration, turns off change animations, removes the animator and stops any
        // running view animation. Any exception, for example from the SimpleItemAnimator cast, is
        // only logged.
        mRecyclerView?.let { mRecyclerView ->
            try {
                mRecyclerView.itemAnimator?.addDuration = 0
                mRecyclerView.itemAnimator?.changeDuration = 0
                mRecyclerView.itemAnimator?.moveDuration = 0
                mRecyclerView.itemAnimator?.removeDuration = 0
                (mRecyclerView?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
                // Setting the animator to null after changing its settings means the view uses no
                // item animator until another one is set.
                mRecyclerView.itemAnimator = null
                mRecyclerView.clearAnimation()
                LogUtils.e("cleanRecyclerAnimation------>全部清空了")
            } catch (e: Exception) {
                LogUtils.e("cleanRecyclerAnimation------>全部清空了${e.toString()}")
            }

        }

    }


    /**
     * Grouped adapter: each FollowBean in mGroups is one group with a header and one cell per
     * child. Tapping a cell changes mGroupsSelectedList for that group and rebinds everything.
     * Picture headers host a nested HeaderViewAdatpter that shares mGroupHeaderIdList.
     */
    class GroupedListAdapter (
        context: Context?,
        groups: java.util.ArrayList<ShoesAllFollowBean.ResultBean.FollowBean>?,
        histMap: HashMap<String, ArrayList<String>> = HashMap<String, ArrayList<String>>(),
        headMap: HashMap<String, ArrayList<String>> = HashMap<String, ArrayList<String>>()
    ) : GroupedRecyclerViewAdapter(context) {
        /**
         * The same list object the fragment built. Placeholders inserted there are visible here
         * too.
         */
        private var mGroups: ArrayList<ShoesAllFollowBean.ResultBean.FollowBean>? = null
        /**
         * Group tag_id mapped to the selected child ids. Grid cells read and change it, and the
         * fragment reads it through getGroupSelectedList.
         */
        private var mGroupsSelectedList = HashMap<String, ArrayList<String>>()
        /**
         * Group tag_id mapped to the selected picture ids. HeaderViewAdatpter writes into it.
         */
        private var mGroupHeaderIdList = HashMap<String, ArrayList<String>>()//分组的id图片列表
        private var styleListener: OnStyleChooeseListener? = null


        /**
         * Callbacks from a picture strip. onStyleIdDeleted lets the strip clear a removed id from
         * the grid selections.
         */
        interface OnStyleChooeseListener {
            fun onStyleChooesdListener(idList: ArrayList<String>)
            fun onStyleIdDeleted(id: String)
        }


        /**
         * putAll copies the entries, but the ArrayList values are the same objects as in the
         * fragment's maps.
         */
        init {
            mGroups = groups
            if (histMap.isNotEmpty()) {
                mGroupsSelectedList.putAll(histMap)
            }
            if (headMap.isNotEmpty()) {
                mGroupHeaderIdList.putAll(headMap)
            }
        }

        /**
         * Returns the live map, not a copy, so callers see every click immediately.
         */
        fun getGroupSelectedList(): HashMap<String, ArrayList<String>> {
            return mGroupsSelectedList
        }

        fun getGroupHeaderdList(): HashMap<String, ArrayList<String>> {
            return mGroupHeaderIdList
        }

        /**
         * Item ids are the adapter positions, so an item's id changes whenever items before it are
         * inserted or removed.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A missing group or one without a set type falls back to view type 0, which uses the text
         * heading layout.
         */
        override fun getHeaderViewType(groupPosition: Int): Int {
            val bean = mGroups?.get(groupPosition)
            return bean?.headViewType ?: 0
        }

        override fun getGroupCount(): Int {
            // Returns 0 when mGroups is null or empty.
            return if (mGroups != null && mGroups?.size!! > 0) mGroups?.size!! else 0
        }

        //是否有footer布局，根据需求自行修改
        override fun hasFooter(groupPosition: Int): Boolean {
            return false
        }

        //是否有header布局，根据需求自行修改
        override fun hasHeader(groupPosition: Int): Boolean {
            // Every group gets a header, even hidden-title ones. Their container is collapsed to
            // height 0 when bound.
            return true
        }

        /**
         * Type 3 uses the picture-strip layout, and every other type uses the text heading layout.
         */
        override fun getHeaderLayout(viewType: Int): Int {
            return if (viewType == 3) {
                R.layout.v7_3_item_shoes_tag_element_view_recycler
            } else {
                R.layout.v7_3_item_shoes_element_head_view
            }
        }

        override fun getFooterLayout(viewType: Int): Int {
            return (R.layout.v7_3_item_shoes_element_head_view)
        }


        override fun getChildLayout(viewType: Int): Int {
            return R.layout.v7_3_item_shoes_tag_element_view
        }

        /**
         * A type 3 header gets a horizontal list of childVo items. Other headers get a text title
         * whose container height and text size come from headViewType and small_tilte.
         */
        override fun onBindHeaderViewHolder(holder: com.talravel.app.android._av7.view.group_adapter.holder.BaseViewHolder?, groupPosition: Int) {
            val headerViewType = getHeaderViewType(groupPosition)
            if (headerViewType == 3) {
                val bean = mGroups?.get(groupPosition)
                holder?.setText(R.id.element_title, "${bean?.name}")
                holder?.setTextSize(R.id.element_title, 12)

                val recy = holder?.get<RecyclerView>(R.id.hot_style)
                if (bean?.childVo?.isNotEmpty() == true) {
                    // A new layout manager and HeaderViewAdatpter are created on every bind, so
                    // the strip's state lives only in mGroupHeaderIdList and not in the nested
                    // adapter.
                    val mLayoutManager = LinearLayoutManager(mContext)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    recy?.let {
                        recy.layoutManager = mLayoutManager
                    }
                    val headAdatpter = HeaderViewAdatpter(R.layout.v7_3_item_interesting_tag_layout_item_header,
                        bean.childVo!!, mGroupHeaderIdList, bean?.tag_id
                            ?: "", object : OnStyleChooeseListener {
                            override fun onStyleChooesdListener(idList: ArrayList<String>) {
                                PrintlnUtils.pringLog("onStyleChooesdListener-->002   ${idList.toString()}")
                            }

                            // Removing a picture id also removes that id from every grid group's
                            // selected list, then rebinds the whole outer adapter.
                            override fun onStyleIdDeleted(id: String) {
                                PrintlnUtils.pringLog("onStyleChooesdListener-->002   $id")
                                mGroupsSelectedList.forEach {
                                    if ((it?.value?.isNotEmpty() == true) && (it.value.contains(id))) {
                                        it.value.remove(id)
                                    }
                                }
                                this@GroupedListAdapter.notifyDataSetChanged()
                            }
                        })

                    // The strip starts from this group's stored id list, or from an empty list
                    // when the group has no entry yet.
                    if ((mGroupHeaderIdList.containsKey(bean.tag_id))) {
                        headAdatpter.setIdList(mGroupHeaderIdList[bean.tag_id]
                            ?: ArrayList<String>())
                    } else {
                        headAdatpter.setIdList(ArrayList<String>())
                    }

                    headAdatpter.setHasStableIds(true)
                    recy?.setItemAnimator(NOAlphaAnimationForRecy())
                    recy?.let {
                        recy.adapter = headAdatpter
                    }


                } else {
                    // With no childVo items, the strip's child views are removed and no adapter is
                    // set.
                    recy?.removeAllViews()
                }
            } else {
                val layout_contanier = holder?.get<LinearLayout>(R.id.element_title_contanier)
                val lp = layout_contanier?.layoutParams
                val bean = mGroups?.get(groupPosition)
                // headViewType 2 marks a hidden title, so the container gets height 0. Any other
                // type gets a fixed height of 35dp.
                if (bean?.headViewType == 2) {//隐藏
                    lp?.height = 0
                } else {
                    lp?.height = SizeUtils.dp2px(35f)
                }
                layout_contanier?.layoutParams = lp
                // small_tilte "1" is set on groups built from a level "3" follow that have items,
                // giving them the smaller 12sp title.
                if (TextUtils.equals(mGroups?.get(groupPosition)?.small_tilte, "1")) {
                    holder?.setTextSize(R.id.element_title, 12)
                } else {
                    holder?.setTextSize(R.id.element_title, 16)
                }
                holder?.setText(R.id.element_title, mGroups?.get(groupPosition)?.name)

            }

        }


        override fun onBindFooterViewHolder(holder: com.talravel.app.android._av7.view.group_adapter.holder.BaseViewHolder?, groupPosition: Int) {
        }

        /**
         * Returns the size of child, so an empty child list gives no cells. A null child gives one
         * cell, which is bound with a null child and drawn transparent.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            return if (mGroups?.get(groupPosition)?.child != null) mGroups?.get(
                groupPosition
            )?.child?.size ?: 1 else 1
        }

        fun setOnStyleChooeseListener(ll: OnStyleChooeseListener) {
            styleListener = ll
        }

        /**
         * Colours the cell and wires its click. A cell counts as selected when its tag_id is in
         * the group's list in mGroupsSelectedList. Selected cells are black with white text,
         * unselected ones are light grey with grey text, and placeholders and cells with neither
         * tag_id nor name are transparent in both cases.
         */
        override fun onBindChildViewHolder(holder: com.talravel.app.android._av7.view.group_adapter.holder.BaseViewHolder?, groupPosition: Int, childPosition: Int) {
            val beanChildx = mGroups?.get(groupPosition)?.child?.get(childPosition)
            if (mGroupsSelectedList.containsKey(mGroups?.get(groupPosition)?.tag_id ?: "")) {
                if ((mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                        ?: ""]?.isNotEmpty() == true)
                    && (mGroupsSelectedList[mGroups?.get(
                        groupPosition
                    )?.tag_id ?: ""]?.contains(beanChildx?.tag_id) == true)
                ) {
                    if (beanChildx?.palce_holder == 1) {
                        holder?.setBackgroundColor(R.id.element_conti, Color.TRANSPARENT)
                        holder?.setTextColor(R.id.element_name, Color.TRANSPARENT)
                    } else {
                        holder?.setBackgroundColor(R.id.element_conti, Color.parseColor("#000000"))
                        holder?.setTextColor(R.id.element_name, Color.WHITE)
                    }
                } else {
                    // This reads as (no tag_id and no name) or placeholder. Either case hides the
                    // cell by making its background and text transparent.
                    if (TextUtils.isEmpty(beanChildx?.tag_id) && TextUtils.isEmpty(beanChildx?.name) || beanChildx?.palce_holder == 1) {
                        holder?.setBackgroundColor(R.id.element_conti, Color.TRANSPARENT)
                        holder?.setTextColor(R.id.element_name, Color.TRANSPARENT)
                    } else {
                        holder?.setBackgroundColor(R.id.element_conti, Color.parseColor("#F0F2F4"))
                        holder?.setTextColor(R.id.element_name, Color.parseColor("#555555"))
                    }
                }
            } else {
                if (TextUtils.isEmpty(beanChildx?.tag_id) && TextUtils.isEmpty(beanChildx?.name) || beanChildx?.palce_holder == 1) {
                    holder?.setBackgroundColor(R.id.element_conti, Color.TRANSPARENT)
                    holder?.setTextColor(R.id.element_name, Color.TRANSPARENT)
                } else {
                    holder?.setBackgroundColor(R.id.element_conti, Color.parseColor("#F0F2F4"))
                    holder?.setTextColor(R.id.element_name, Color.parseColor("#555555"))
                }
            }

            // A missing name shows "-1", which the transparent text colour above hides for empty
            // cells.
            holder?.setText(R.id.element_name, "${mGroups?.get(groupPosition)?.child?.get(childPosition)?.name
                    ?: "-1"}")

            val layout_contanier = holder?.get<LinearLayout>(R.id.element_conti)
            // Every branch below changes the group's list in mGroupsSelectedList and ends with a
            // full refresh, so all cell colours are recomputed from that map.
            layout_contanier?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Hidden cells do not respond to taps.
                    if (TextUtils.isEmpty(beanChildx?.tag_id) && TextUtils.isEmpty(beanChildx?.name) || beanChildx?.palce_holder == 1) {
                        return
                    }
                    // Tapping the is_all cell toggles the whole group: if it is selected the list
                    // is emptied, otherwise every child id except placeholders is stored.
                    if (beanChildx != null && beanChildx?.is_all == 1) {//全部选中

                        // The lookup key is built with a string template, so a null group tag_id
                        // is looked up as "null", while the stores below use "".
                        if (mGroupsSelectedList.containsKey("${mGroups?.get(groupPosition)?.tag_id}")) {
                            val selectedIds = mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id]
                                ?: ArrayList<String>()
                            if (selectedIds.contains(beanChildx?.tag_id ?: "")) {
                                selectedIds.clear()
                            } else {
                                val list = mGroups?.get(groupPosition)?.child
                                if (list?.isNotEmpty() == true) {
                                    selectedIds.clear()
                                    list.forEach {
                                        if (it?.palce_holder != 1) {
                                            selectedIds.add(it?.tag_id ?: "")
                                        }
                                    }
                                }else{//为空
                                    selectedIds.clear()
                                }
                            }
                        } else {
                            // First tap on "all" in a group with no entry stores every
                            // non-placeholder id, including the "all" item's own id.
                            val children = ArrayList<String>()
                            val list = mGroups?.get(groupPosition)?.child
                            if (list?.isNotEmpty() == true) {
                                children.clear()
                                list.forEach {
                                    if (it?.palce_holder != 1) {
                                        children.add(it?.tag_id ?: "")
                                    }
                                }
                            }
                            mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id ?: ""] = children
                        }
                    } else {//非全部
                        // Tap on a regular cell in a group that already has a list.
                        if (mGroupsSelectedList.containsKey("${mGroups?.get(groupPosition)?.tag_id}")) {
                            // Any placeholder ids ("0101") are dropped here so they don't count
                            // toward the size compared in the add branch.
                            if (mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id ?: ""]?.contains(
                                    "0101") == true) {
                                mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id ?: ""]?.removeAll { it == "0101" }
                            }
                            // Deselecting a cell also drops its id from every picture strip's list
                            // in mGroupHeaderIdList.
                            if (mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id ?: ""]?.contains(
                                    beanChildx?.tag_id ?: "") == true) {//已经有了直接删除
                                mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                    ?: ""]?.remove(beanChildx?.tag_id)
                                PrintlnUtils.pringLog("同步---》0011101" + beanChildx?.tag_id)
                                mGroupHeaderIdList.forEach {
                                    if ((it?.value?.isNotEmpty() == true)) {
                                        if (it.value?.contains(
                                                beanChildx?.tag_id ?: "") == true) {
                                            it.value?.remove(beanChildx?.tag_id ?: "")
                                            PrintlnUtils.pringLog("同步---》" + beanChildx?.tag_id)
                                        }
                                    }
                                }
                                // Deselecting any single cell also drops every "all" item's id, so
                                // the group no longer shows as fully selected.
                                val childx = mGroups?.get(groupPosition)?.child
                                if (childx?.isNotEmpty() == true) {
                                    childx.forEach {
                                        if ((it.is_all == 1)) {  //all 存在
                                            if (mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                                    ?: ""]?.contains(it.tag_id) == true) {
                                                mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                                    ?: ""]?.remove(it.tag_id)
                                            }
                                        }
                                    }
                                }
                            } else {//没有的话，增加
                                // If the group's key holds a null value, the safe call skips both
                                // the add and the fill below.
                                mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                    ?: ""]?.add(beanChildx?.tag_id ?: "")
                                val childx = mGroups?.get(groupPosition)?.child
                                if (childx?.isNotEmpty() == true) {//除全部项和占位项外都已选中时，整组全选
                                    var unchooesed = 0
                                    childx.forEach {
                                        if (((it.is_all == 1)) || (it.palce_holder == 1)) {  //all 存在
                                            unchooesed += 1
                                        }
                                    }
                                    // Example: 8 cells with one is_all item and one placeholder;
                                    // picking the sixth regular tag makes size 6 == 8 - 2, and the
                                    // list is refilled with 7 ids, including the is_all id but not
                                    // the placeholder's "0101".
                                    if ((mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                            ?: ""]?.size ?: 0) == (childx.size - unchooesed)//选中的=总数-all
                                    ) {
                                        mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                            ?: ""]?.clear()
                                        childx.forEach {
                                            if (it?.palce_holder != 1) {
                                                mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                                    ?: ""]?.add(it?.tag_id ?: "")
                                            }
                                        }
                                    }
                                }


                            }
                        } else {//首次进入
                            // First tap in a group with no entry starts a new list holding just
                            // this id.
                            mGroupsSelectedList[mGroups?.get(groupPosition)?.tag_id
                                ?: ""] = ArrayList<String>().also {
                                it.add(beanChildx?.tag_id ?: "")
                            }
                        }
                    }
                    // A full refresh is needed because a single tap can change the colours of
                    // every cell in the group, and of other groups through onStyleIdDeleted.
                    this@GroupedListAdapter.notifyDataSetChanged()


                }

            })

        }

    }

    /**
     * Horizontal picture strip for one type 3 group. It keeps its working selection in idList and
     * copies it into groupList under parent_tag_id after each tap. groupList is the outer
     * adapter's mGroupHeaderIdList.
     */
    class HeaderViewAdatpter(resId: Int, dataList: ArrayList<ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean>, groupList: HashMap<String, ArrayList<String>>, parent_tag_id: String, styleListener: GroupedListAdapter.OnStyleChooeseListener) :
        BaseQuickAdapter<ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean, com.chad.library.adapter.base.BaseViewHolder>(resId, dataList) {
        private var groupList: HashMap<String, ArrayList<String>>
        private var parent_tag_id: String
        /**
         * Starts empty, and the outer adapter replaces it through setIdList right after building
         * this adapter.
         */
        private var idList: ArrayList<String>
        private var styleListener: GroupedListAdapter.OnStyleChooeseListener?

        init {
            this.styleListener = styleListener
            this.idList = ArrayList()
            this.groupList = groupList
            this.parent_tag_id = parent_tag_id
        }


        /**
         * Keeps the given list itself rather than a copy, so taps change that list until the first
         * copy is written to groupList.
         */
        fun setIdList(idListsInit: ArrayList<String>) {
            this.idList = idListsInit
        }

        /**
         * Binds the cover, the title, the margins and the selection mask for one picture item,
         * then wires its click.
         */
        override fun convert(helper: com.chad.library.adapter.base.BaseViewHolder?, item: ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean?) {
            val imageView = helper?.getView<SimpleDraweeView>(R.id.recom_title_pic)
            val layout = helper?.getView<LinearLayout>(R.id.recom_close)
            ImageLoadUtils.loadImage(imageView, item?.cover ?: "")
            helper?.setText(R.id.recom_title, item?.name ?: "")
            // The first item gets only a 3dp right margin, and every later item gets 3dp on both
            // sides.
            val params = layout?.layoutParams as RecyclerView.LayoutParams
            if (helper != null) {
                if (helper.layoutPosition == 0) {
                    params.setMargins(0, 0, SizeUtils.dp2px(3f), 0)
                } else {
                    params.setMargins(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0)

                }
            }

            val mask_icon = helper?.getView<FontIconView>(R.id.shoes_mask_icon)
            // A selected "all" item shows the all-selected icon text only when idList is as long
            // as the data list. Otherwise it shows the partial text. An unselected "all" item
            // still shows its icon with the partial text, while other unselected items hide the
            // icon.
            if (idList.contains(item?.tag_id)) {
                if (item?.is_all == 1) {
                    if (idList.size == mData.size) {
                        mask_icon?.setText(mContext.resources.getString(R.string.v7_chooese_all))
                    } else {
                        mask_icon?.setText(mContext.resources.getString(R.string.v7_chooese_not_all))
                    }
                } else {
                    mask_icon?.setText(mContext.resources.getString(R.string.v7_chooese))
                }
                helper?.setVisible(R.id.shoes_mask, true)
                helper?.setVisible(R.id.shoes_mask_icon, true)
                helper?.setTextColor(R.id.recom_title, Color.parseColor("#000000"))
            } else {
                if (item?.is_all == 1) {
                    helper?.setVisible(R.id.shoes_mask_icon, true)
                    mask_icon?.setText(mContext.resources.getString(R.string.v7_chooese_not_all))
                } else {
                    helper?.setVisible(R.id.shoes_mask_icon, false)
                    mask_icon?.setText(mContext.resources.getString(R.string.v7_chooese))
                }
                helper?.setVisible(R.id.shoes_mask, false)
                helper?.setTextColor(R.id.recom_title, Color.parseColor("#999999"))
            }

            // Changes idList, stores a copy in groupList, then refreshes only this strip. The
            // outer grid is refreshed only through onStyleIdDeleted.
            layout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // "All" toggles between an empty list and a list holding every item's tag_id.
                    if ((item?.is_all ?: 0) == 1) {
                        if (idList.contains(item?.tag_id)) {
                            idList.clear()
                        } else {
                            idList.clear()
                            data.forEach {
                                idList.add(it?.tag_id ?: "")
                            }
                        }
                    } else {
                        if (idList.contains(item?.tag_id)) {
                            idList.remove(item?.tag_id)
                            PrintlnUtils.pringLog("同步---》2  ${item?.tag_id}")
                            // The listener removes the id from the grid selections and refreshes
                            // the outer adapter. The loop below then drops the first "all" id it
                            // finds.
                            styleListener?.onStyleIdDeleted(item?.tag_id ?: "")
                            for (fb in data) {
                                if (fb?.is_all == 1) {
                                    if (idList.contains(fb.tag_id)) {
                                        idList.remove(fb.tag_id)
                                        break
                                    }
                                }
                            }

                        } else {
                            idList.add(item?.tag_id ?: "")
                            var useralls = 0
                            for (index in 0 until mData.size) {
                                if (mData[index].is_all == 1)
                                    useralls += 1
                            }
                            // When the regular selections plus the number of "all" items equal the
                            // item count, the list is refilled with every item's tag_id once. For
                            // example, with 5 items and 1 "all", picking the 4th regular item
                            // gives 4 + 1 = 5, so all 5 ids are stored.
                            if (idList.size + useralls == mData.size)//非全部总数+all
                                data.forEach {//别的全部变成全选
                                    idList.clear()
                                    data.forEach {
                                        idList.add(it?.tag_id ?: "")
                                    }
                                }

                        }
                    }
                    val newList = ArrayList<String>(idList)
                    // Writing a new copy means later taps in this strip no longer change the list
                    // that groupList now holds. This map is what the fragment reads, and what a
                    // rebind passes to setIdList.
                    groupList[parent_tag_id] = newList
                    PrintlnUtils.pringLog("onStyleChooesdListener-->001   ${newList.toString()}")
                    this@HeaderViewAdatpter.notifyDataSetChanged()
                }

            })
        }
    }
}
