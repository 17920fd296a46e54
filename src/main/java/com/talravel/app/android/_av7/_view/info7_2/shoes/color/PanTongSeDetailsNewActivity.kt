/*
 * Shows a color-series detail screen. On start it reads a list of series from a shared holder and
 * drops entries whose type is 1. For the series whose hue matches the launch title, it fills a
 * horizontal header strip of color groups and a ViewPager with one PanTongSeDetailsFragment per
 * group. Header taps and page swipes both call addPosition on ColorHeaderAdapter, so the
 * highlighted chip follows the visible page. A series popup swaps in another series' groups, a
 * type popup broadcasts the chosen filter over EventBus, and multi-color search mode shares
 * AppManager's colorList with the fragments to build a removable strip of picked colors.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.content.Context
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
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class PanTongSeDetailsNewActivity : BaseActivity() {
    /**
     * Series read in initView, in their original order and without the type 1 entries; the same
     * list also fills the series popup.
     */
    private var mDataList: ArrayList<PanTongNewVersionBean.ResultBean> = arrayListOf()
    /**
     * Rebuilt from scratch by setBodyPantTongListFragment each time a series' groups are shown;
     * InfoFragmnetAdapter indexes straight into it.
     */
    private var mFragmentList: ArrayList<BaseFragment> = arrayListOf()
    private var color_all: RelativeLayout? = null
    private var colorTCX: RelativeLayout? = null
    private var colorTsx: RelativeLayout? = null
    private var colorTn: RelativeLayout? = null
    private var allTxext: TextView? = null
    private var tcxText: TextView? = null
    private var tscText: TextView? = null
    private var tnText: TextView? = null

    /**
     * The type filter popup is built once by initPopupWindow. The series popup below is built only
     * when some series hue matches the title, so it can stay null, and then tapping the title
     * shows nothing.
     */
    private var mPopupWindow: PopupWindow? = null
    private var mSeriesPopupWindow: PopupWindow? = null
    private var mChannelId: String? = null
    /**
     * Overwritten in initView by the "is_from_shoes_list" extra; "0" routes the search icon to the
     * clothing search, and any other value, null included, routes it to the shoes search.
     */
    private var mIsFromShoes: String? = "0"
    private var mTitle: String? = null
    /**
     * Replaced by a new instance each time a series is shown, so the page listener always updates
     * the current strip.
     */
    private var adapters: ColorHeaderAdapter? = null
    /**
     * Flipped by the multi-color button and copied into the "many_color_search" event and the
     * "all" type event.
     */
    private var colorSearch: Boolean = false

    override fun initPresenter() {

    }

    override fun setLayout(): Int = R.layout.v7_3_7_pantong_se_details_new

    override fun initView() {

        // Read by the "FolderSubject" key and cast to a list of ResultBean inside the try, so data
        // of another type goes to the catch and leaves mDataList empty.
        val subjectData = WeakDataHolder.getInstance().getData("FolderSubject")
        mChannelId = intent.getStringExtra("channel")
        mIsFromShoes = intent.getStringExtra("is_from_shoes_list")
        mTitle = intent.getStringExtra("title")
        if (subjectData != null) {
            try {
                var mTempList = subjectData as ArrayList<PanTongNewVersionBean.ResultBean>
                if (mTempList.isNotEmpty()) {
                    for (item in mTempList) {
                        // Entries with type 1 are left out; every other entry is kept in order.
                        if (item != null && item.type == 1) {
                            continue
                        } else {
                            mDataList.add(item)
                        }
                    }
                    if (mDataList.isNotEmpty()){
                        //加延时
                        for (item in mDataList) {
                            // Each series whose hue equals the title schedules its own build. If
                            // two match, both run and the later one replaces the header, pager and
                            // series popup. If none match, the screen stays without groups.
                            if (TextUtils.equals(item.hue, mTitle)){
                                // Posted on mHandler to run 50 ms after initView returns, on the
                                // main thread that created the handler.
                                mHandler?.postDelayed({
                                    setHeaderRecyclerFirst(item.color_group)
                                    initSeriesPopupWindow(item.hue, mDataList)
                                }, 50)
                            }
                        }
                    }
                }
            } catch (e: Exception) {

            }

        }
        var mIvBack = findViewById<ImageView>(R.id.iv_back)
        mIvBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }
        })
        var ivcolorF: FontIconView? = findViewById<FontIconView>(R.id.color_filter_new)
        ivcolorF?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Refreshes the label colors so the popup highlights the current mType before it
                // appears.
                setTypeText()
                // Drops the popup 150 px left and 5 px below the filter icon, with gravity 0.
                mPopupWindow?.showAsDropDown(findViewById<FontIconView>(R.id.color_filter_new), -150, 5, 0)
            }
        })
        var mSearch = findViewById<FontIconView>(R.id.start_duose_seaarch)
        mSearch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The adapter exists only while the strip shows at least one real color.
                // Otherwise the search icon does nothing. Its data reflects deletions made
                // in the strip.
                if (mColorBlockAdapter != null) {
                    if (TextUtils.equals(mIsFromShoes, "0")) {//从服装过来的数据
                        var intent = Intent(this@PanTongSeDetailsNewActivity, MultiColorMatchSearchActivity::class.java)
                        intent?.putExtra("channel", mChannelId)
                        // Passes the strip's own list, which never holds the "puya_color" marker
                        // because setColorBlockRecycler filters it out.
                        intent?.putExtra("color_group", mColorBlockAdapter!!.data as Serializable)
                        startActivity(intent)
                    } else {//从鞋包过来的数据
                        var intent = Intent(this@PanTongSeDetailsNewActivity, MultiColorMatchSearchShoesActivity::class.java)
                        intent?.putExtra("channel", mChannelId)
                        intent?.putExtra("color_group", mColorBlockAdapter!!.data as Serializable)
                        startActivity(intent)
                    }
                }
            }
        })
        var mDetailsPicture = findViewById<FontIconView>(R.id.color_details_picture)

        mDetailsPicture?.text = mTitle

        var mMuColor = findViewById<FontIconView>(R.id.mutipa_color)
        mMuColor?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Turning the mode on adds a marker ColorBean whose hex is "puya_color" to the
                // shared colorList; setColorBlockRecycler treats a list holding only that marker
                // as having no colors.
                colorSearch = !colorSearch
                if (colorSearch) {
                    findViewById<FontIconView>(R.id.mutipa_color)?.setText("取消")
                    var colorBean = ColorBean()
                    colorBean.color_rgb_hex = "puya_color"
                    AppManager.getInstance().colorList.add(colorBean)
                } else {
                    findViewById<FontIconView>(R.id.mutipa_color)?.setText("多色搜")
                    // Turning it off empties the whole shared list, marker included, and drops the
                    // strip adapter, so the search icon stops doing anything.
                    AppManager.getInstance().colorList.clear()
                    mColorBlockAdapter = null
                    var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                    mRecyContainer?.visibility = View.GONE

                }
                // The event carries the new on/off state in collectionOrFocus.
                var messageEvent = MessageBean()
                messageEvent.messageType = "many_color_search"
                messageEvent.collectionOrFocus = colorSearch
                EventBus.getDefault().post(messageEvent)
            }
        })
        var mPicture = findViewById<LinearLayout>(R.id.color_details_picture_container)
        mPicture?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The arrow points up while the popup is shown; the popup's dismiss listener sets
                // it back down.
                findViewById<FontIconView>(R.id.color_details_picture_icon)?.setText(R.string.v7_arrow2_more_up)
                // Shifts the popup left by a third of its width. For example, a 120 dp width of
                // 360 px at 3x density gives -120 px. The 2 fallback gives 0 through integer
                // division, but with a null popup the call is skipped anyway.
                mSeriesPopupWindow?.showAsDropDown(findViewById<FontIconView>(R.id.color_details_picture), -(mSeriesPopupWindow?.width
                        ?: 2) / 3, 0)
            }
        })
        // Built here, before any click, so the four label views that setTypeText colors already
        // exist.
        initPopupWindow()

        var viewPager = findViewById<ViewPager>(R.id.color_block_details)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // A swipe moves the highlight to the new page's chip, and the scroll keeps that
                // chip on screen.
                adapters?.addPosition(position.toString())
                var mRecycerTile = findViewById<RecyclerView>(R.id.color_recy_title)
                mRecycerTile?.scrollToPosition(position)
            }

        })
    }

    /**第一次启动是 切换了集合内容*/
    private fun setHeaderRecyclerFirst(groupBeans: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        //设置recyclerview
        var mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        var mRecycerTile = findViewById<RecyclerView>(R.id.color_recy_title)
        mRecycerTile?.layoutManager = mLinearLayoutManager
        var mDataList = groupBeans
        // A fresh adapter starts with position "0" highlighted, so a newly shown series highlights
        // its first chip.
        adapters = ColorHeaderAdapter(R.layout.v7_3_7_color_pangtongse_details_layout, mDataList)
        adapters?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Header taps go the other way from swipes: they highlight the chip and turn the
                // pager to the same index.
                adapters?.addPosition(position.toString())
                var mViewPager: ViewPager? = findViewById<ViewPager>(R.id.color_block_details)
                mViewPager?.setCurrentItem(position)
            }
        })
        var mRecycerTitle = findViewById<RecyclerView>(R.id.color_recy_title)
        mRecycerTitle?.setAdapter(adapters)
        // The pages are built from the same list, so chip i and page i always refer to the same
        // group.
        setBodyPantTongListFragment(groupBeans)

    }

    /**切换了集合内容*/
    private fun setHeaderRecycler(groupBeans: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        //设置recyclerview
        var mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        var mRecycerTile = findViewById<RecyclerView>(R.id.color_recy_title)
        mRecycerTile?.layoutManager = mLinearLayoutManager
        var mDataList = groupBeans
        // Same steps as setHeaderRecyclerFirst; the series popup calls this one after a different
        // series is chosen.
        adapters = ColorHeaderAdapter(R.layout.v7_3_7_color_pangtongse_details_layout, mDataList)
        adapters?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                adapters?.addPosition(position.toString())
                var mViewPager: ViewPager? = findViewById<ViewPager>(R.id.color_block_details)
                mViewPager?.setCurrentItem(position)
            }
        })
        var mRecycerTitle = findViewById<RecyclerView>(R.id.color_recy_title)
        mRecycerTitle?.setAdapter(adapters)
        setBodyPantTongListFragment(groupBeans)

    }

    /**
     * Builds one fragment per group, passing that group's color_list together with the channel,
     * source flag and mType current at build time. A later type change reaches existing fragments
     * only through the "change_color_type" event.
     */
    private fun setBodyPantTongListFragment(mDataList: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) {
        mFragmentList.clear()
        for (item in mDataList) {
            var mBodyFragment = PanTongSeDetailsFragment()
            mBodyFragment.setOnColorBlockChooeseListener(object : PanTongSeDetailsFragment.OnColorBlockChooeseListener {
                override fun onClolorChooeseListener() {
                    // Each fragment reports a color pick here, and the strip is then rebuilt from
                    // the shared colorList.
                    setColorBlockRecycler()
                }

            })
            var bundle = Bundle()
            bundle.putSerializable("item_color_group", item.color_list as Serializable?)
            bundle.putString("channel", mChannelId)
            bundle.putString("is_from_shoes_list", mIsFromShoes)
            bundle.putString("type", mType)
            mBodyFragment.arguments = bundle
            mFragmentList.add(mBodyFragment)
        }
        // With an empty group list no adapter is set, and the pager keeps whatever it had.
        if (mFragmentList.isNotEmpty()) {
            var mBodyPagerAdapter = InfoFragmnetAdapter(supportFragmentManager, mFragmentList)
            var mViewPager = findViewById<ViewPager>(R.id.color_block_details)
            mViewPager?.setAdapter(mBodyPagerAdapter)
            // Keeps up to three pages on each side of the current one alive.
            mViewPager?.setOffscreenPageLimit(3)
        }
    }

    override fun initData() {
    }

    override fun setActivityPageName(): String {
        // "1" gives the shoes page name; anything else, null included, gives the clothing one.
        if (TextUtils.equals(mIsFromShoes, "1")) {
            return "鞋包-潘通色-色系"
        } else {
            return "服装-潘通色-色系"
        }
    }

    /**
     * Hands out the pre-built fragment instances; the page count follows the list size.
     */
    class InfoFragmnetAdapter(fragmentManager: FragmentManager, private val fragmentList: ArrayList<BaseFragment>) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

    }

    class ColorHeaderAdapter(resId: Int, list: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean.GroupBean, BaseViewHolder>(resId, list) {
        /**
         * Holds the selected index as a string, one entry at a time, seeded with "0" so the first
         * chip starts highlighted.
         */
        var positionList: ArrayList<String> = arrayListOf()

        init {
            positionList.add(0.toString())
        }

        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean.GroupBean?) {
            val mPantTongColor: View? = helper?.getView(R.id.pan_tong_header_color)
            var mRootView = helper?.getView<LinearLayout>(R.id.root_view)
            // Compares the bound row's position as text. For example, after addPosition("2") only
            // the chip at position 2 gets the selected background, and every other chip gets the
            // plain one.
            if (positionList.contains(helper?.layoutPosition.toString())) {
                mRootView?.setBackground(mContext.resources.getDrawable(R.drawable.circle_20dp_pantong_se_details_header_container_ffffff_bg))
            } else {
                mRootView?.setBackground(mContext.resources.getDrawable(R.drawable.circle_20dp_pantong_se_details_header_container__bg))
            }
            // The chip color comes from group_rgbhex with or without a leading '#': "FF0000" is
            // parsed as "#FF0000", and an empty value gives black.
            val mRootDwaable = mPantTongColor?.background as GradientDrawable
            if (!TextUtils.isEmpty(item?.group_rgbhex)) {
                if (item?.group_rgbhex!!.startsWith("#")) {
                    mRootDwaable.setColor(Color.parseColor(item?.group_rgbhex))
                } else {
                    mRootDwaable.setColor(Color.parseColor("#" + item?.group_rgbhex))
                }

            } else {
                mRootDwaable.setColor(Color.BLACK)
            }
            mPantTongColor?.setBackground(mRootDwaable)

            // Margins are changed on the row's own layout params. The first chip gets an 18 dp
            // left edge, the last gets an 18 dp right edge, and inner chips get 9 dp on both
            // sides, with 18 dp above and below. A one-chip list takes only the first branch.
            var deleteImageLayoutParams = mRootView?.layoutParams as RecyclerView.LayoutParams
            if (helper?.layoutPosition == 0) {
                deleteImageLayoutParams.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f), SizeUtils.dp2px(18f))
            } else if (helper?.layoutPosition == mData.size - 1) {
                deleteImageLayoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(18f), SizeUtils.dp2px(18f))
            } else {
                deleteImageLayoutParams.setMargins(SizeUtils.dp2px(9f), SizeUtils.dp2px(18f), SizeUtils.dp2px(9f), SizeUtils.dp2px(18f))
            }

        }

        fun addPosition(potion: String) {
            // Clearing first keeps only one selected index, and the full redraw repaints both the
            // old chip and the new one.
            positionList.clear()
            positionList.add(potion)
            this.notifyDataSetChanged()
        }

        /**
         * 获取当前条目
         */
        fun getCurrentItem(): PanTongNewVersionBean.ResultBean.GroupBean? {
            if (positionList.isNotEmpty()) {
                // Parses the stored string back to an index into mData.
                return mData.get(positionList[0].toInt())
            } else {
                return null
            }
        }
    }

    /**
     * Lists every series by hue; hueList holds only the selected hue, seeded from the constructor
     * or "" when none is given.
     */
    class SeriesAdapter(resId: Int, dataList: ArrayList<PanTongNewVersionBean.ResultBean>, hue: String?) : BaseQuickAdapter<PanTongNewVersionBean.ResultBean, BaseViewHolder>(resId, dataList) {
        private var listntern: OnItemSeriesClickedListener? = null
        private var hueList: ArrayList<String> = arrayListOf()
        init {
            hueList.add(hue?:"")
        }

        override fun convert(helper: BaseViewHolder?, item: PanTongNewVersionBean.ResultBean?) {
            helper?.setText(R.id.title, item?.hue.toString())
            var mRootView: LinearLayout? = helper?.getView(R.id.title_root)
            val mText = helper?.getView<TextView>(R.id.title)
            // The listener is set again on each bind. A tap selects that hue, hands its
            // color_group and hue to the activity, and redraws so the selected row changes color.
            mRootView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    hueList.clear()
                    hueList.add(item?.hue.toString())
                    listntern?.onItemClicked(item?.color_group, item?.hue?:"")
                    notifyDataSetChanged()
                }
            })
            // The selected hue is drawn black and the rest gray.
            if (hueList.contains(item?.hue ?: "")){
                mText?.setTextColor(Color.BLACK)
            }else{
                mText?.setTextColor(Color.GRAY)
            }
        }

        interface OnItemSeriesClickedListener {
            fun onItemClicked(colorGroup: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, title: String)
        }

        fun setOnItemSeriesClickedListener(ll: OnItemSeriesClickedListener) {
            this.listntern = ll
        }
    }

    /**
     * Works on its own copy of the picked colors, built by setColorBlockRecycler, not on the
     * shared colorList. A deletion therefore removes from both lists through the delete listener.
     */
    class ColorBlockAdapter(resId: Int, dataList: ArrayList<ColorBean>) : BaseQuickAdapter<ColorBean, BaseViewHolder>(resId, dataList) {
        private var deleterLst: OnColorBlockDeleterListener? = null

        override fun convert(helper: BaseViewHolder?, item: ColorBean?) {
            val mColorImg: View? = helper?.getView(R.id.color_img_4_0)
            val mDeleterBlock: FontIconView? = helper?.getView(R.id.delete_block)
            val mRootView: RelativeLayout? = helper?.getView(R.id.root_view)
            // mutate() gives this row its own drawable state, so setting its color does not change
            // other views that share the same background.
            val mRootDwaable = mColorImg?.background?.mutate() as GradientDrawable
            var mRequiredLayoutParams = mRootView?.layoutParams as RecyclerView.LayoutParams
            // The first block gets an 18 dp left margin and each later block 9 dp.
            if (helper?.layoutPosition == 0) {
                mRequiredLayoutParams?.setMargins(SizeUtils.dp2px(18f), 0, 0, 0)
            } else {
                mRequiredLayoutParams?.setMargins(SizeUtils.dp2px(9f), 0, 0, 0)
            }
            PrintlnUtils.pringLog("itemList--->" + item?.color_rgb_hex)
            if (!TextUtils.isEmpty(item?.color_rgb_hex)) {
                if (item?.color_rgb_hex!!.startsWith("#")) {
                    mRootDwaable.setColor(Color.parseColor(item?.color_rgb_hex))
                } else {
                    mRootDwaable.setColor(Color.parseColor("#" + item?.color_rgb_hex))
                }

            } else {
                mRootDwaable.setColor(Color.BLACK)
            }
            mDeleterBlock?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Removes the block, redraws, then reports how many remain. For example,
                    // deleting one of two blocks reports 1 and the strip stays visible.
                    mData.remove(item)
                    notifyDataSetChanged()
                    deleterLst?.onItemDeleted(item, mData.size)
                }
            })
        }

        interface OnColorBlockDeleterListener {
            fun onItemDeleted(item: ColorBean?, size: Int)
        }

        fun setOnColorBlockDeleterListener(ll: OnColorBlockDeleterListener) {
            this.deleterLst = ll
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared colorList, marker included, so no picks carry over once this screen
        // is gone.
        AppManager.getInstance().colorList.clear()
    }


    /**
     * Non-null only while the strip shows at least one real color; every branch that hides the
     * strip also clears it.
     */
    private var mColorBlockAdapter: ColorBlockAdapter? = null
    private fun setColorBlockRecycler() {
        mColorBlockAdapter = null
        // Cases: an empty list hides the strip, a list holding only the marker hides it, and
        // [marker, A] shows a strip with only A.
        if (AppManager.getInstance().colorList == null || AppManager.getInstance().colorList.isEmpty()) {
            var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
            mRecyContainer?.visibility = View.GONE
        } else {
            if (AppManager.getInstance().colorList.size == 1 && TextUtils.equals(AppManager.getInstance().colorList.get(0).color_rgb_hex, "puya_color")) {
                var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                mRecyContainer?.visibility = View.GONE
            } else {
                var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                mRecyContainer?.visibility = View.VISIBLE
                //列表数据
                var itemList: ArrayList<ColorBean> = arrayListOf()
                // Copies every entry except the marker, in order, so deletions in the strip touch
                // the shared list only through the listener below.
                for (item in AppManager.getInstance().colorList) {
                    if (TextUtils.equals("puya_color", item?.color_rgb_hex)) {
                        continue
                    } else {
                        itemList.add(item)
                    }
                }
                PrintlnUtils.pringLog("itemList--->" + itemList.size)

                // Empty when every entry is a marker, as with two markers; the strip is then
                // hidden.
                if (itemList.isEmpty()) {
                    var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                    mRecyContainer?.visibility = View.GONE
                } else {
                    var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                    mRecyContainer?.visibility = View.VISIBLE
                    mColorBlockAdapter = ColorBlockAdapter(R.layout.v7_7_4_color_block_layout, itemList)
                    mColorBlockAdapter?.setOnColorBlockDeleterListener(object : ColorBlockAdapter.OnColorBlockDeleterListener {
                        override fun onItemDeleted(item: ColorBean?, size: Int) {
                            // Removes the deleted color from the shared list too, then posts
                            // "color_block_delete_refresh_740" so other subscribers can refresh.
                            if (AppManager.getInstance().colorList.contains(item)) {
                                AppManager.getInstance().colorList.remove(item)
                            }
                            var messageEvent = MessageBean()
                            messageEvent.messageType = "color_block_delete_refresh_740"
                            EventBus.getDefault().post(messageEvent)
                            // When the last block is deleted, the strip is hidden and the adapter
                            // dropped, and the search icon stops launching.
                            if (size == 0) {
                                mColorBlockAdapter = null
                                var mRecyContainer = findViewById<LinearLayout>(R.id.search_color_recy_container)
                                mRecyContainer?.visibility = View.GONE
                            }
                        }

                    })
                    var mLinearLayoutManager = LinearLayoutManager(this)
                    mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    var mColorRecyView = findViewById<RecyclerView>(R.id.search_color_recy)
                    mColorRecyView?.layoutManager = mLinearLayoutManager
                    mColorRecyView?.setAdapter(mColorBlockAdapter)
                }
            }

        }
    }

    /**
     * pop window
     */
    private var mType = "all"
    /**
     * Builds the type filter popup with four options. Each option dismisses the popup, stores its
     * code ("all", "TCX", "TSX" or "TN") in mType and posts a "change_color_type" event carrying
     * that code. mType also goes into the arguments of fragments built later.
     */
    private fun initPopupWindow() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.v7_2_7_tcx_tn_tx_popup_layout, null)

        color_all = view.findViewById<RelativeLayout>(R.id.color_all)
        colorTCX = view.findViewById<RelativeLayout>(R.id.color_tcx)
        colorTsx = view.findViewById<RelativeLayout>(R.id.color_tsx)
        colorTn = view.findViewById<RelativeLayout>(R.id.color_tn)

        allTxext = view.findViewById(R.id.all_text)
        tcxText = view.findViewById(R.id.tcx_text)
        tscText = view.findViewById(R.id.tsc_text)
        tnText = view.findViewById(R.id.tn_text)

        // Applies the highlight for the starting "all" type before the popup is first shown.
        setTypeText()
        color_all?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                mType = "all"
                var messageBean = MessageBean()
                messageBean.messageType = "change_color_type"
                messageBean.message = mType
                // Only the "all" option copies colorSearch into the event.
                messageBean.collectionOrFocus = colorSearch
                EventBus.getDefault().post(messageBean)
            }
        })
        colorTCX?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                mType = "TCX"
                var messageBean = MessageBean()
                messageBean.messageType = "change_color_type"
                messageBean.message = mType
                EventBus.getDefault().post(messageBean)
            }
        })
        colorTsx?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                mType = "TSX"
                var messageBean = MessageBean()
                messageBean.messageType = "change_color_type"
                messageBean.message = mType
                EventBus.getDefault().post(messageBean)
            }
        })
        colorTn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPopupWindow?.dismiss()
                mType = "TN"
                var messageBean = MessageBean()
                messageBean.messageType = "change_color_type"
                messageBean.message = mType
                EventBus.getDefault().post(messageBean)
            }
        })

        // A 120 by 160 dp popup. Because it is focusable and outside-touchable, a tap outside
        // dismisses it, and the background drawable is set alongside those flags.
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(120f),
                SizeUtils.dp2px(160f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
            }
        })
    }

    /**
     * Draws exactly one label dark and the other three gray, by mType. Any other mType value
     * leaves the colors as they were.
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
     * Used only for the delayed setup posted in initView; messages get no handling of their own.
     */
    private var mHandler: Handler? = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
        }
    }

    /**
     * Builds the series popup with the current series selected. Choosing a series with a non-empty
     * group list rebuilds the header and pager and renames the title. Choosing one whose list is
     * null or empty only dismisses the popup.
     */
    private fun initSeriesPopupWindow(hue: String?, mDataList: ArrayList<PanTongNewVersionBean.ResultBean>) {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.v7_4_0_series_popupwidnow_layout, null)
        var mRecycerView = view.findViewById<RecyclerView>(R.id.series_recy)
        var mSeriesAdapter = SeriesAdapter(R.layout.v7_4_0_color_series_layout, mDataList, hue)
        mSeriesAdapter.setOnItemSeriesClickedListener(object : SeriesAdapter.OnItemSeriesClickedListener {
            override fun onItemClicked(colorGroup: ArrayList<PanTongNewVersionBean.ResultBean.GroupBean>?, title: String) {
                if (colorGroup != null && colorGroup.isNotEmpty()) {
                    setHeaderRecycler(colorGroup)
                    mTitle = title
                    findViewById<FontIconView>(R.id.color_details_picture)?.text = mTitle
                }
                mSeriesPopupWindow?.dismiss()
            }
        })
        var mLinearLayoutManager = LinearLayoutManager(this)
        mLinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecycerView?.layoutManager = mLinearLayoutManager
        mRecycerView?.setAdapter(mSeriesAdapter)

        // The height grows by 35 dp per series; for example, 4 series give a 140 dp popup at a
        // fixed 120 dp width.
        mSeriesPopupWindow = PopupWindow(view, SizeUtils.dp2px(120f),
                SizeUtils.dp2px((35 * mDataList.size).toFloat()))
        mSeriesPopupWindow?.isFocusable = true
        mSeriesPopupWindow?.isOutsideTouchable = true
        mSeriesPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mSeriesPopupWindow?.update()
        mSeriesPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Points the title arrow back down whenever the series popup closes, however it
                // was dismissed.
                findViewById<FontIconView>(R.id.color_details_picture_icon)?.setText(R.string.v7_arrow2_more_down)
            }
        })
    }


}
