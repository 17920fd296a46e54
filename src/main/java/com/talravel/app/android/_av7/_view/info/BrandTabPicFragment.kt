/*
 * Lists one brand's pictures in a two-column staggered grid, with pull-to-refresh, paging, keyword
 * search, column tabs, attribute filters and a hot/new sort. BrandPicPresenter fetches the data
 * and calls back through the BrandPicContract.ViewInfo methods, which build or refill the adapters
 * here. The query state lives in fields that every list request sends: page, sortHot,
 * currentWords, mCurrentColumn, mFilterIdList and filterMapIds. Most user changes update one of
 * these fields and call autoRefresh, so the refresh listener resets page to 1 and sends the whole
 * state again. EventBus messages apply filters, update favourite status and re-check picture
 * rights after login.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BrandPicContract
import com.talravel.app.android._av7._presenter.BrandPicPresenter
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.adapter.BrandImageStyleAdapterV7
import com.talravel.app.android._av7.adapter.ColorFilterBrandAdapter
import com.talravel.app.android._av7.domain.ColorAnalysisFilterBeanNew745
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.entity.BloggerFilterAttrBean
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.BloggerTypeOneFilterPopupWindowBrand
import com.talravel.app.android.view.BloggerTypeTwoFilterPopupWindowBrand
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.v7_fragment_brand_tab_pic.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrandTabPicFragment : BrandTabBaseFragment(), BrandPicContract.ViewInfo {


    /**
     * Read from the fragment arguments in initView and sent unchanged with every presenter
     * request. It stays null if no arguments were set.
     */
    private var brandId: String? = null
    private var presenter: BrandPicPresenter? = null

    override fun initPresenter() {
        presenter = BrandPicPresenter(this, ktContext)
    }

    override fun initView() {
        brandId = arguments?.getString("brand_id")
        mChannelId = arguments?.getString("channel_id")
        LogUtils.e("item-info-3---->" + brandId + "   " + mChannelId)
    }

    override fun initData() {

        // If mPopupWindow is still null when the sort button is tapped, the click shows no popup.
        initPopupWindow()
    }

    /**
     * Created on the first result in setRecyclerListAdapter and reused afterwards, so its null
     * state shows whether the grid has been set up yet.
     */
    private var iamgeListAdapter: BrandImageStyleAdapterV7? = null


    override fun initKtListener() {
        super.initKtListener()

        v7_brand_pic_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Pull-to-refresh and every autoRefresh call land here, so any change of sort,
                // keyword, column or attribute filter restarts from the first page with the full
                // current query.
                page = 1
                 presenter?.getBrandPicList(brandId,mChannelId,page,100,"1",currentWords,mFilterIdList,mCurrentColumn,sortHot,filterMapIds)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // page is raised before the request, so with page 3 loaded the request asks for
                // page 4.
                page++
                presenter?.getBrandPicList(brandId,mChannelId,page,200,"1",currentWords,mFilterIdList,mCurrentColumn,sortHot,filterMapIds)

            }
        })
        to_top?.setOnClickListener {
            smoothScroolTop(v7_brand_pic_refresh_list)
        }
        v7_brand_pic_refresh_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The jump-to-top button appears once the list has scrolled at least one screen
                // height. On a 1920 px screen, an offset of 2000 shows it and 1500 hides it again.
                // INVISIBLE keeps its layout space.
                if (recyclerView.computeVerticalScrollOffset() >= ScreenUtils.getScreenHeight()) {
                    to_top?.visibility = View.VISIBLE
                } else {
                    to_top?.visibility = View.INVISIBLE
                }
            }
        })

        new_or_hot?.setOnClickListener {
            if (mPopupWindow != null) {
                // The popup is placed by absolute coordinates: its right edge sits dp2px(30f) from
                // the screen edge, and its top is at dp2px(200f) plus 120 px. If dp2px(80f) gives
                // 240 and dp2px(30f) gives 90 on a 1080 px screen, x is 1080 − 240 − 90 = 750.
                mPopupWindow!!.showAtLocation(new_or_hot, Gravity.NO_GRAVITY,
                        ScreenUtils.getScreenWidth() - mPopupWindow!!.width - SizeUtils.dp2px(30f),
                        SizeUtils.dp2px(200f) + 120)
            }

            // The current sort is highlighted in orange and the other option in black each time
            // the popup opens, because sortHot may have changed since the last showing.
            if (TextUtils.equals(sortHot, "new")) {
                newNew?.setTextColor(Color.parseColor("#FFAD2B"))
                hotHot?.setTextColor(Color.parseColor("#000000"))

            } else {
                hotHot?.setTextColor(Color.parseColor("#FFAD2B"))
                newNew?.setTextColor(Color.parseColor("#000000"))

            }
        }

        float_filter_image?.setOnClickListener {
            val intent = Intent(ktContext, FilterActivityV7::class.java)
            // The current column and attribute filter list go along with the request. Filter
            // choices reach this list only through the filter message handled in scanModeMessage.
            intent.putExtra("BRAND_FILTER_brand_filter_dafafafka", 1)
            intent.putExtra("listData", arrayListOf<String>())
            intent.putExtra("column", mCurrentColumn)
            intent.putExtra("filterData", mFilterIdList)
            intent.putExtra("filter_type", "3")
            intent.putExtra("channel_id", mChannelId)
            intent.putExtra("position", 0)
            startActivity(intent)
        }


    }

    override fun hideLoading() {

        super.hideLoading()
        // Both finish calls are made because this callback does not know whether a refresh or a
        // load-more was running.
        v7_brand_pic_refresh?.finishLoadMore()
        v7_brand_pic_refresh?.finishRefresh()

    }

    override fun initKtView() {
        super.initKtView()
        // Any saved value other than "new", including a missing one, selects the hot sort, so the
        // field default of "new" is replaced here.
        if (TextUtils.equals(SharedPrefsUtils.getString("hot_or_new"), "new")) {

            sortHot = "new"
            new_or_hot_icon?.setText(R.string.v7_new)
        } else {
            sortHot = "hot"
            new_or_hot_icon?.setText(R.string.v7_fire)
        }

        presenter?.loadIamgePlaceHolder()
        // Column tabs and attribute filters are requested with the sort chosen just above.
        presenter?.getBrandFilter(brandId,mChannelId,205,"1",currentWords,mCurrentColumn,sortHot,"3")


    }

    override fun getList() {
        // Uses the current page as is, unlike onRefresh, which first resets it to 1.
        presenter?.getBrandPicList(brandId,mChannelId,page,300,"1",currentWords,mFilterIdList,mCurrentColumn,sortHot,filterMapIds)

    }

    /**
     * Count received from the presenter, kept only to be forwarded as pic_count when a picture is
     * opened.
     */
    private var picount = ""
    override fun setPictureCount(count: String) {
        picount = count


    }

    override fun setRecyclerListAdapter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {

        // When the adapter already exists, the picture right is checked again on each result
        // because the column may have changed; an empty column is checked as "0". With loadMore
        // the list is appended, otherwise it replaces all items.
        if (iamgeListAdapter != null) {
            if (TextUtils.isEmpty(mCurrentColumn)) {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            } else {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
            }

            if (loadMore) {
                iamgeListAdapter?.addData(list)
            } else {
                iamgeListAdapter?.setNewData(list)
            }
        } else {
            // On the first result, the adapter, its click handling and the two-column grid are set
            // up once here.
            iamgeListAdapter = BrandImageStyleAdapterV7(list)
            if (TextUtils.isEmpty(mCurrentColumn)) {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, "0"))
            } else {
                iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
            }

            iamgeListAdapter?.setOnEnteryDetialsSubjectListener(object : BrandImageStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(position: Int) {
                    if (iamgeListAdapter == null) return

                    val mChannel = if (TextUtils.isEmpty(mCurrentColumn))
                        "0"
                    else mCurrentColumn
                    // A non-empty string from the right check is shown as a toast and blocks
                    // opening the picture. An empty one lets the tap through.
                    val voipCode = CheckPowerUtils.check72RightNow(ktContext, mChannelId, mChannel)
                    if (!TextUtils.isEmpty(voipCode)) {
                        ToastUtils.showShort(voipCode)
                        return
                    }


                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)

                    intent.putExtra("detail_type", 21)
                    intent.putExtra("position", position)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("pic_count", picount)
                    // The page, keyword, brand and attribute filters are passed so the detail
                    // screen receives the same query as this list.
                    intent.putExtra("page", page)
                    intent.putExtra("key_words", currentWords)
                    intent.putExtra("brand_id", brandId)
                    intent.putExtra("v7_filter_id_list_745", filterMapIds)
                    // The whole loaded list, not just the tapped item, is handed over through
                    // WeakDataHolder under "FolderSubject", and position indexes into it.
                    WeakDataHolder.getInstance().saveData("FolderSubject", iamgeListAdapter?.data)
                    mContext.startActivity(intent)
                }
            })

            // Removing the item animator and using GAP_HANDLING_NONE stops the layout manager from
            // moving items to fill gaps, so cards stay where they were laid out.
            var recyManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            v7_brand_pic_refresh_list?.itemAnimator = null

            v7_brand_pic_refresh_list?.layoutManager = recyManager
            recyManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_brand_pic_refresh_list?.adapter = iamgeListAdapter
            try {
                iamgeListAdapter?.bindToRecyclerView(v7_brand_pic_refresh_list)

                // The no-data layout is shown whenever the adapter holds no items.
                iamgeListAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }


        }
    }

    private var currentWords = ""
    override fun setOnTagRefresh(keyWords: String) {
        // An empty keyword is handed to cleaKeyWords, which reloads only if a keyword was set.
        if (TextUtils.isEmpty(keyWords)) cleaKeyWords() else currentWords = keyWords
        // A reload happens only when a keyword is now set. The empty case was already reloaded
        // inside cleaKeyWords, so one call never reloads twice.
        if (!TextUtils.isEmpty(currentWords)) {
            v7_brand_pic_refresh?.autoRefresh()

        }
    }

    fun cleaKeyWords() {
        // Clearing when no keyword is set does nothing and avoids a reload.
        if (!TextUtils.isEmpty(currentWords)) {
            currentWords = ""
           v7_brand_pic_refresh?.autoRefresh()

        }
    }

    override fun showFilterData() {
        // With a keyword active, the grid is emptied by passing an empty list as a fresh,
        // non-appended result.
        if (!TextUtils.isEmpty(currentWords)) {
            setRecyclerListAdapter(arrayListOf(), false)
        }

    }


    private var adapter: ColorFilterBrandAdapter? = null

    override fun setFilterColumnList(columnAttr: ArrayList<ColorAnalysisFilterBeanNew745.ResultBean.ColumnAttr>) {
        // An empty list hides the column tabs and leaves mCurrentColumn untouched.
        if (columnAttr.isEmpty()) {
            column_recy?.visibility = View.GONE
        } else {
            column_recy?.visibility = View.VISIBLE
            // The entry with id "0" is given the sum of all counts; for example, counts null, "12"
            // and "30" give 42. A count that is not a whole number throws and ends the loop,
            // keeping the partial sum. A sum of 0 leaves the entry unchanged.
            var totalHot = 0
            try {
                for (item in columnAttr) {
                    totalHot += item.num?.toInt() ?: 0
                }
            } catch (e: Exception) {
            }
            if (totalHot > 0) {
                for (item in columnAttr) {
                    if (TextUtils.equals(item.id, "0")) {
                        item.num = totalHot.toString()
                    }
                }
            }
            val layoutManager = LinearLayoutManager(ktContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            column_recy?.layoutManager = layoutManager
            val aapter = BrandTabAnalyseFragment.FilterColumnAapter(R.layout.v7_745_item_filter_column_layout, columnAttr)
            aapter.setOncolumnClickedListener(object : BrandTabAnalyseFragment.FilterColumnAapter.OncolumnClickedListener {
                override fun onColumnClicked(id: String?) {
                    // A null id becomes "", which setRecyclerListAdapter's right check treats as
                    // "0".
                    mCurrentColumn = id ?: ""
                   v7_brand_pic_refresh?.autoRefresh()
                }
            })
            column_recy?.adapter = aapter
            // The first tab becomes the current column without a reload here.
            mCurrentColumn= columnAttr[0].id?:""
        }


    }

    override fun setFilterFiterData(attrList: ArrayList<BloggerFilterAttrBean.ResultBean>) {
        // An empty attribute list leaves the filter bar as it was.
        if (attrList.isEmpty()) return

        val layoutManager = LinearLayoutManager(ktContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        color_analysis_recy.layoutManager = layoutManager
        adapter = ColorFilterBrandAdapter(R.layout.v7_blogger_fitler_layout, attrList)
        adapter?.setOnFilterClickedListener(object : ColorFilterBrandAdapter.OnFilterClickedListener {
            override fun onFilterClicked(itemData: List<BloggerFilterAttrBean.ResultBean.ChildBean>,
                                         title: String?, name: String?, listKey: String?, showType: String?) {
                PrintUtilsJava.pringtLog("set_Filter----->" + itemData.size + "  " + title)
                // showType picks the popup style in showFilterPopupWindow: "1" opens a type-one
                // popup, "2" or "0" a type-two popup, and "3" or any other value nothing.
                showFilterPopupWindow(showType, itemData as ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>, name, listKey)
            }
        })
        color_analysis_recy.adapter = adapter


    }

    private fun showFilterPopupWindow(showType: String?, item: ArrayList<BloggerFilterAttrBean.ResultBean.ChildBean>,
                                      name: String?, list_key: String?) {

        when (showType) {
            "1" -> {
                // Popups are cached per filter name in filterMapP, so reopening a filter shows the
                // same window with its earlier state instead of building a new one.
                if (filterMapP.containsKey(name) && filterMapP[name] != null) {
                    filterMapP[name]!!.showAsDropDown(color_analysis_recy)
                    PrintUtilsJava.pringtLog("复用了------")
                } else {
                    val popupWindow = BloggerTypeOneFilterPopupWindowBrand(ktContext)
                    popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            // On closing, the filter bar is redrawn so the labels changed by
                            // updateFilter show.
                            if (adapter != null) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    })
                    popupWindow.setOnOptionSelectedListener(object : BloggerTypeOneFilterPopupWindowBrand.OnOptionSelectedListener {
                        override fun onOptionSelected(title: String, optionId: String, parentKey: String, listKey: String) {
                            PrintUtilsJava.pringtLog("BloggerTypeOneFilterPopupWindow " +
                                    "name =" + title + "  " + optionId + "  " + parentKey + "  " + listKey)
                            updateFilter(title, optionId, listKey)
                        }
                    })
                    popupWindow.setDataListClothes(item, name, list_key)
                    popupWindow.showAsDropDown(color_analysis_recy)
                    filterMapP[name ?: ""] = popupWindow

                }

            }
            "2", "0" -> {
                if (filterMapP.containsKey(name) && filterMapP[name] != null) {
                    filterMapP[name]!!.showAsDropDown(color_analysis_recy)
                    PrintUtilsJava.pringtLog("复用了------")
                } else {
                    val popupWindow = BloggerTypeTwoFilterPopupWindowBrand(ktContext)
                    popupWindow.setDataList(item, name, list_key)
                    popupWindow.setLister(object : BloggerTypeTwoFilterPopupWindowBrand.OnItemClickedLisener {
                        override fun onItemClicked(title: String?, optionId: String?,
                                                   parentK: String, listK: String) {

                            PrintUtilsJava.pringtLog(
                                    "BloggerTypeTwoFilterPopupWindow :" + "name =" + title + "  " + optionId + "  " + parentK + "  " + listK)
                            updateFilter(title, optionId, listK)

                        }
                    })
                    popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            if (adapter != null) {
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    })
                    popupWindow.showAsDropDown(color_analysis_recy)
                    filterMapP[name ?: ""] = popupWindow

                }

            }
            "3" -> {
            }
        }
    }

    /**
     * Maps a filter name to its popup; filled only by showFilterPopupWindow.
     */
    private var filterMapP = HashMap<String, PopupWindow>()
    private fun updateFilter(title: String?, optionId: String?, listK: String) {

        PrintUtilsJava.pringtLog("4004 -3->" + optionId + " " + listK + "  " + title)
        // A choice without an option id or list key is ignored. Choosing the option already stored
        // under that key removes it and resets the bar label with "0"; any other option replaces
        // the stored one. For example, "5" under key "color" selects it, and tapping "5" again
        // clears it. Either way the list reloads from page 1.
        if (!TextUtils.isEmpty(optionId) && !TextUtils.isEmpty(listK)) {
            if (filterMapIds.containsKey(listK) && TextUtils
                            .equals(filterMapIds[listK], optionId)) {
                filterMapIds.remove(listK)
                adapter?.updataLeftKeyId(listK, "0", title)
            } else {
                filterMapIds[listK] = optionId ?: ""
                adapter?.updataLeftKeyId(listK, optionId, title)
            }
            v7_brand_pic_refresh?.autoRefresh()
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(messageBean: MessageBean) {

        // For the filter message with message "3", the old filter list is cleared and the column
        // is taken from bloggerImageId. The list reloads only if filterList is present, starting
        // from page 1 and passing "-1" where the other requests pass "1".
        if (TextUtils.equals(messageBean.messageType, "v7_filter_BRAND_DADADA_msg_0213") &&
                TextUtils.equals(messageBean.message, "3")) {
            mFilterIdList.clear()
            mCurrentColumn = messageBean.bloggerImageId
            LogUtils.e("mFilterIdList--->InfoSubjectFragment ")
            messageBean.filterList?.let {
                mCurrentColumn = messageBean.bloggerImageId
                mFilterIdList.addAll(it)
                page = 1
                presenter?.getBrandPicList(brandId, mChannelId, page, 102, "-1", currentWords, mFilterIdList, mCurrentColumn, sortHot, filterMapIds)
                LogUtils.e("mFilterIdList--->" + mFilterIdList.size)
            }
        } else if (TextUtils.equals(messageBean.messageType, "refresh_image_fav_status")) {
            // For the favourite-status message, message carries the item id and desc the new
            // status, both passed to the adapter. An empty id is ignored.
            val messageId = messageBean.message
            val status = messageBean.desc
            LogUtils.e("deleteCollItemSucceed---> 2     " + messageId + "    " + status)

            if (!TextUtils.isEmpty(messageId)) {
                iamgeListAdapter?.upDateItemStatus(messageId, status)

            }
        } else if (TextUtils.equals(messageBean.messageType, "LOGIN_SUCCESS")) {
            // After login, the picture right is checked again for the current column.
            iamgeListAdapter?.setImageRight(CheckPowerUtils.check72Right(mChannelId, mCurrentColumn))
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_brand_tab_pic
    }

    override fun needRegistEventBus(): Boolean {
        // Registration is requested so the @Subscribe method above receives messages.
        return true
    }

    override fun showEmpty(showEmpty: Boolean) {
    }


    private fun initPopupWindow() {
        val inflate = LayoutInflater.from(ktContext).inflate(R.layout.hot_new_popup_layout, null)
        // Of the two rows, blogger_image_save chooses the hot sort and blogger_ju_bao the new
        // sort. Tapping the already active one only closes the popup.
        downPicture = inflate.findViewById<RelativeLayout>(R.id.blogger_image_save)
        newNew = inflate.findViewById<TextView>(R.id.blogger_new_accont)
        hotHot = inflate.findViewById<TextView>(R.id.blogger_hot_accont)
        jubao = inflate.findViewById<RelativeLayout>(R.id.blogger_ju_bao)
        downPicture?.setOnClickListener {
            mPopupWindow?.dismiss()
            if (TextUtils.equals(sortHot, "hot")) return@setOnClickListener
            sortHot = "hot"
            new_or_hot_icon?.setText(R.string.v7_fire)

            v7_brand_pic_refresh?.autoRefresh()
        }
        jubao?.setOnClickListener {
            mPopupWindow?.dismiss()

            if (TextUtils.equals(sortHot, "new")) return@setOnClickListener
            sortHot = "new"
            new_or_hot_icon?.setText(R.string.v7_new)

            v7_brand_pic_refresh?.autoRefresh()


        }
        // The window is 80 × 90 dp. Being focusable and outside-touchable with a background lets a
        // tap outside close it.
        mPopupWindow = PopupWindow(inflate, SizeUtils.dp2px(80f), SizeUtils.dp2px(90f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {

            }
        })
    }

    private var jubao: RelativeLayout? = null
    private var hotHot: TextView? = null
    private var newNew: TextView? = null
    private var mPopupWindow: PopupWindow? = null

    private var downPicture: RelativeLayout? = null
    /**
     * Counts from 1. It is reset by onRefresh and the filter message, and raised by load-more.
     */
    private var page = 1
    protected var mFilterIdList = arrayListOf<FilterRightCommonBean>()
    /**
     * Always "new" or "hot". It is set from the saved preference in initKtView and by the sort
     * popup rows.
     */
    private var sortHot = "new"
    /**
     * Maps an attribute list key to its selected option id, holding at most one option per key.
     */
    private var filterMapIds = hashMapOf<String, String>()

}
