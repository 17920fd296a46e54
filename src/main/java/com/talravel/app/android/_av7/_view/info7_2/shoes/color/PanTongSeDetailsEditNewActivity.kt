/*
 * Shows an editable Pantone color screen with three parts: a horizontal strip of color groups, a
 * ViewPager with one PanTongSeDetailsEditFragment page per group, and a strip of picked color
 * blocks that can open a multi-color search. Series data is read from a per-channel local cache
 * first. If the cache is empty or unusable it is fetched with tag 100; if the cache is usable, the
 * screen draws from it and fetches again with tag 300 only to refresh the cache. Picked colors are
 * kept in AppManager.editColor under the key `time`, which is also handed to every page and sent
 * as colorScheme in every EventBus MessageBean this screen posts. onDestroy removes that entry.
 * The header strip and the pager follow each other: a tap on the header sets the page, and a page
 * change highlights the header item and scrolls to it.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ColorBean
import com.talravel.app.android._av7.domain.PanTongNewVersionBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Receives network results from ProxyRetrefit through the StringCallBackListener methods
 * onSuccess, onNetError and onServerError.
 */
class PanTongSeDetailsEditNewActivity : BaseActivity(), StringCallBackListener<BaseResponse> {
    private var mChannelId: String? = null
    /**
     * initView overwrites this from the intent, so it may become null. A null value fails every
     * equals("0") check and takes the shoes branches in getColor and the search button. It also
     * fails the equals("1") check in setActivityPageName.
     */
    private var mIsFromShoes: String? = "0" //0不是 1是
    private var mTitle: String? = null //颜色系列的名字 比如 红色系 黄色系
    private var mDataList = ArrayList<PanTongNewVersionBean.ResultBean>() //标题数据 比如 红色系 黄色系
    private var mFragmentList = ArrayList<BaseFragment>()
    private var adapters: ColorHeaderAdapter? = null
    private var mPopupWindow: PopupWindow? = null
    private var colorSearch: Boolean = false
    private var mSeriesPopupWindow: PopupWindow? = null
    private var colorTCX: RelativeLayout? = null
    private var colorTsx: RelativeLayout? = null
    private var color_all: RelativeLayout? = null
    private var colorTn: RelativeLayout? = null
    private var allTxext: TextView? = null
    private var tcxText: TextView? = null
    private var tscText: TextView? = null
    private var tnText: TextView? = null
    /**
     * The key of this screen's list in AppManager.editColor. initView replaces the default with
     * the intent extra. The same value goes into every page's arguments and into the colorScheme
     * of every posted message.
     */
    private var time: String? = "00110"
    private var mColorBlockAdapter: ColorBlockAdapter? = null
    /**
     * mChannelId is appended, so each channel keeps its own cache entry. For example, channel "5"
     * is stored under "pan_tong_se_pt_color_5".
     */
    private var CACHE_NAME: String = "pan_tong_se_pt_color_"//潘通色的系列数据
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

        }
    }

    /**
     * Holds one of "all", "TCX", "TSX" or "TN". It is copied into each page's arguments when pages
     * are built, and a new value is posted as "change_color_type_eidt" when a row of the type
     * popup is tapped.
     */
    private var mType: String = "all"//如果只要显示一种颜色 那就存在的几种 tscx等

    override fun setActivityPageName(): String {
        if (TextUtils.equals(mIsFromShoes, "1")) {
            return "鞋包-潘通色-色系"
        } else {
            return "服装-潘通色-色系"
        }
    }

    override fun setLayout(): Int = R.layout.v7_3_7_pantong_se_details_new

    override fun initData() {

    }

    override fun initPresenter() {

    }

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        mChannelId = intent.getStringExtra("channel")
        mIsFromShoes = intent.getStringExtra("is_from_shoes_list")
        mTitle = intent.getStringExtra("title")
        var color_group = intent.getSerializableExtra("color_group")
        time = intent.getStringExtra("open_time_for_color_edit")
        if (color_group != null) {
            try {
                // An extra that is not an ArrayList throws ClassCastException. The empty catch
                // swallows it, and the block strip is then not built at all.
                var lst = color_group as ArrayList<ColorBean>
                if (!lst.isEmpty()) {
                    var bean = ColorBean()
                    // A "puya_color" marker entry is appended to the passed list before it is
                    // stored. setColorBlockRecycler filters this marker out before drawing.
                    bean.color_rgb_hex = "puya_color"
                    lst.add(bean)
                    AppManager.getInstance().editColor[time] = lst
                }
                // This runs even for an empty passed list. With nothing stored under `time`, it
                // just hides the block container.
                setColorBlockRecycler()
            } catch (e: Exception) {

            }
        }

        // Tag 100 with msg "-1" marks a first load. onSuccess draws the UI only for this tag.
        getPTColorFromServer(100, "-1")

        var backIcon = findViewById<ImageView>(R.id.iv_back)
        backIcon?.setOnClickListener {
            finish()
        }

        findViewById<FontIconView>(R.id.color_filter_new)?.setOnClickListener {
            setTypeText()
            // setTypeText runs first so the popup highlights the current mType. The dropdown is
            // shifted 150 px left and 5 px down.
            mPopupWindow?.showAsDropDown(findViewById(R.id.color_filter_new), -150, 5, 0)
        }
        findViewById<FontIconView>(R.id.start_duose_seaarch)?.setOnClickListener {
            // Does nothing until setColorBlockRecycler has built a block adapter. The adapter's
            // data is the filtered copy without the marker, and it is passed as an ArrayList,
            // which is Serializable.
            mColorBlockAdapter?.let {
                // "0" opens the garment search. Any other value, null included, opens the shoes
                // search.
                if (TextUtils.equals(mIsFromShoes, "0")) {
                    var intent1 = Intent(this@PanTongSeDetailsEditNewActivity, MultiColorMatchSearchActivity::class.java)
                    intent1.putExtra("channel", mChannelId)
                    intent1.putExtra("color_group", it.data as Serializable)
                    startActivity(intent1)

                } else {
                    var intent1 = Intent(this@PanTongSeDetailsEditNewActivity, MultiColorMatchSearchShoesActivity::class.java)
                    intent1.putExtra("channel", mChannelId)
                    intent1.putExtra("color_group", it.data as Serializable)
                    startActivity(intent1)
                }
            }
        }

        // This also covers reopening with a list already stored under `time`. Any non-empty list
        // turns colorSearch on and relabels the toggle as "取消".
        if (AppManager.getInstance().editColor.containsKey(time)) {
            var lst = AppManager.getInstance().editColor[time] as ArrayList<ColorBean>?
            if (lst != null && !lst.isEmpty()) {
                colorSearch = true
                findViewById<FontIconView>(R.id.mutipa_color)?.text = "取消"
            }
        }

        // Turning the toggle on adds a marker entry to AppManager.colorList, which is a different
        // list from editColor. Turning it off clears colorList and hides the block strip. Both
        // directions post "many_color_search_edit" with the new state and the key.
        findViewById<FontIconView>(R.id.mutipa_color)?.setOnClickListener {
            colorSearch = !colorSearch
            if (colorSearch) {
                findViewById<FontIconView>(R.id.mutipa_color)?.text = "取消"
                var bean = ColorBean()
                bean.color_rgb_hex = "puya_color"
                AppManager.getInstance().colorList.add(bean)
            } else {
                findViewById<FontIconView>(R.id.mutipa_color)?.text = "多色搜"
                AppManager.getInstance().colorList.clear()
                findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.GONE
            }
            var bean = MessageBean()
            bean.messageType = "many_color_search_edit"
            bean.collectionOrFocus = colorSearch
            bean.colorScheme = time
            EventBus.getDefault().post(bean)

            // This runs on both toggle directions, so switching mode either way empties this
            // screen's picked colors. The list object itself stays in the map and is only cleared.
            if (AppManager.getInstance().editColor.containsKey(time)) {
                var lst = AppManager.getInstance().editColor[time] as ArrayList<ColorBean>?
                if (lst != null && !lst.isEmpty()) {
                    (AppManager.getInstance().editColor[time] as ArrayList<ColorBean>).clear()
                }
            }
        }

        // Flips the arrow icon up; the dismiss listener in initSeriesPopupWindow flips it back.
        // The safe call skips evaluating its arguments while the popup is null, so a tap before
        // data arrives does nothing instead of failing on the `!!`. With a 120dp popup, the x
        // offset is -40dp.
        findViewById<LinearLayout>(R.id.color_details_picture_container)?.setOnClickListener {
            findViewById<FontIconView>(R.id.color_details_picture_icon)?.setText(R.string.v7_arrow2_more_up)
            mSeriesPopupWindow?.showAsDropDown(findViewById<FontIconView>(R.id.color_details_picture), -mSeriesPopupWindow!!.width / 3, 0)
        }
        // Builds the type filter popup that the color_filter_new click shows.
        initPopupWindow()

        var viewPager = findViewById<ViewPager>(R.id.color_block_details)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Keeps the header strip in step with swipes. addPosition takes the page index as a
            // string, for example page 2 becomes "2".
            override fun onPageSelected(position: Int) {
                adapters?.addPosition(position.toString())
                findViewById<RecyclerView>(R.id.color_recy_title)?.scrollToPosition(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


    }

    private fun getPTColorFromServer(tag: Int, msg: String) {
        // Loads from the cache first. An empty cache goes straight to the network with the
        // caller's tag. Cached JSON with a non-empty result is drawn at once and then refreshed
        // with tag 300. A parse error, an empty result or any exception while drawing falls back
        // to the network with the caller's tag.
        var cacheValue = CacheResourceUtisl.getInstance().getLocalData(CACHE_NAME + mChannelId)
        if (TextUtils.isEmpty(cacheValue)) {
            getColor(tag, msg)
        } else {
            try {
                var gsonBean = Gson().fromJson(cacheValue, PanTongNewVersionBean::class.java)
                if (gsonBean?.result == null || gsonBean?.result?.isEmpty() == true) {
                    getColor(tag, msg)
                } else {
                    mDataList = gsonBean.result!!
                    // Draws the first series' groups. If that series has a null color_group, the
                    // `!!` throws, and the catch falls back to getColor with the original tag.
                    setHeaderRecyclerFirst(gsonBean!!.result!!.get(0).color_group!!)
                    // The first series' hue is the one marked as selected in the series popup.
                    initSeriesPopupWindow(gsonBean?.result!![0].hue, gsonBean?.result!!)
                    getColor(300, "1")
                }
            } catch (e: Exception) {
                getColor(tag, msg)
            }
        }
    }

    private fun getColor(tag: Int, msg: String) {
        // Sends a JSON body with controller "Color", func "getPantoneColor" and the channel.
        // setParams must run before params.channel is assigned. onSuccess tells the two request
        // kinds apart by comparing entity.getTag() with the 100 and 300 tags passed in here.
        var req = ReqParams()
        req.controller = "Color"
        req.setParams(ReqParams.Params())
        req.func = "getPantoneColor"
        req.params.channel = mChannelId
        var json = Gson().toJson(req)
        var requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        if (TextUtils.equals(mIsFromShoes, "0")) {
            var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            ProxyRetrefit.getInstance().postParams(this, call, PanTongNewVersionBean::class.java, tag, msg, this)
        } else {
            var call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
            ProxyRetrefit.getInstance().postParams(this, call, PanTongNewVersionBean::class.java, tag, msg, this)

        }
    }

    /**
     * Tag 100: an empty result shows "暂无数据". Otherwise the raw JSON is cached for a week under the
     * channel key, and the header, pages and series popup are built. Tag 300: a non-empty result
     * only updates the cache and leaves the UI alone, and an empty one keeps the old cache. Any
     * other tag is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {

        var tag = entity?.getTag()
        if (tag != null && tag == 100) {
            // The cast relies on getColor having asked ProxyRetrefit to parse into
            // PanTongNewVersionBean.
            val baseResponse = entity as PanTongNewVersionBean
            if (baseResponse?.result == null || baseResponse?.result?.isEmpty() == true) {
                ToastUtils.showShort("暂无数据")
            } else {
                mDataList = baseResponse.result!!
                CacheResourceUtisl.getInstance().saveCacheOneWeek(json, CACHE_NAME + mChannelId)
                setHeaderRecyclerFirst(baseResponse.result!!.get(0).color_group!!)
                initSeriesPopupWindow(baseResponse.result!![0].hue, baseResponse.result!!)

            }

        } else if (tag != null && tag == 300) {
            var bean = entity as PanTongNewVersionBean
            if (bean?.result == null || bean?.result?.isEmpty() == true) {

            } else {
                CacheResourceUtisl.getInstance().saveCacheOneWeek(json, CACHE_NAME + mChannelId)
            }
        }
    }

    /**
     * This fires for tag 300 refreshes too, so a failed background refresh shows a toast while
     * cached data is on screen. A null desc is shown as the text "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    /**
     * Same as onNetError: the toast shows for both tags, and a null desc becomes "null".
     */
    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    /**
     * The list must hold at least one group, because the title text comes from its first entry.
     * Builds a new header adapter whose taps set the pager page, then rebuilds the pages.
     */
    private fun setHeaderRecyclerFirst(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        // A null hue is shown as the text "null".
        findViewById<FontIconView>(R.id.color_details_picture)?.text = list.get(0)?.hue + ""
        var mLayoutManager = LinearLayoutManager(this@PanTongSeDetailsEditNewActivity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.color_recy_title)?.layoutManager = mLayoutManager
        // A new adapter starts with position "0" highlighted, whatever was selected before.
        adapters = ColorHeaderAdapter(R.layout.v7_3_7_color_pangtongse_details_layout, list)
        adapters?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                adapters?.addPosition(i.toString())
                findViewById<ViewPager>(R.id.color_block_details)?.setCurrentItem(i)
            }

        })
        findViewById<RecyclerView>(R.id.color_recy_title)?.adapter = adapters

        setBodyPantTongListFragment(list)
    }

    /**
     * Works like setHeaderRecyclerFirst but does not set the title. It is used after a series is
     * picked in the popup, and that callback sets the title from the series hue itself.
     */
    private fun setHeaderRecycler(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        var mLayoutManager = LinearLayoutManager(this@PanTongSeDetailsEditNewActivity)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.color_recy_title)?.layoutManager = mLayoutManager
        adapters = ColorHeaderAdapter(R.layout.v7_3_7_color_pangtongse_details_layout, list)
        adapters?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                adapters?.addPosition(i.toString())
                findViewById<ViewPager>(R.id.color_block_details)?.setCurrentItem(i)

            }

        })
        findViewById<RecyclerView>(R.id.color_recy_title)?.adapter = adapters

        setBodyPantTongListFragment(list)
    }

    /**
     * Builds one page per group from the group's color_list, the channel, the shoes flag, the key
     * `time` and the mType in force at this moment. When any page reports a pick, the block strip
     * is rebuilt. If the list is empty, the pager keeps its previous adapter and pages.
     */
    private fun setBodyPantTongListFragment(list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        mFragmentList.clear()
        for (item in list) {
            var frag = PanTongSeDetailsEditFragment()
            frag.setOnColorBlockChooeseListener(object : PanTongSeDetailsEditFragment.OnColorBlockChooeseListener {
                override fun onClolorChooeseListener() {
                    setColorBlockRecycler()
                }

            })
            var bundle = Bundle()
            bundle.putSerializable("item_color_group", item.color_list)
            bundle.putString("channel", mChannelId)
            bundle.putString("is_from_shoes_list", mIsFromShoes)
            bundle.putString("open_time_for_color_edit", time)
            bundle.putString("type", mType)
            frag.arguments = bundle
            mFragmentList.add(frag)
        }

        if (!mFragmentList.isEmpty()) {
            var mFragmentAdapter = InfoFragmnetAdapter(supportFragmentManager, mFragmentList)
            findViewById<ViewPager>(R.id.color_block_details)?.adapter = mFragmentAdapter
            // Keeps up to three pages on each side of the current one alive.
            findViewById<ViewPager>(R.id.color_block_details)?.offscreenPageLimit = 3
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setColorBlockRecycler() {
        var itemList = AppManager.getInstance().editColor[time] as ArrayList<ColorBean>?
        PrintlnUtils.pringLog("puya_color--->    " + itemList?.size + "   " + time)
        if (itemList == null || itemList.isEmpty()) {
            findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.GONE
        } else if (itemList.size == 1 && TextUtils.equals(itemList.get(0).color_rgb_hex, "puya_color")) {
            findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.GONE

        } else {
            findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.VISIBLE
            var newItemList = ArrayList<ColorBean>()
            // the "puya_color" placeholder entry is not shown as a block
            for (item in itemList) {
                if (!TextUtils.equals("puya_color", item?.color_rgb_hex)) {
                    newItemList.add(item)
                }
            }
            PrintlnUtils.pringLog("itemList--->" + newItemList.size)
            // Catches lists made only of markers with more than one entry. For example, two
            // markers pass the size == 1 check but leave newItemList empty.
            if (newItemList.isEmpty()) {
                findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.VISIBLE

                // The adapter holds the filtered copy. A delete removes the item from that copy,
                // and onItemDeleted then removes the same item from the shared list.
                mColorBlockAdapter = ColorBlockAdapter(R.layout.v7_7_4_color_block_layout, newItemList)
                mColorBlockAdapter?.setOnColorBlockDeleterListener(object : ColorBlockAdapter.OnColorBlockDeleterListener {
                    // The item is removed from editColor[time] if contains finds it, and any
                    // exception there is swallowed. The delete message is posted either way. The
                    // container is hidden when the adapter reports zero items left.
                    override fun onItemDeleted(item: ColorBean?, size: Int) {
                        try {
                            if (AppManager.getInstance().editColor.containsKey(time)) {
                                if ((AppManager.getInstance().editColor[time] as ArrayList<ColorBean?>).contains(item)) {
                                    (AppManager.getInstance().editColor[time] as ArrayList<ColorBean?>).remove(item)
                                }
                            }
                        } catch (e: Exception) {

                        }
                        var bean = MessageBean()
                        bean.messageType = "color_block_delete_refresh_740_edit"
                        bean.colorScheme = time
                        EventBus.getDefault().post(bean)
                        if (size == 0) {
                            findViewById<LinearLayout>(R.id.search_color_recy_container)?.visibility = View.GONE
                        }
                    }

                })
                var mLayoutManager = LinearLayoutManager(this@PanTongSeDetailsEditNewActivity)
                mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                findViewById<RecyclerView>(R.id.search_color_recy)?.layoutManager = mLayoutManager
                findViewById<RecyclerView>(R.id.search_color_recy)?.adapter = mColorBlockAdapter
            }
        }
    }


    /**
     * Inflates the type popup and keeps its rows and texts so setTypeText can recolor them. Each
     * row dismisses the popup, sets mType and posts "change_color_type_eidt" with the key and the
     * type. Only the "all" row also sends colorSearch in collectionOrFocus.
     */
    private fun initPopupWindow() {
        var contentView = LayoutInflater.from(this).inflate(R.layout.v7_2_7_tcx_tn_tx_popup_layout, null)
        color_all = contentView.findViewById(R.id.color_all)
        colorTCX = contentView.findViewById(R.id.color_tcx)
        colorTsx = contentView.findViewById(R.id.color_tsx)
        colorTn = contentView.findViewById(R.id.color_tn)
        allTxext = contentView.findViewById(R.id.all_text)
        tcxText = contentView.findViewById(R.id.tcx_text)
        tscText = contentView.findViewById(R.id.tsc_text)
        tnText = contentView.findViewById(R.id.tn_text)
        setTypeText()
        color_all?.setOnClickListener {
            mPopupWindow?.dismiss()
            mType = "all"
            var bean = MessageBean()
            bean.messageType = "change_color_type_eidt"
            bean.colorScheme = time
            bean.message = mType
            bean.collectionOrFocus = colorSearch
            EventBus.getDefault().post(bean)
        }

        colorTCX?.setOnClickListener {
            mPopupWindow?.dismiss()
            mType = "TCX"
            var bean = MessageBean()
            bean.messageType = "change_color_type_eidt"
            bean.colorScheme = time
            bean.message = mType
            EventBus.getDefault().post(bean)
        }
        colorTsx?.setOnClickListener {
            mPopupWindow?.dismiss()
            mType = "TSX"
            var bean = MessageBean()
            bean.messageType = "change_color_type_eidt"
            bean.colorScheme = time
            bean.message = mType
            EventBus.getDefault().post(bean)
        }
        colorTn?.setOnClickListener {
            mPopupWindow?.dismiss()
            mType = "TN"
            var bean = MessageBean()
            bean.messageType = "change_color_type_eidt"
            bean.colorScheme = time
            bean.message = mType
            EventBus.getDefault().post(bean)
        }
        // The popup is 120 by 160 dp. Being focusable and outside-touchable with a non-null
        // background lets a tap outside dismiss it, which older platform versions need the
        // background for.
        mPopupWindow = PopupWindow(contentView, SizeUtils.dp2px(120.0f), SizeUtils.dp2px(160.0f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {

        }
    }

    /**
     * The selected type's label is drawn black (color_000000) and the others grey (color_999999).
     * An mType outside the four values leaves all colors as they were.
     */
    private fun setTypeText() {
        if (TextUtils.equals(mType, "all")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_000000))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TCX")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_000000))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TSX")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_000000))
            tnText?.setTextColor(resources.getColor(R.color.color_999999))
        } else if (TextUtils.equals(mType, "TN")) {
            allTxext?.setTextColor(resources.getColor(R.color.color_999999))
            tcxText?.setTextColor(resources.getColor(R.color.color_999999))
            tscText?.setTextColor(resources.getColor(R.color.color_999999))
            tnText?.setTextColor(resources.getColor(R.color.color_000000))
        }
    }

    /**
     * Lists every series, with `hue` marking the selected one. A tap on a series with a non-empty
     * group list rebuilds the header and pages and retitles the screen; every tap dismisses the
     * popup. This runs after each successful draw, replacing the previous popup.
     */
    private fun initSeriesPopupWindow(hue: String?, list: ArrayList<PanTongNewVersionBean.ResultBean>) {
        var contentView = LayoutInflater.from(this).inflate(R.layout.v7_4_0_series_popupwidnow_layout, null)
        var mReyRcy = contentView.findViewById<RecyclerView>(R.id.series_recy)
        var adapter = SeriesAdapter(R.layout.v7_4_0_color_series_layout, list, hue)
        adapter.setOnItemSeriesClickedListener(object : SeriesAdapter.OnItemSeriesClickedListener {
            override fun onItemClicked(colorGroup: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, title: String) {
                if (colorGroup != null && !colorGroup.isEmpty()) {
                    setHeaderRecycler(colorGroup)
                    mTitle = title
                    findViewById<FontIconView>(R.id.color_details_picture)?.text = mTitle
                }
                mSeriesPopupWindow?.dismiss()
            }
        })

        var mLayoutManager = LinearLayoutManager(this@PanTongSeDetailsEditNewActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mReyRcy?.layoutManager = mLayoutManager
        mReyRcy?.adapter = adapter
        // The height grows by 35dp per series; four series give 140dp.
        mSeriesPopupWindow = PopupWindow(contentView, SizeUtils.dp2px(120.0f), SizeUtils.dp2px(35.0f * list.size))
        mSeriesPopupWindow?.isFocusable = true
        mSeriesPopupWindow?.isOutsideTouchable = true
        mSeriesPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mSeriesPopupWindow?.update()
        // Restores the down arrow that the series click switched to up.
        mSeriesPopupWindow?.setOnDismissListener {
            findViewById<FontIconView>(R.id.color_details_picture_icon)?.setText(R.string.v7_arrow2_more_down)
        }


    }

    /**
     * Drops this screen's list from AppManager.editColor. Marker entries added to
     * AppManager.colorList by the mode toggle are not touched here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AppManager.getInstance().editColor.containsKey(time)) {
            AppManager.getInstance().editColor.remove(time)
        }
    }


    /**
     * Serves the prebuilt page list by index. Because this is a FragmentStatePagerAdapter, pages
     * far from the current one may have their fragments destroyed and their state saved.
     */
    class InfoFragmnetAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }


    /**
     * Draws each picked color as a tinted shape with a delete button. The first item gets an 18dp
     * left margin and the rest 9dp. mutate() keeps one item's tint from changing the background
     * drawable the other items share.
     */
    class ColorBlockAdapter(resId: Int, dataList: ArrayList<ColorBean>) : BaseQuickAdapter<ColorBean, BaseViewHolder>(resId, dataList) {
        private var deleterLst: OnColorBlockDeleterListener? = null
        override fun convert(helper: BaseViewHolder?, item: ColorBean?) {
            val inageview = helper?.getView<View>(R.id.color_img_4_0)
            val delete = helper?.getView<FontIconView>(R.id.delete_block)
            val rootView = helper?.getView<RelativeLayout>(R.id.root_view)
            val drawable = inageview?.background?.mutate() as GradientDrawable
            var params = rootView?.layoutParams as RecyclerView.LayoutParams
            if (helper?.layoutPosition == 0) {
                params.setMargins(SizeUtils.dp2px(18.0f), 0, 0, 0)
            } else {
                params.setMargins(SizeUtils.dp2px(9.0f), 0, 0, 0)
            }

            PrintlnUtils.pringLog("itemList--->" + item?.color_rgb_hex)
            // Hex is accepted with or without "#", and an empty value is drawn black.
            // Color.parseColor throws on text that is not a color, such as the marker string,
            // which is why the list is filtered first.
            if (!TextUtils.isEmpty(item?.color_rgb_hex)) {
                if (item?.color_rgb_hex!!.startsWith("#")) {
                    drawable.setColor(Color.parseColor(item?.color_rgb_hex))
                } else {
                    drawable.setColor(Color.parseColor("#" + item?.color_rgb_hex))
                }
            } else {
                drawable.setColor(Color.BLACK)

            }

            // Removes the item from this adapter's own list, redraws, then reports the item and
            // how many remain.
            delete?.setOnClickListener {
                mData.remove(item)
                notifyDataSetChanged()
                deleterLst?.onItemDeleted(item, mData.size)
            }
        }

        public interface OnColorBlockDeleterListener {
            fun onItemDeleted(item: ColorBean?, size: Int)
        }

        public fun setOnColorBlockDeleterListener(ll: OnColorBlockDeleterListener) {
            deleterLst = ll
        }
    }

    /**
     * Highlights the selected group with a white background. Selection is kept as string
     * positions, and init selects "0". Margins are 18dp left on the first item, 18dp right on the
     * last and 9dp otherwise, with 18dp top and bottom. A one-item list takes the first-item
     * branch.
     */
    class ColorHeaderAdapter(resId: Int, list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean, BaseViewHolder>(resId, list) {

        var positionList = ArrayList<String>()

        init {
            positionList.add(0.toString())
        }

        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean.GroupBean?) {
            val inageview = helper?.getView<View>(R.id.pan_tong_header_color)
            val rootView = helper?.getView<LinearLayout>(R.id.root_view)
            if (positionList.contains(helper?.layoutPosition.toString())) {
                rootView?.background = mContext.resources.getDrawable(R.drawable.circle_20dp_pantong_se_details_header_container_ffffff_bg)
            } else {

                rootView?.background = mContext.resources.getDrawable(R.drawable.circle_20dp_pantong_se_details_header_container__bg)
            }
            val drawable = inageview?.background?.mutate() as GradientDrawable
            if (!TextUtils.isEmpty(item?.group_rgbhex)) {
                if (item?.group_rgbhex!!.startsWith("#")) {
                    drawable.setColor(Color.parseColor(item?.group_rgbhex))
                } else {
                    drawable.setColor(Color.parseColor("#" + item?.group_rgbhex))
                }
            } else {
                drawable.setColor(Color.BLACK)
            }
            inageview?.background = drawable

            val params = rootView?.layoutParams as RecyclerView.LayoutParams
            if (helper?.layoutPosition == 0) {
                params.setMargins(SizeUtils.dp2px(18.0f), SizeUtils.dp2px(18.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(18.0f))
            } else if (helper?.layoutPosition == mData.size - 1) {
                params.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(18.0f), SizeUtils.dp2px(18.0f), SizeUtils.dp2px(18.0f))
            } else {
                params.setMargins(SizeUtils.dp2px(9.0f), SizeUtils.dp2px(18.0f), SizeUtils.dp2px(9.0f), SizeUtils.dp2px(18.0f))
            }
        }

        /**
         * Allows one selection at a time: the stored position is replaced, then every row is
         * redrawn.
         */
        fun addPosition(potion: String) {
            positionList.clear()
            positionList.add(potion)
            notifyDataSetChanged()
        }

        /**
         * Parses the stored string back to an index. A stored position past the end of the list
         * throws.
         */
        fun getCurrentItem(): PanTongNewVersionBean.ResultBean.GroupBean? {
            if (!positionList.isEmpty()) {
                return mData.get(positionList.get(0).toInt())
            }
            return null
        }

    }


    /**
     * Marks the selected series by its hue text, starting from the constructor's hue, with null
     * stored as "". A tap replaces the stored hue, calls the listener and redraws. Two series with
     * the same hue are both drawn black.
     */
    class SeriesAdapter(resId: Int, dataList: ArrayList<PanTongNewVersionBean.ResultBean>, hue: String?) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean, BaseViewHolder>(resId, dataList) {

        private var listntern: OnItemSeriesClickedListener? = null
        private var hueList = ArrayList<String>()

        init {
            hueList.add(hue ?: "")
        }


        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean?) {
            // A null hue is shown as the text "null".
            helper?.setText(R.id.title, item?.hue + "")
            val rootView = helper?.getView<LinearLayout>(R.id.title_root)
            val mTitle = helper?.getView<TextView>(R.id.title)
            rootView?.setOnClickListener {
                hueList.clear()
                hueList.add(item?.hue ?: "")
                listntern?.onItemClicked(item?.color_group, item?.hue ?: "")
                notifyDataSetChanged()
            }
            if (hueList.contains(item?.hue ?: "")) {
                mTitle?.setTextColor(Color.BLACK)
            } else {
                mTitle?.setTextColor(Color.GRAY)
            }
        }

        fun setOnItemSeriesClickedListener(ll: OnItemSeriesClickedListener) {
            listntern = ll
        }

        interface OnItemSeriesClickedListener {
            fun onItemClicked(colorGroup: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, title: String)
        }
    }


}
