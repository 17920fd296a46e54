/*
 * Shows one item passed in the intent as a swipeable pager of large images with a matching
 * horizontal tag strip. Below them is a two-column grid of related pictures that loads more pages,
 * followed by an optional recommendation footer. initData reads the intent, wires listeners and
 * asks PinJiePicPresenter for the pager list. The presenter then calls back into
 * setViewPagerAdapterAndTag, setAttachPictureList, setRecommentList, setEmptyList and
 * setCollectionStatus. Shared fields keep these callbacks in step: mDataList, mCurrentPage,
 * mCurrentId and page tie the grid requests to the page on screen, and hasAttach and
 * recommendFootView decide how the footer and header behave. A popup from the share icon offers a
 * PDF download and a collect/uncollect toggle.
 */
package com.talravel.app.android._av7._view.info

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PinJiePicContract
import com.talravel.app.android._av7._presenter.PinJiePicPresenter
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.adapter.PinJiePagerAdapterClothes
import com.talravel.app.android._av7.adapter.PinJieTagAdapter
import com.talravel.app.android._av7.adapter.PinjieAttachAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the presenter's view: each override below is a callback that applies one presenter
 * result to the layout, and most views are looked up by id when they are needed rather than held
 * in fields.
 */
class DetailsPinjieImageActivity : BaseActivity(), PinJiePicContract.ViewInfo {
    private var adapter: PinjieAttachAdapter? = null
    private var collectionIcon: FontIconView? = null
    private var collectionText: TextView? = null
    /**
     * True when the latest grid page had items; it sets the recommendation footer's bottom line
     * and decides whether the app bar header may scroll.
     */
    private var hasAttach = false
    /**
     * The item from the intent; its id becomes subjectId, and its title, favourite flag and
     * download_url feed the title bar, popup and PDF download.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var loadRecommend = false
    /**
     * Collection state; it starts from item.isFav and is replaced by setCollectionStatus, and the
     * popup label and the toggle action both read it.
     */
    private var mCollectionStatus = false
    /**
     * Index of the page selected in the big-image pager; onIamgeLoad resizes the pager only for
     * this index.
     */
    private var mCurrentPage = 0
    /**
     * Pager items, kept so that a page index can be mapped back to its description and id.
     */
    private var mDataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>? = null
    private var mPopupWindow: PopupWindow? = null
    private var pageAdapter: PinJiePagerAdapterClothes? = null
    private var presenter: PinJiePicPresenter? = null
    /**
     * Built once from the first non-empty recommendation result and then re-attached as the grid
     * adapter footer on later calls.
     */
    private var recommendFootView: FolderRecommondView? = null
    var tagAdapter: PinJieTagAdapter? = null
    private var titltBar: SkipTextView? = null
    private var mChanelId: String? = ""
    /**
     * Stored as "" + extra, so a missing extra becomes the text "null"; every later check compares
     * it with "1", so anything else counts as "0".
     */
    private var isTry: String = ""
    /**
     * Picks which list request initData sends; values other than "0", "1" and "3" send none.
     */
    private var type: String? = "0"
    /**
     * Id of the pager item on screen, sent with every grid request and passed to the detail
     * screen.
     */
    private var mCurrentId: String? = ""
    private var recommentKey: String = ""
    /**
     * Holds the attachPic text from the latest setAttachPictureList call.
     */
    private var mCount: String = "0"
    /**
     * Grid page number; it is reset to 1 when the pager page changes and incremented on each
     * load-more.
     */
    private var page = 1
    private var subjectId = ""

    override fun initPresenter() {
        this.presenter = PinJiePicPresenter(this, this)
    }

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        titltBar = findViewById(R.id.education_details_new_title) as SkipTextView?
    }

    /**
     * The order matters here: the intent fields are read first, then the listeners are wired, and
     * the first presenter request is sent before the popup is built at the end.
     */
    override fun initData() {
        this.item = this.intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        this.type = intent.getStringExtra("type")
        this.isTry = "" + intent.getStringExtra("is_try")
        // On a null item this shows a toast and returns early, so no listener, request or popup is
        // set up.
        if (this.item == null) {
            ToastUtils.showShort("出错了")
            return
        }
        val textView: SkipTextView? = findViewById(R.id.education_details_new_title) as SkipTextView?
        init@ run {
            val textViewIsNull: Boolean = textView != null
            if (textViewIsNull){
                textView!!.text = "${(if (item == null) null else item!!.title)}"
            }
        }
        val leftNav: FontIconView? = findViewById(R.id.folder_back) as FontIconView?
        run {
            val notNullIsLeftNav: Boolean = leftNav != null
            if (notNullIsLeftNav) leftNav!!.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }
        // subjectId, mCollectionStatus and recommentKey all fall back to empty or false when the
        // item or its field is null.
        this@DetailsPinjieImageActivity.subjectId = if (item == null) "" else item!!.id ?: ""
        this@DetailsPinjieImageActivity.mCollectionStatus = if (item == null) false else item!!.isFav
        this.recommentKey = if (item == null) "" else item!!.commend_column ?: ""

        this.mChanelId = this.intent.getStringExtra("channel")
        LogUtils.e("type --->" + this.type)
        // Each accepted type sends the same request with a different code: "1" uses 101, "0" uses
        // 100 and "3" uses 103.
        if (TextUtils.equals(this.type, "1")) {
            this.presenter?.getMonTageList(if (this.item == null) "" else item!!.id ?: "", 101, "-1", this.type ?: "")


        } else if (TextUtils.equals(this.type, "0")) {
            this.presenter?.getMonTageList(if (this.item == null) "" else item!!.id ?: "", 100, "-1", this.type ?: "")


        } else if (TextUtils.equals(this.type, "3")) {
            this.presenter?.getMonTageList(if (this.item == null) "" else item!!.id ?: "", 103, "-1", this.type ?: "")

        }

        // Both branches set the same share icon text, so the collection state does not change the
        // icon here.
        if (this@DetailsPinjieImageActivity.mCollectionStatus) {
            var shareIcon: FontIconView? = findViewById(R.id.folder_share) as FontIconView?
            run {
                val notNullIsShareIcon = shareIcon != null
                if (notNullIsShareIcon) shareIcon!!.text = (this.resources.getString(R.string.v7_more_more) as Any?).toString()
            }
        } else {
            var shareIcon: FontIconView? = findViewById(R.id.folder_share) as FontIconView?
            run {
                val notNullIsShareIcon = shareIcon != null
                if (notNullIsShareIcon) shareIcon!!.text = (this.resources.getString(R.string.v7_more_more) as Any?).toString()
            }
        }

        // A tap on the share icon opens the popup; showPopupWindow refreshes the collect label
        // from mCollectionStatus every time it opens.
        var shareIcon: FontIconView? = findViewById(R.id.folder_share) as FontIconView?
        run {
            val notNullableShareIcon = shareIcon != null
            if (notNullableShareIcon) shareIcon!!.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    this@DetailsPinjieImageActivity.showPopupWindow()
                }
            })
        }


        // Changing the pager page resets paging and keeps the pager height, description, tag
        // strip, current id and grid data in step with the selected image.
        var imageViewPager: ViewPager? = findViewById(R.id.v7_pinjie_big_vg) as ViewPager?
        run {
            val notNullIsImageViewPager: Boolean = imageViewPager != null
            if (notNullIsImageViewPager) imageViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {

                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Each new page starts a new grid list, so the page counter goes back to 1
                    // before the request below.
                    this@DetailsPinjieImageActivity.page = 1
                    this@DetailsPinjieImageActivity.mCurrentPage = position
                    PrintUtilsJava.pringtLog("onPageSelected---02 00  >  " + this@DetailsPinjieImageActivity.mCurrentPage + "  " + if (this@DetailsPinjieImageActivity.pageAdapter != null) this@DetailsPinjieImageActivity.pageAdapter!!.heightMap?.containsKey(position.toString()) else null)
                    // The adapter records image heights by position as a string key. A recorded
                    // height over 50 px becomes the pager height: for example, position 2 with 800
                    // stored gives a pager 800 px tall, while a stored 40 leaves the height
                    // unchanged.
                    if (if (this@DetailsPinjieImageActivity.pageAdapter == null) false else this@DetailsPinjieImageActivity.pageAdapter!!.heightMap?.containsKey(position.toString()) ?: false) {
                        var height = if (this@DetailsPinjieImageActivity.pageAdapter == null) 0 else this@DetailsPinjieImageActivity.pageAdapter!!.heightMap?.get(position.toString()) ?: 0
                        if (height > 50) {
                            var imageViewPager = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_big_vg) as ViewPager?
                            var params = imageViewPager?.layoutParams
                            PrintUtilsJava.pringtLog("onPageSelected---01  >  ${height}  ${params?.height}")

                            params?.height = height
                            imageViewPager?.layoutParams = params
                        }
                    }
                    // The whole sync sits in a try, so if any step fails (for example a missing
                    // index in mDataList) the remaining steps for that page are skipped without a
                    // crash.
                    try {
                        var text: TextView? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_text) as TextView?
                        val textClickableAndNotNull: Boolean = text != null
                        if (textClickableAndNotNull) {
                            text!!.text = "${if (mDataList == null) null else mDataList!!.get(position)?.description}"
                        }

                        // mCurrentId has to be set before the request below, because the grid is
                        // fetched for this id.
                        this@DetailsPinjieImageActivity.mCurrentId = if (this@DetailsPinjieImageActivity.mDataList == null) null else this@DetailsPinjieImageActivity.mDataList!!.get(position)?.id
                        // Moves the tag strip's highlight to the same index, and the scroll below
                        // brings that tag into view.
                        this@DetailsPinjieImageActivity.tagAdapter?.addPosition(position)




                        var tagTecy: RecyclerView? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_tag_recy) as RecyclerView?
                        run {
                            val notNullableTagTecy: Boolean = tagTecy != null
                            if (notNullableTagTecy) tagTecy!!.smoothScrollToPosition(position)
                        }

                        // Code 200 marks a first-page grid request, with page already reset to 1.
                        presenter?.getNotMonTageList(this@DetailsPinjieImageActivity.subjectId, mCurrentId, 200, "-1", page)

                        // The app bar is expanded again so the newly selected image is fully
                        // visible.
                        var layout: AppBarLayout? = this@DetailsPinjieImageActivity.findViewById(R.id.appbar_layout) as AppBarLayout?
                        run {
                            val notNull: Boolean = layout != null
                            if (notNull) layout!!.setExpanded(true)
                        }
                    } catch (e: Exception) {


                    }
                }
            })
        }

        // Pull-to-refresh is turned off; the layout is used only to load more when the grid
        // reaches its end.
        var smartRefreshLayout: SmartRefreshLayout? = findViewById(R.id.v7_pinjie_refrsh) as SmartRefreshLayout?
        setEnableRefresh@ run {
            val notNullableRefresh: Boolean = smartRefreshLayout != null
            if (notNullableRefresh){
                smartRefreshLayout!!.setEnableRefresh(false)
            }
        }
        setEnableAutoLoadMore@ run {
            val notNullableLoadMore: Boolean = smartRefreshLayout != null
            if (notNullableLoadMore){
                smartRefreshLayout!!.setEnableAutoLoadMore(true)
            }
        }
        val smartRefresh: SmartRefreshLayout? = findViewById(R.id.v7_pinjie_refrsh) as SmartRefreshLayout?
        init@ run {
            val notNullableSmart: Boolean = smartRefresh != null
            if (notNullableSmart){
                smartRefresh!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    // Increments the page before the request, so from page 1 the first load-more
                    // asks for page 2 using code 300; hideLoading ends the load-more spinner.
                    override fun onLoadMore(refreshlayout: RefreshLayout?) {
                        this@DetailsPinjieImageActivity.page = page + 1
                        presenter?.getNotMonTageList(this@DetailsPinjieImageActivity.subjectId, mCurrentId, 300, "-1", page)
                    }

                    override fun onRefresh(refreshlayout: RefreshLayout?) {

                    }
                })
            }
        }
        // Nested scrolling is turned off on the grid so that the outer layout handles its
        // scrolling.
        var recyclerView: RecyclerView? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_recy) as RecyclerView?
        run {
            val notNullableRecyclerView: Boolean = recyclerView != null
            if (notNullableRecyclerView) recyclerView!!.setNestedScrollingEnabled(false)
        }

        AdataBeanConver.caculateDataInfo(this, if (item == null) "" else item!!.id ?: "", "2")

        // The popup is built once here; showPopupWindow only refreshes its labels and shows it.
        this.initPopupWindow()
    }

    /**
     * Called with the pager list. It fills the pager and the tag strip, then requests the grid for
     * the first item, since setting the adapter does not fire onPageSelected for page 0.
     */
    override fun setViewPagerAdapterAndTag(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        LogUtils.e("setViewPagerAdapterAndTag---->" + list.size)
        this.mDataList = list
        // The pager adapter gets isTry so its pages can follow the same "1"/"0" mode.
        this.pageAdapter = PinJiePagerAdapterClothes(this, list, this.isTry)
        PrintUtilsJava.pringtLog("onPageSelected---00  >  ${(this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_big_vg) as ViewPager?)?.layoutParams?.height}")
        if (this.pageAdapter != null) {
            this.pageAdapter!!.setPinJieOnTouchListener(object : PinJiePagerAdapterClothes.PinJieOnTouchListener {

                // Images load asynchronously, so the height is applied only when it is over 50 px
                // and belongs to the page on screen; a late load for a neighbouring page does not
                // resize the pager.
                override fun onIamgeLoad(width: Int, height: Int, position: Int) {
                    PrintUtilsJava.pringtLog("onPageSelected---02 00  >  " + height + "  " + height + "  " + position)
                    if (height > 50) {
                        if (position == mCurrentPage) {
                            var imageViewPager = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_big_vg) as ViewPager?
                            var params = imageViewPager?.layoutParams
                            PrintUtilsJava.pringtLog("onPageSelected---02  >  ${height}  ${params?.height ?:null}")

                            params?.height = height

                            imageViewPager?.layoutParams = params
                        }
                    }
                }

                // Left empty, so touches on an image run no extra action.
                override fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, get: InfomationImageListBean.ResultBean.ListBean) {

                }
            })
        }


        var imageViewPager: ViewPager? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_big_vg) as ViewPager?
        init@ run {
            val notNullableImageViewPager: Boolean = imageViewPager != null
            if (notNullableImageViewPager){
                imageViewPager!!.setAdapter(this@DetailsPinjieImageActivity.pageAdapter)
            }
        }
        (this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_text) as TextView?)?.text = "${this.mDataList?.get(0)?.description}"

        // The tag strip uses the same list as the pager, so tag index and page index match one to
        // one.
        this.tagAdapter = PinJieTagAdapter(R.layout.v7_item_info_tag_layout, list)
        var tagAdapter: PinJieTagAdapter? = this.tagAdapter
        run {
            val notNullableTagAdapter: Boolean = tagAdapter != null
            // A tag tap moves the pager to that index, and the pager's own onPageSelected then
            // does the syncing.
            if (notNullableTagAdapter) tagAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    try {
                        var imageViewPager: ViewPager? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_big_vg) as ViewPager?
                        run {
                            val notNullableImageViewPager: Boolean = imageViewPager != null
                            if (notNullableImageViewPager) imageViewPager!!.setCurrentItem(position)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        (this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_tag_recy) as RecyclerView?)?.setLayoutManager(manager)
        (this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_tag_recy) as RecyclerView?)?.setAdapter(this@DetailsPinjieImageActivity.tagAdapter)

        // The first item is on screen, so its id is used for the first grid request, with page
        // still 1 and code 200.
        this.mCurrentId = if (this.mDataList == null) null else this.mDataList!!.get(0)?.id

        this.presenter?.getNotMonTageList(this.subjectId, mCurrentId, 200, "-1", page)
    }

    /**
     * Receives one page of grid items. The first call creates the adapter and the grid; later
     * calls clear the footer and then append the items when loadMore is true or replace them when
     * it is false.
     */
    override fun setAttachPictureList(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, attachPic: String, loadMore: Boolean) {
        // Any recommendation footer is removed below, so loadRecommend goes back to false until
        // setRecommentList runs again.
        this.loadRecommend = false
        // An empty page hides the grid header and clears hasAttach, which the footer line and
        // setEmptyList read.
        if (list.isEmpty()) {
            (this@DetailsPinjieImageActivity.findViewById(R.id.v7_attach_header) as LinearLayout?)?.setVisibility(View.GONE)
            this.hasAttach = false
        } else {
            (this@DetailsPinjieImageActivity.findViewById(R.id.v7_attach_header) as LinearLayout?)?.setVisibility(View.VISIBLE)
            this.hasAttach = true
        }

        this.mCount = attachPic
        if (this.adapter == null) {
            // Sets up a two-column vertical staggered grid.
            val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            (this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_recy) as RecyclerView?)?.setLayoutManager(manager)
            this.adapter = PinjieAttachAdapter(R.layout.v7_item_pinjie_attach_layout, list)
            var adapter: PinjieAttachAdapter? = this.adapter
            run {
                val notNullableAdapter: Boolean = adapter != null
                if (notNullableAdapter) adapter!!.setOnEnterDetailsClickedListener(object : PinjieAttachAdapter.OnEnterDetailsClickedListener {
                    override fun onIEnterDetailsClicked(dataList: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, pos: Int) {
                        // A tap on an empty list opens nothing.
                        if (dataList.isEmpty()) {
                            return
                        }
                        // The full list goes to WeakDataHolder under "FolderSubject" instead of
                        // into an extra; the extras carry the tapped position, the page counter,
                        // the current id and the list size.
                        val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                        intent.putExtra("position", pos)
                        intent.putExtra("detail_type", 3)
                        intent.putExtra("data_type_v7", "" + SharedPrefsUtils.getString("new_v7_his_channal"))
                        intent.putExtra("page", page)
                        intent.putExtra("MOTO_ID", mCurrentId)
                        intent.putExtra("pic_count", dataList.size)
                        // is_try is passed on as exactly "1" or "0", however the incoming value
                        // was spelled.
                        if (TextUtils.equals(this@DetailsPinjieImageActivity.isTry, "1")) {
                            intent.putExtra("is_try", "1")
                        } else {
                            intent.putExtra("is_try", "0")
                        }
                        intent.putExtra("channel", mChanelId)
                        intent.putExtra("item", this@DetailsPinjieImageActivity.item as Serializable)
                        WeakDataHolder.getInstance().saveData("FolderSubject", dataList)
                        startActivity(intent)
                        LogUtils.e("onIEnterDetailsClicked--->" + pos + "    " + dataList.size)
                    }
                })
            }
            var recyclerView: RecyclerView? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_recy) as RecyclerView?
            run {
                val notNullableAttachRecycler: Boolean = recyclerView != null
                if (notNullableAttachRecycler) recyclerView!!.setAdapter(this@DetailsPinjieImageActivity.adapter)
            }
            // Item animations are switched off before any data change, so later addData and
            // setNewData calls redraw the grid without animating.
            this@DetailsPinjieImageActivity.cleanRecyclerAnimation(this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_recy) as RecyclerView?)
            recyclerView = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_recy) as RecyclerView?
            run {
                val notNullableAttachRecycler: Boolean = recyclerView != null
                if (notNullableAttachRecycler) recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {})
            }
        } else {
            // removeAllFooterView runs before the data update, so a stale recommendation footer
            // never sits in the middle after appended items; setRecommentList adds it back.
            adapter = this.adapter
            run {
                val notNullableAttachAdapter: Boolean = adapter != null
                if (notNullableAttachAdapter) adapter!!.removeAllFooterView()
            }
            if (loadMore) {
                adapter = this.adapter
                run {
                    val notNullAttachAdapter: Boolean = adapter != null
                    if (notNullAttachAdapter) adapter!!.addData(list)
                }
            } else {
                adapter = this.adapter
                run {
                    val notNullableAdapter: Boolean = adapter != null
                    if (notNullableAdapter) adapter!!.setNewData(list)
                }
            }
        }
    }

    /**
     * Builds the recommendation footer once from groups that have items, then re-attaches it to
     * the grid adapter on later calls and sets its bottom line from hasAttach.
     */
    override fun setRecommentList(result: java.util.ArrayList<RecommendBean.ResultBean>) {
        this.loadRecommend = true
        if (this.recommendFootView == null) {
            // Keeps only groups whose list is non-empty: from three groups where one has an empty
            // list, two are kept.
            var arrayList: java.util.ArrayList<RecommendBean.ResultBean> = java.util.ArrayList<RecommendBean.ResultBean>()
            val iterator: Iterator<*> = result.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next() as RecommendBean.ResultBean
                var listBeans = bean.list
                if (listBeans != null && listBeans.size > 0) {
                    arrayList.add(bean)
                }
            }

            // If no group survives, no footer is built and recommendFootView stays null, so the
            // next call filters again.
            if (!(arrayList as Collection<*>).isEmpty()) {
                this.recommendFootView = FolderRecommondView(this, arrayList, if (TextUtils.equals(this.isTry, "1")) "1" else "0", this.mChanelId)
                if (this.hasAttach) {
                    var view: FolderRecommondView? = this.recommendFootView
                    run {
                        val notNullRecommendHasAttach: Boolean = view != null
                        if (notNullRecommendHasAttach) view!!.showBottomLine(true)
                    }
                } else {
                    var view: FolderRecommondView? = this.recommendFootView
                    run {
                        val notNullableRecommend: Boolean = view != null
                        if (notNullableRecommend) view!!.showBottomLine(false)
                    }
                }
                // The footer is added only when the grid adapter already exists; otherwise the
                // view is built but shown only after a later call reaches the else branch.
                var adapter: PinjieAttachAdapter? = this.adapter
                run {
                    val notNullAttachAdapter: Boolean = adapter != null
                    if (notNullAttachAdapter) adapter!!.addFooterView(this.recommendFootView)
                }
            }
        } else {
            // Reuses the cached footer view and ignores the new result, so its content stays as it
            // was first built.
            var adapter: PinjieAttachAdapter? = this.adapter
            run {
                val notNullFoldableAdapter: Boolean = adapter != null
                if (notNullFoldableAdapter) adapter!!.addFooterView(this.recommendFootView)
            }
            if (this.hasAttach) {
                var view: FolderRecommondView? = this.recommendFootView
                run {
                    val notNullRecommendHasAttach: Boolean = view != null
                    if (notNullRecommendHasAttach) view!!.showBottomLine(true)
                }
            } else {
                var view: FolderRecommondView? = this.recommendFootView
                run {
                    var viewIsNotNullAndRecommendHasAttach = view != null
                    if (viewIsNotNullAndRecommendHasAttach) view!!.showBottomLine(false)
                }
            }
        }
    }

    /**
     * Besides the base behaviour, this ends any load-more in progress so the layout can load the
     * next page.
     */
    override fun hideLoading() {
        super.hideLoading()

        var smartRefreshLayout: SmartRefreshLayout? = this@DetailsPinjieImageActivity.findViewById(R.id.v7_pinjie_refrsh) as SmartRefreshLayout?
        run {
            val notNullableRefresh = smartRefreshLayout != null
            if (notNullableRefresh) smartRefreshLayout!!.finishLoadMore()
        }
    }

    /**
     * With no grid items the app bar header is pinned; with items it may scroll away again.
     */
    override fun setEmptyList() {
        if (!this.hasAttach) {
            stopScrolling()
        } else {
            startScrolling()
        }
    }

    /**
     * Stores the new state and posts it on EventBus: message holds subjectId and desc is "1" for
     * collected or "0" otherwise, so other screens can update.
     */
    override fun setCollectionStatus(collection: Boolean) {
        this.mCollectionStatus = collection
        val bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = this.subjectId
        if (this.mCollectionStatus) {
            bean.desc = "1"
        } else {
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)
    }

    override fun isUseDefaultStatusBarColor(): Boolean {
        return false
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Clears the scroll flags on the app bar's first child, so the header no longer scrolls away
     * with the content.
     */
    private fun stopScrolling() {
        var appBar: AppBarLayout? = this@DetailsPinjieImageActivity.findViewById(R.id.appbar_layout) as AppBarLayout?
        val header: View? = if (appBar == null) null else appBar!!.getChildAt(0)
        val localParams = (if (header == null) null else header.getLayoutParams()) as AppBarLayout.LayoutParams
        // 0 means no scroll flags are set.
        localParams.scrollFlags = 0
        run {
            val notNUllHeader = header != null
            if (notNUllHeader) header!!.setLayoutParams(localParams as ViewGroup.LayoutParams)
        }
    }

    /**
     * The reverse of stopScrolling: it puts scroll flags back on the first child of the app bar.
     */
    private fun startScrolling() {
        var appBar: AppBarLayout? = this@DetailsPinjieImageActivity.findViewById(R.id.appbar_layout) as AppBarLayout?
        val header: View? = if (appBar == null) null else appBar!!.getChildAt(0)
        val localParams = (if (header == null) null else header.getLayoutParams()) as AppBarLayout.LayoutParams
        localParams.scrollFlags = 3
        run {
            val notNullHeader = header != null
            if (notNullHeader) header!!.setLayoutParams(localParams as ViewGroup.LayoutParams)
        }
    }

    /**
     * Sets every animation duration to 0 and turns off change animations. The cast to
     * SimpleItemAnimator is inside the try, so a different animator type only logs the exception.
     */
    private fun cleanRecyclerAnimation(recyclerView: RecyclerView?) {
        if (recyclerView != null) {
            try {
                var itemAnimator: RecyclerView.ItemAnimator? = recyclerView.getItemAnimator()
                val notNullItemAnim: Boolean = itemAnimator != null
                if (notNullItemAnim) itemAnimator!!.setAddDuration(0)
                itemAnimator = recyclerView.getItemAnimator()
                val notnullItemAnimator: Boolean = itemAnimator != null
                if (notnullItemAnimator) itemAnimator!!.setChangeDuration(0)
                itemAnimator = recyclerView.getItemAnimator()
                val notNullItemCanimator: Boolean = itemAnimator != null
                if (notNullItemCanimator) itemAnimator!!.setMoveDuration(0)
                itemAnimator = recyclerView.getItemAnimator()
                val notNullItemAnimator4: Boolean = itemAnimator != null
                if (notNullItemAnimator4) itemAnimator!!.setRemoveDuration(0)
                (recyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
                recyclerView.clearAnimation()
                LogUtils.e("cleanRecyclerAnimation------>全部清空了")
            } catch (e: Exception) {
                LogUtils.e("cleanRecyclerAnimation------>全部清空了" + e.toString())
            }

        }
    }

    /**
     * Handles "refresh_image_fav_status" messages on the main thread: message is the subject id
     * and desc is an image id, and both are passed to the grid adapter to update that item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            var subjectId = bean.message
            var image_id = bean.desc
            if (!TextUtils.isEmpty(subjectId)) {
                this@DetailsPinjieImageActivity.adapter?.upDateItemStatus(subjectId, image_id)
            }
        }
    }

    /**
     * Inflates the popup with a save row and a row that toggles collection, keeps the collect icon
     * and text for showPopupWindow, and sets the popup to 108×86 dp.
     */
    private fun initPopupWindow() {
        val view = LayoutInflater.from(this).inflate(R.layout.pinjie_detaisl_popup_layout, null)
        val saveImage: RelativeLayout = view.findViewById(R.id.blogger_image_save) as RelativeLayout
        val juBao: RelativeLayout = view.findViewById(R.id.blogger_ju_bao) as RelativeLayout
        // Dismisses the popup first, then downloads the item's PDF only if download_url and its
        // pdf field are present; otherwise it shows a toast.
        saveImage.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {

                (if (this@DetailsPinjieImageActivity.mPopupWindow != null) this@DetailsPinjieImageActivity.mPopupWindow!!.dismiss() else null)
                val downloadUrl = if (item == null) null else item!!.download_url
                if (downloadUrl != null) {
                    val pdf = downloadUrl.pdf
                    if (!TextUtils.isEmpty(pdf)) {

                        // On API 23 and above the write-storage permission is checked at runtime.
                        // If it is not granted, setPermissions opens a dialog that leads to the
                        // app settings instead of requesting the permission.
                        if (Build.VERSION.SDK_INT >= 23) {

                            val mPermissionList = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            if (!(ContextCompat.checkSelfPermission(this@DetailsPinjieImageActivity, mPermissionList[0]) == PackageManager.PERMISSION_GRANTED)) {
                                this@DetailsPinjieImageActivity.setPermissions()
                            } else {
                                presenter?.downLoadPdfFile(pdf, if (item == null) null else item!!.title)
                            }
                        } else {
                            presenter?.downLoadPdfFile(pdf, if (item == null) null else item!!.title)
                        }
                    } else {
                        ToastUtils.showShort("该主题没有pdf主题!")
                    }
                } else {
                    ToastUtils.showShort("该主题没有pdf主题!")
                }
            }
        })

        // This row toggles collection: it sends startCollection with code 500 when not collected
        // and deletelCollection with code 600 when collected, and the result comes back through
        // setCollectionStatus.
        juBao.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                (if (this@DetailsPinjieImageActivity.mPopupWindow != null) this@DetailsPinjieImageActivity.mPopupWindow!!.dismiss() else null)
                if (!this@DetailsPinjieImageActivity.mCollectionStatus) {
                    this@DetailsPinjieImageActivity.presenter?.startCollection(this@DetailsPinjieImageActivity.subjectId, 500, "-1")
                } else {
                    this@DetailsPinjieImageActivity.presenter?.deletelCollection(this@DetailsPinjieImageActivity.subjectId, 600, "-1")
                }
            }
        })

        // Kept in fields so that showPopupWindow can change the icon and text for the current
        // state.
        this.collectionIcon = view.findViewById(R.id.collection_icon) as FontIconView?
        this.collectionText = view.findViewById(R.id.collection_text) as TextView?
        this.mPopupWindow = PopupWindow(view, SizeUtils.dp2px(108f), SizeUtils.dp2px(86f))

        // Focusable and outside-touchable let a tap outside or the back key close the popup.
        var windowOne: PopupWindow? = this@DetailsPinjieImageActivity.mPopupWindow
        val needSetFocus = windowOne != null
        if (needSetFocus) windowOne!!.setFocusable(true)




        val notNullWindow: Boolean = this@DetailsPinjieImageActivity.mPopupWindow != null
        if (notNullWindow) this@DetailsPinjieImageActivity.mPopupWindow!!.setOutsideTouchable(true)
        // A background drawable is set because older PopupWindow versions only dismiss on outside
        // touch when one is present.
        if (notNullWindow) this@DetailsPinjieImageActivity.mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        if (notNullWindow) this@DetailsPinjieImageActivity.mPopupWindow!!.update()
        if (notNullWindow) this@DetailsPinjieImageActivity.mPopupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener { })
    }

    /**
     * Refreshes the collect label from mCollectionStatus and then shows the popup near the right
     * edge.
     */
    private fun showPopupWindow() {
        if (this.mPopupWindow != null) {
            if (this.mCollectionStatus) {
                this.collectionIcon?.setText(R.string.v7_like_fill)
                this.collectionIcon?.setTextColor(this.resources.getColor(R.color.color_ff3c74))
                this.collectionText?.text = "取消收藏"
            } else {
                this.collectionIcon?.setText(R.string.v7_like)
                this.collectionIcon?.setTextColor(Color.BLACK)
                this.collectionText?.text = "收藏主题"
            }
            // x is the screen width minus the popup width minus 10 dp. On a 1080 px screen at
            // density 3, with a 324 px popup, x = 1080 − 324 − 30 = 726; y is 30 dp plus 102 px.
            this.mPopupWindow?.showAtLocation(this@DetailsPinjieImageActivity.findViewById<View>(R.id.folder_share), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (if (this.mPopupWindow == null) 0 else this.mPopupWindow!!.getWidth()) - SizeUtils.dp2px(10f), SizeUtils.dp2px(30f) + 102)
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_pinjie_details_layout
    }

    /**
     * Shows a dialog whose confirm button opens this app's system settings page; cancel does
     * nothing.
     */
    private fun setPermissions() {
        DialogUtils.showDialog(mContext, null, "设备读写权限已被禁止，请在应用设置中打开相关权限。", true, false, object : DialogOnClickListener {
            override fun onConfirm() {
                val localIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null))
                mContext.startActivity(localIntent)
            }

            override fun onCancel() {

            }
        })
    }

    override fun setActivityPageName(): String {
        return "拼接图-服装-竖屏"
    }
}
