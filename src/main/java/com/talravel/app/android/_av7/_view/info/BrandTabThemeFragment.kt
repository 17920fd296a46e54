/*
 * Shows a brand's theme list in a pull-to-refresh RecyclerView and lets the user narrow it by
 * column, attribute popups, keyword tags and a separate filter screen. Every change to that state
 * (page, currentWords, mCurrentColumn, mFilterIdList, filterMapIds) leads to
 * presenter.getBrandThemeList, usually through v7_brand_refresh.autoRefresh() and so through
 * onRefresh. The presenter is given this fragment as its ViewInfo, and the list, column row and
 * filter chips are filled by the overridden setPlaceHolder, setFilterColumnList and
 * setFilterFiterData. Filter-screen results and login or favourite changes come in as MessageBean
 * events in scanModeMessage. getListType and getFitlterData are open hooks that subclasses can
 * override to reuse the same flow for another list type.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BrandThemeContract
import com.talravel.app.android._av7._presenter.BrandThemePresenter
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.adapter.ColorFilterBrandAdapter
import com.talravel.app.android._av7.adapter.InfomationSubjectStyleAdapterV7
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindowBrand
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindowBrand
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable

import kotlinx.android.synthetic.main.v7_fragment_brand_tab_theme.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 */
open class BrandTabThemeFragment : BrandTabBaseFragment(), BrandThemeContract.ViewInfo {
    /**
     * Null until initPresenter runs; every request goes through a safe call, so nothing is sent
     * while it is null.
     */
    protected var presenter: BrandThemePresenter? = null
    override fun initPresenter() {
         // Hands this fragment to the presenter as its BrandThemeContract.ViewInfo.
         presenter = BrandThemePresenter(this as BrandThemeContract.ViewInfo, ktContext)
    }

    override fun initData() {

    }
    private var brandId:String?=null
    override fun initView() {
        // Both ids stay null when the argument is absent and are passed unchanged into every
        // request and intent.
        brandId=arguments?.getString("brand_id")
        mChannelId=arguments?.getString("channel_id")
        LogUtils.e("item-info-2---->" +brandId+"   "+mChannelId)
    }
    private var currentCoulumn=""
    /**
     * One-based page index: onRefresh and the filter event reset it to 1, onLoadMore increments
     * it, and getList reuses it unchanged.
     */
    private var page=1
    override fun initKtListener() {
        v7_brand_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request, so after a refresh (page 1) the first
                // load-more asks for page 2.
                page +=1
                // The literal fourth argument differs per call site (200 here, 100 on refresh, 300
                // in getList, 102 from the filter event); the other arguments are the shared
                // filter state.
                presenter?.getBrandThemeList(brandId,mChannelId,page,200,"1",currentWords,mFilterIdList,mCurrentColumn, getListType(),filterMapIds)

            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page=1
                presenter?.getBrandThemeList(brandId,mChannelId,page,100,"1",currentWords,mFilterIdList,mCurrentColumn,getListType(),filterMapIds)


            }

        })
        // smoothScroolTop comes from the base fragment and scrolls the given list back to its
        // first item.
        to_top?.setOnClickListener(View.OnClickListener {
            smoothScroolTop(v7_brand_refresh_list)
        })
        v7_brand_refresh_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The button appears once the list has scrolled at least one screen height. With a
                // 1920px screen, an offset of 2000 shows it and 1500 hides it; INVISIBLE keeps its
                // layout space.
                if(recyclerView.computeVerticalScrollOffset()>= ScreenUtils.getScreenHeight()){
                    to_top?.visibility=View.VISIBLE
                }
                else{
                    to_top?.visibility=View.INVISIBLE
                }
            }
        })
        float_filter?.setOnClickListener(View.OnClickListener {
            // Opens the filter screen with the current column, filter list, list type and channel.
            // No result is read from this start; new filter state arrives through scanModeMessage.
            val intent = Intent(ktContext, FilterActivityV7::class.java)
            intent.putExtra("BRAND_FILTER_brand_filter_dafafafka", 1)
            // An empty ArrayList is sent as listData; ArrayList is Serializable, so the cast
            // holds.
            intent.putExtra("listData", ArrayList<Any>() as Serializable)
            intent.putExtra("column", mCurrentColumn)
            intent.putExtra("filterData", mFilterIdList as Serializable)
            intent.putExtra("filter_type", getListType())
            intent.putExtra("channel_id", mChannelId)
            intent.putExtra("position", 0)
            startActivity(intent)
        })
    }

    /**
     * Ends both the refresh and the load-more indicator, whichever one started the request.
     */
    override fun hideLoading() {
        super.hideLoading()
        v7_brand_refresh?.finishRefresh()
        v7_brand_refresh?.finishLoadMore()
    }

    override fun setLayout(): Int {
       return R.layout.v7_fragment_brand_tab_theme
    }
    /**
     * Sent as the list-type argument of every request and as the filter_type extra; subclasses
     * override it to load another list.
     */
    open fun getListType():String{
        return "4"
    }

    /**
     * The first load shows placeholder rows, then asks for the brand's filter data, using the
     * default sortHot "new".
     */
    override fun initKtView() {
        super.initKtView()
        presenter?.loadSubjectPlaceHolder()
        presenter?.getBrandFilter(brandId,mChannelId, 205,"1",currentWords,mCurrentColumn,sortHot,getListType())

    }


   /**
    * Placeholder rows take the same path as real data, so the first call here is what builds the
    * adapter.
    */
   override fun setPlaceHolder(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        setRecyclerData(list, loadMore)
    }

    private var subjectAdapter: InfomationSubjectStyleAdapterV7?=null
    /**
     * The first call sets up the layout manager, item spacing, adapter and tap routing, and uses
     * list as the initial data whatever loadMore is. Later calls only refresh the image-right flag
     * and then either append or replace.
     */
    open fun setRecyclerData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean){
        if(subjectAdapter==null){
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            v7_brand_refresh_list?.layoutManager = layoutManager
            v7_brand_refresh_list?.addItemDecoration(ItemSpace())
            LogUtils.e("setSubjectListData--->2")
            subjectAdapter = InfomationSubjectStyleAdapterV7(list)
            // An empty column is checked as "0". The same mapping is used in the tap handler and
            // the update branch, but not in refreshAdapter.
            if(TextUtils.isEmpty(mCurrentColumn)){
                subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }
            else{
                subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
            }
            subjectAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Items whose temp_type is "-1" ignore taps.
                    if(TextUtils.equals(item.temp_type,"-1")) return
                    val currcolumn=if(TextUtils.isEmpty(mCurrentColumn)) "0" else mCurrentColumn
                    // A non-empty code means the tap is refused: the code is shown as a toast and
                    // no screen opens.
                    val code = CheckPowerUtils.check72RightNow(ktContext,mChannelId,currcolumn)
                    if(!TextUtils.isEmpty(code)){
                        ToastUtils.showShort(code)
                        return
                    }
                    val intent = Intent()
                    LogUtils.e("subjectAdapter--temp_type--"+item.temp_type)
                    // temp_type "1", "2" and "3" open DetailsPinjieImageActivity with type "0",
                    // "1" and "3". "5" opens a theme screen and "6" the book subject screen; "7",
                    // "8" and any other value open nothing.
                    when(item.temp_type){
                        "1" -> {
                            intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "0")
                            intent.putExtra("item", item as Serializable)
                            intent.putExtra("channel", mChannelId)
                            startActivity(intent)
                            return
                        }
                        "2" -> {
                            intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "1")
                            intent.putExtra("item", item as Serializable)
                            intent.putExtra("channel", mChannelId)
                            startActivity(intent)
                            return
                        }
                        "3" -> {
                            intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                            intent.putExtra("type", "3")
                            intent.putExtra("item", item as Serializable)
                            intent.putExtra("channel", mChannelId)
                            startActivity(intent)
                            return
                        }
                        "5" -> {
                            // Within temp_type "5", item.type "1" picks the folder screen; any
                            // other value picks the single theme screen.
                            if(TextUtils.equals(item.type,"1")){
                            intent.setClass(ktContext,DetailsThemeFolderImageActivity::class.java)
                            }
                            else{
                                intent.setClass(ktContext,DetailsThemeImageActivity::class.java)
                            }
                            intent.putExtra("item",item as Serializable)
                            intent.putExtra("channel",mChannelId)
                            startActivity(intent)
                        }
                        "6" -> {
                            intent.setClass(ktContext,DetailsBookSubjectActivity::class.java)
                            intent.putExtra("item",item as Serializable)
                            intent.putExtra("channel",mChannelId)
                            startActivity(intent)
                        }
                        "7","8" -> {
                        }
                    }
                }
            })
            v7_brand_refresh_list?.adapter = subjectAdapter
            // Any exception from binding or from setting the empty view is ignored, so the list
            // still shows even without an empty view.
            try {
                subjectAdapter?.bindToRecyclerView(v7_brand_refresh_list)
                subjectAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }
        }
        else{
            LogUtils.e("setSubjectListData--->3")
            if(TextUtils.isEmpty(mCurrentColumn)){
                subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId,"0"))
            }
            else{
                subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
            }
            // A load-more page is appended; a refresh or placeholder replaces the whole list.
            if(loadMore){
                subjectAdapter?.addData(list)
            }
            else{
                subjectAdapter?.setNewData(list)
            }
        }
    }
    /**
     * When keywords are active, the current rows are replaced with an empty list before the
     * keyword request returns.
     */
    override fun showFilterData() {
        if(!TextUtils.isEmpty(currentWords)){
            setPlaceHolder(ArrayList<InfomationImageListBean.ResultBean.ListBean>(), false)
        }
    }

    /**
     * Adds only top spacing: 18dp above the first item and 12dp above each later one.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if(parent.getChildLayoutPosition(view)==0){
                outRect.top=SizeUtils.dp2px(18F)
            }
            else{
                outRect.top=SizeUtils.dp2px(12F)
            }
        }
    }
    private var adapter: ColorFilterBrandAdapter? = null
    /**
     * An empty column list hides the row and leaves mCurrentColumn unchanged. Otherwise the row is
     * shown and the entry with id "0" gets the sum of all counts.
     */
    override fun setFilterColumnList(columnAttr: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>) {
         if(columnAttr.isEmpty()){
                   column_recy?.visibility = View.GONE
         }
        else{
                   column_recy?.visibility = View.VISIBLE
                    var number=0
                    // The try covers the whole loop, so a non-numeric num stops the summing at
                    // that entry. Counts "3", "x", "5" give 3, while "3", null, "5" give 8.
                    try {
                        columnAttr.forEach {
                            number += (if(it.num==null) 0 else it.num?.toInt())!!
                                    }

                        }
                    catch (e: Exception) {
                        }

                    // the entry with id "0" shows the total of all columns
                    if(number>0){
                        // Each entry whose id is "0" gets the total as text. When the sum is 0,
                        // its own num is left as it was.
                        columnAttr.forEach {
                            if(TextUtils.equals(it.id,"0")) {
                                it.num = "" + number
                            }
                        }
                    }

                    val layoutManager = LinearLayoutManager(ktContext)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    column_recy?.layoutManager = layoutManager
                    // Reuses the column adapter declared in BrandTabAnalyseFragment.
                    val aapter = BrandTabAnalyseFragment.FilterColumnAapter(R.layout.v7_745_item_filter_column_layout, columnAttr)
                    aapter.setOncolumnClickedListener(object : BrandTabAnalyseFragment.FilterColumnAapter.OncolumnClickedListener {
                        override fun onColumnClicked(s: String?) {
                            // A null selection becomes "". autoRefresh then runs onRefresh, so the
                            // list reloads from page 1 for the new column.
                            mCurrentColumn=s ?:""
                            v7_brand_refresh?.autoRefresh()
                        }
                    })
                    column_recy?.adapter = aapter
                   // The first entry is selected by default. This sets state only; no request is
                   // sent here.
                   mCurrentColumn = columnAttr[0].id ?: ""
               }
    }

    protected var mFilterIdList: ArrayList<FilterRightCommonBean> = arrayListOf()
    private var sortHot = "new"
    /**
     * Builds the horizontal row of attribute chips. Tapping a chip opens a popup chosen by its
     * showType. An empty list leaves the row as it was.
     */
    override fun setFilterFiterData(attrList: ArrayList<BloggerFilterAttrBean.ResultBean>) {
        if(attrList.isNotEmpty()){
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            color_analysis_recy.layoutManager = layoutManager
            adapter = ColorFilterBrandAdapter(R.layout.v7_blogger_fitler_layout, attrList)
            adapter?.setOnFilterClickedListener { list, title, name, listKey, showType ->
                PrintUtilsJava.pringtLog("set_Filter----->" + list.size + "  " + title)
                showFilterPopupWindow(showType, list as ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name, listKey)
            }
            color_analysis_recy.adapter = adapter

        }

    }

    /**
     * Popups are cached by chip name and shown again on later taps, so a reopened popup keeps its
     * earlier state.
     */
    private var filterMapP: HashMap<String, PopupWindow> = HashMap()
    /**
     * showType "1" uses the single-column popup; "2" and "0" use the two-level popup; "3" and any
     * other value open nothing.
     */
    private fun showFilterPopupWindow(showType: String?, item: java.util.ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name: String?, listKey: String?) {
        if (TextUtils.equals(showType, "1")) {
            if (filterMapP.containsKey(name) && filterMapP.get(name)!=null) {
                filterMapP.get(name)!!.showAsDropDown(color_analysis_recy)
                PrintUtilsJava.pringtLog("复用了------")
            } else {
                val quickDataListPopupWindow = BloggerTypeOneFilterPopupWindowBrand(ktContext)
                // Closing a popup redraws the chip row so each chip shows the label set by
                // updataLeftKeyId.
                quickDataListPopupWindow.setOnDismissListener(object:PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        adapter?.apply {
                            notifyDataSetChanged()
                        }
                    }

                })
                quickDataListPopupWindow.setOnOptionSelectedListener(object : BloggerTypeOneFilterPopupWindowBrand.OnOptionSelectedListener {
                    override fun onOptionSelected(name: String, id: String, parentKey: String, listKey: String) {
                        PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow name =$name  $id  $parentKey  $listKey")
                        updateFilter(name, id, listKey)
                    }
                })
                quickDataListPopupWindow.setDataListClothes(item, name, listKey)
                quickDataListPopupWindow.showAsDropDown(color_analysis_recy)
                // A null name is stored under "".
                filterMapP[name ?: ""] = quickDataListPopupWindow
            }
        } else if (TextUtils.equals(showType, "2") || TextUtils.equals(showType, "0")) {
            if (filterMapP.containsKey(name) && filterMapP.get(name)!=null) {
                filterMapP.get(name)!!.showAsDropDown(color_analysis_recy)
                PrintUtilsJava.pringtLog("复用了------")
            } else {
                val quickDataListPopupWindow = BloggerTypeTwoFilterPopupWindowBrand(ktContext)
                quickDataListPopupWindow.setDataList(item, name, listKey)
                quickDataListPopupWindow.setLister(object : BloggerTypeTwoFilterPopupWindowBrand.OnItemClickedLisener {
                    override fun onItemClicked(title: String?, id: String?, parentkey: String, listKey: String) {
                        PrintUtilsJava.pringtLog("BloggerTypeTwoFilterPopupWindow :name ="+title+"  " + id + "  " + parentkey + "  " + listKey)
                        updateFilter(title, id, listKey)
                    }
                })
                quickDataListPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        adapter?.apply {
                            notifyDataSetChanged()
                        }

                    }
                })
                quickDataListPopupWindow.showAsDropDown(color_analysis_recy)
                filterMapP.put(name ?: "",quickDataListPopupWindow)
            }

        } else if (TextUtils.equals(showType, "3")) {

        }
    }
    var filterMapIds:HashMap<String,String> = HashMap()
    // selecting the already active option of a key clears it, otherwise it becomes the key's filter
    private fun updateFilter(name: String?, id: String?, listKey: String) {
        PrintUtilsJava.pringtLog("4004 -4->" +  id+" "+listKey+"  "+name)
        // An empty id or key is ignored. For key k: picking "12" stores k="12", picking "12" again
        // removes k and resets the chip to "0", and picking "15" replaces the value. Each accepted
        // pick reloads from page 1.
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(listKey)){
            if(filterMapIds.containsKey(listKey) && TextUtils.equals(filterMapIds.get(listKey),id)){
                filterMapIds.remove(listKey)
                adapter?.updataLeftKeyId(listKey,"0",name)
            }
            else{
                filterMapIds.put(listKey,id?:"")
                adapter?.updataLeftKeyId(listKey,id,name)
            }
            v7_brand_refresh?.autoRefresh()
        }
    }

    /**
     * Requests the current page again without changing it.
     */
    override fun getList() {
        presenter?.getBrandThemeList(brandId,mChannelId,page,300,"1",currentWords,mFilterIdList,mCurrentColumn,getListType(),filterMapIds)
    }

    private var currentWords=""
    /**
     * An empty tag clears the keywords, and that reloads only if some were set. For example, "a"
     * stores and reloads, then "" clears and reloads, and another "" does nothing.
     */
    override fun setOnTagRefresh(keyWords: String) {
        if (TextUtils.isEmpty(keyWords)) cleaKeyWords() else currentWords = keyWords
        if(!TextUtils.isEmpty(currentWords)){
            v7_brand_refresh?.autoRefresh()

        }
    }
    /**
     * Reloads only when keywords were set, so repeated clears send no extra requests.
     */
    fun cleaKeyWords(){
        if(!TextUtils.isEmpty(currentWords)){
            currentWords=""
            v7_brand_refresh?.autoRefresh()
        }
    }

    /**
     * Returning true asks the base fragment to register on the event bus so scanModeMessage
     * receives MessageBean events.
     */
    override fun needRegistEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because it changes views and adapter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "v7_filter_BRAND_DADADA_msg_0213")) {
            // The filters are cleared and the column is replaced before the null check. A message
            // with a null filterList therefore still clears the filters but sends no request.
            mFilterIdList.clear()
            mCurrentColumn = bean.bloggerImageId
            val filterList: List<FilterRightCommonBean>? = bean.filterList
            LogUtils.e("mFilterIdList--->InfoSubjectFragment ")
            if (filterList != null) {
                mCurrentColumn = bean.bloggerImageId
                mFilterIdList.addAll(filterList)
                page = 1
                // Message "4" fetches directly; "14" goes to getFitlterData, which is empty here.
                // For any other message the new state is only used by the next refresh.
                if (TextUtils.equals(bean.message, "4")) {
                    presenter?.getBrandThemeList(brandId,mChannelId,page,102,"-1",currentWords,mFilterIdList,mCurrentColumn,getListType(),filterMapIds)
                }
                else if (TextUtils.equals(bean.message, "14")) {
                   getFitlterData(brandId,mChannelId,page,102,"-1",currentWords,mFilterIdList,mCurrentColumn,getListType())
                }
                LogUtils.e("mFilterIdList--->${mFilterIdList.size}")
            }
        }
        else if(TextUtils.equals(bean.messageType,"refresh_subject_fav_status")){
            val message = bean.message
            val desc = bean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     "+message+"    "+desc)
            // Updates the favourite status of a matching row using message and desc; an empty
            // message is ignored.
            if (!TextUtils.isEmpty(message)) {
                subjectAdapter?.upDateItemStatus(message ,desc)
            }
        }
        else if(TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")){
            refreshAdapter()
        }
    }

    /**
     * Reapplies the image-right flag after login. Here the column is passed as is, without the
     * empty-to-"0" mapping used in setRecyclerData.
     */
    open fun refreshAdapter() {
        subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
    }

    /**
     * Hook for message "14" from the filter screen; it does nothing unless a subclass overrides
     * it.
     */
    open fun getFitlterData(brandId: String?, mChannelId: String?, page: Int, i: Int, s: String, currentWords: String?, mFilterIdList: java.util.ArrayList<FilterRightCommonBean>, mCurrentColumn: String?, listType: String) {
    }

    /**
     * Empty-state requests from the presenter are ignored; the adapter's empty view set in
     * setRecyclerData is what shows when there are no rows.
     */
    override fun showEmptyview(showEmpty: Boolean) {

    }
}
