/*
 * Shows the pictures of one book subject in landscape: a vertical pager holds the full pictures
 * and a side RecyclerView holds thumbnails. Any page change, whether from a thumbnail tap, a pager
 * swipe or the pager adapter's own scroll callback, moves the other view, the page labels and the
 * heart icon to the same index in mCurrentPage. initData wires the header buttons, the collapsible
 * thumbnail panel and the more-menu popup, then asks the presenter for the picture list, and
 * setBookViewPager builds both views from a list. Favorites go out as one JSON POST per action,
 * and its integer tag (500/600 subject, 501/601 shoes, 603/604 picture) is matched again in
 * onSuccess and onServerError. dispatchTouchEvent times down, move and up itself to turn a still
 * 700 ms press into a save-picture dialog, while ImageZoomScale sees every touch first and is tied
 * to the pager adapter only while the screen is resumed.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.sylavio.zoomhelper.ImageZoomScale
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BookSubjectContract
import com.talravel.app.android._av7._presenter.BookSubjectPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.user.GalleryTabShoesActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BookPagerLandScopeAdapter
import com.talravel.app.android._av7.adapter.LandScaperBookSubjectShoesNew
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean
import com.talravel.app.android._av7.domain.InfomationImageListBean.ResultBean.ListBean.TabMapBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.NOAlphaAnimationForRecy
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._av7.view.VerticalViewPager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import java.util.ArrayList
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the contract's ViewInfo so the presenter can hand the picture list here, and
 * StringCallBackListener because every favorite request passes this activity as its listener.
 */
class DetailsShoesLandscapeBookSubjectActivity : BaseActivity(), BookSubjectContract.ViewInfo, StringCallBackListener<BaseResponse> {

    /**
     * Created in initPresenter; initData only reaches it through ?., so the list request is
     * skipped if it is still null at that point.
     */
    private var mPresenter: BookSubjectPresenter? = null
    /**
     * Pager adapter built in setBookViewPager; until it exists, the like button, the heart refresh
     * and the long press do nothing.
     */
    private var adapter: BookPagerLandScopeAdapter? = null
    /**
     * Set from the shoes_type_book_981 extra; "shoes" or "shoes_mag" routes the popup favorite to
     * the shoes requests (type "1"), and any other value routes it to the subject requests (type
     * "2").
     */
    private var shoesType: String? = ""
    /**
     * Start page for the pager and the thumbnail list; both read position ?: 0, so 0 opens on the
     * first picture and the page label reads 1.
     */
    private var position: Int? = 0
    /**
     * Index of the page on screen, updated by onPageSelected; the heart, the like button and the
     * long press all read the picture at this index.
     */
    private var mCurrentPage: Int = 0
    private var itemId: String? = ""
    /**
     * Favorite state of the whole subject, not of a picture; seeded from item.isFav and changed
     * only by setCollectionStatus after a successful 500/501/600/601 call.
     */
    private var isFav: Boolean? = false
    /**
     * Read from the same extra as shoesType, but kept separately; it is passed to the presenter
     * and forwarded to DetailsShoesBookListActivity.
     */
    private var shoeType: String? = ""
    /**
     * Heart glyph inside the more-menu popup, found in initPopupWindow and redrawn by
     * setCollectionStatus.
     */
    private var collectionIcon: FontIconView? = null
    private var mPopupWindow: PopupWindow? = null
    private var item: ListBean? = null
    private var isTry: String? = null
    private var commendMap: TabMapBean? = null
    private var commendKey: String? = ""
    private var adapterRecy: LandScaperBookSubjectShoesNew? = null
    /**
     * True between onResume and onPause; setBookViewPager uses it to register the new adapter with
     * ImageZoomScale when onResume ran before the adapter existed.
     */
    private var isScreenResumed = false
    /**
     * Picture a picture-favorite request was sent for; the 603/604 branches of onSuccess update
     * this one first, so the right picture is flipped even if the page changed while the request
     * was pending.
     */
    private var mFavItem: ListBean? = null
    /**
     * Main-thread handler used as a timer: the long-press runnable is posted on it and
     * removeCallbacksAndMessages(null) cancels it; handleMessage is empty because no messages are
     * sent.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_book_subject_land_scape_activity_layout
    }

    override fun initView() {
    }

    /**
     * Reads the subject from the intent, wires the header controls and the panel toggle, restores
     * the panel state from preferences and requests the picture list. The guide-overlay check
     * repeats inside each handler, so none of these actions fires while the guide is showing.
     */
    override fun initData() {
        item = intent.getSerializableExtra("item") as ListBean
        if (item == null) {
            return
        }
        SharedPrefsUtils.setString("shoe_booke_mod_look", "0")
        shoeType = intent.getStringExtra("shoes_type_book_981")

        val title = item?.title
        itemId = item?.id
        shoesType = intent?.getStringExtra("shoes_type_book_981")
        isFav = item?.isFav
        // Closing the guide records "3" through AdataBeanConver and re-enables zoom actions, which
        // setBookViewPager stopped while the guide was shown.
        findViewById<TextView>(R.id.finish_guide)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<LinearLayout>(R.id.guide_container)?.visibility = View.GONE
                AdataBeanConver.saveGuideInfo(this@DetailsShoesLandscapeBookSubjectActivity, "3")
                ImageZoomScale.getInstance().setNeedStopAction(false)
            }
        })
        findViewById<LinearLayout>(R.id.guide_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //防止点击图片的时候，穿透到原有的页面，防止图片切换
            }
        })
        // Appending "" turns a null title into the text "null" instead of passing a null
        // CharSequence.
        findViewById<TextView>(R.id.title_desc)?.text = title + ""
        // Opens the list view of the same subject, passing on item, shoeType and channel, then
        // finishes this activity, so going back from the list does not return here; ignored while
        // the guide overlay is showing.
        findViewById<LinearLayout>(R.id.pinjie_fu_tu_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<LinearLayout>(R.id.guide_container) != null) {
                    if (findViewById<LinearLayout>(R.id.guide_container).visibility == View.VISIBLE) {
                        return
                    }
                }
                var intent = Intent();
                intent.setClass(this@DetailsShoesLandscapeBookSubjectActivity, DetailsShoesBookListActivity::class.java);
                intent.putExtra("item", item)
                intent.putExtra("shoes_type_book_981", shoeType)
                intent.putExtra("channel", item?.channel)
                startActivity(intent);
                finish()
            }
        })


        findViewById<FontIconView>(R.id.pinjie_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DetailsShoesLandscapeBookSubjectActivity.finish()
            }
        })
        initPopupWindow()
        // Shows the more-menu popup near the top right at x = screen width − popup width − 10 dp
        // and y = 30 dp + 102 px. On a 1920 px wide screen where dp2px gives 294 for 98 dp and 30
        // for 10 dp, x is 1920 − 294 − 30 = 1596.
        findViewById<LinearLayout>(R.id.pinjie_more)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<LinearLayout>(R.id.guide_container) != null) {
                    if (findViewById<LinearLayout>(R.id.guide_container).visibility == View.VISIBLE) {
                        return
                    }
                }
                PrintlnUtils.pringLog("pinjie_more---------------------------")
                val mPopupWindow = mPopupWindow
                if (mPopupWindow != null) {
                    mPopupWindow!!.showAtLocation(
                            findViewById<LinearLayout>(R.id.pinjie_more), Gravity.NO_GRAVITY,
                            ScreenUtils.getScreenWidth() - mPopupWindow!!.getWidth() - SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(30f) + 102)
                }
            }
        })
        // Toggles the thumbnail panel. Hiding it shows the right arrow and sets the toggle's left
        // margin to 0; showing it restores the left arrow and a left margin of x129. The state is
        // saved as "1" (closed) or "0" (open) under close_pin_jie_tab_scrool_001.
        findViewById<LinearLayout>(R.id.open_or_close_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<CardView>(R.id.cardview) != null && findViewById<CardView>(R.id.cardview).visibility == View.VISIBLE) {
                    findViewById<CardView>(R.id.cardview)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_right)
                    // The cast works only when the toggle sits in a RelativeLayout; otherwise the
                    // exception is swallowed and the margin stays as it was.
                    try {
                        (findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
                    } catch (e: Exception) {
                    }
                    SharedPrefsUtils.setString("close_pin_jie_tab_scrool_001", "1")
                } else {
                    findViewById<CardView>(R.id.cardview)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_left)
                    SharedPrefsUtils.setString("close_pin_jie_tab_scrool_001", "0")
                    try {
                        (findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams).setMargins(resources.getDimension(R.dimen.x129).toInt(), 0, 0, 0)
                    } catch (e: Exception) {
                    }
                }

            }
        })
        // Restores the panel from the saved flag; any value other than "1", including a missing
        // one, opens the panel and writes "0" back.
        if (TextUtils.equals(SharedPrefsUtils.getString("close_pin_jie_tab_scrool_001"), "1")) {
            findViewById<CardView>(R.id.cardview)?.visibility = View.GONE
            findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_right)
            try {
                (findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
            } catch (e: Exception) {
            }
        } else {
            findViewById<CardView>(R.id.cardview)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_left)
            SharedPrefsUtils.setString("close_pin_jie_tab_scrool_001", "0")
            try {
                (findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams).setMargins(resources.getDimension(R.dimen.x129).toInt(), 0, 0, 0)
            } catch (e: Exception) {
            }

        }

        // Requests the subject's pictures; itemId ?: "" sends an empty id rather than null.
        // setBookViewPager is the ViewInfo method that builds the screen from a picture list.
        mPresenter?.getBookPictureList(itemId ?: "", 100, "下载中,请稍等", "3", shoeType)

        // The like button acts on the picture on screen. A favorited picture is remembered in
        // mFavItem and removed at once (tag 604). Otherwise GalleryTabShoesActivity opens, and the
        // add is sent later from scanModeMessage when on_shoes_gallery_chooesed_767 arrives with a
        // folder id.
        findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (adapter != null && mCurrentPage < adapter!!.count) {
                    val currentItem = adapter!!.getCurrentItem(mCurrentPage)
                    if (currentItem != null && currentItem.isFav == true) {
                        mFavItem = currentItem
                        deleteCollectionPic(currentItem.id, 3)
                    } else {
                        var intent = Intent(this@DetailsShoesLandscapeBookSubjectActivity, GalleryTabShoesActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        })
        ImageZoomScale.getInstance().setMinScale(1f)
    }

    /**
     * Builds both views from the same list, so a thumbnail index and a pager index refer to the
     * same picture. The pager's change listener is attached before its adapter, and the start
     * page, labels and heart are set last.
     */
    override fun setBookViewPager(list: ArrayList<ListBean>) {


        adapterRecy = LandScaperBookSubjectShoesNew(R.layout.v7_item_pinjie_land_scanpe_new, list)
        adapterRecy?.setHasStableIds(true)
        var LayoutManager = LinearLayoutManager(this)
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.left_recy_sub)?.setLayoutManager(LayoutManager);
        findViewById<RecyclerView>(R.id.left_recy_sub)?.itemAnimator = NOAlphaAnimationForRecy()
        PrintlnUtils.pringLog("----NoAlphaItemAnimator")
        findViewById<RecyclerView>(R.id.left_recy_sub)?.adapter = adapterRecy
        // Only a start page past 0 scrolls the thumbnail list and moves its highlight.
        if ((position ?: 0) > 0) {
            findViewById<RecyclerView>(R.id.left_recy_sub)?.scrollToPosition(position ?: 0)
            adapterRecy?.setPosition(position ?: 0)
        }

        // Tapping a thumbnail only moves the pager; the pager's onPageSelected then updates the
        // labels, the highlight and the heart.
        adapterRecy?.setOnItemClickedListener(object : LandScaperBookSubjectShoesNew.OnItemClickedListener {
            override fun onItemClicked(position: Int) {
                findViewById<VerticalViewPager>(R.id.v7_book_view_pager)?.setCurrentItem(position)
            }

        })

        // The guide shows when the stored guide string is empty or lacks "3", and ImageZoomScale
        // is told to stop its actions while it shows. A stored "12" shows the guide; "123" hides
        // it, because the check is a substring match.
        val flag = TextUtils.isEmpty(SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_"))
        if (flag) {
            findViewById<LinearLayout>(R.id.guide_container)?.visibility = View.VISIBLE
            ImageZoomScale.getInstance().setNeedStopAction(true)
        } else {
            val string = SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_");
            if (!string.contains("3")) {
                findViewById<LinearLayout>(R.id.guide_container)?.visibility = View.VISIBLE
                ImageZoomScale.getInstance().setNeedStopAction(true)
            } else {
                findViewById<LinearLayout>(R.id.guide_container)?.visibility = View.GONE
                ImageZoomScale.getInstance().setNeedStopAction(false)
            }
        }
        // A null isTry reaches the adapter as an empty string.
        adapter = BookPagerLandScopeAdapter(this, list, isTry ?: "")
        // onResume may already have run while adapter was null, and its registration failed inside
        // the try; registering here covers that order.
        if (isScreenResumed) {
            ImageZoomScale.getInstance().addOnZoomStateChangedListener(adapter!!)
        }
        if (adapter != null) {
            // A scroll reported by the adapter sets the thumbnail scroll and highlight, the pager
            // page and the 1-based labels to the same index; an exception from any step is
            // swallowed.
            adapter!!.setOnPhotoPagerScrolledListener(object : BookPagerLandScopeAdapter.OnPhotoPagerScrolledListener {
                override fun onPageScrolled(position: Int) {
                    try {
                        findViewById<RecyclerView>(R.id.left_recy_sub)?.scrollToPosition(position)
                        adapterRecy?.setPosition(position)
                        findViewById<VerticalViewPager>(R.id.v7_book_view_pager)?.setCurrentItem(position)
                        findViewById<TextView>(R.id.page_text)?.setText("" + (position + 1))
                        findViewById<TextView>(R.id.page_text_total)?.setText("" + adapter?.count)
                    } catch (e: Exception) {
                    }
                }

                override fun onPageLongPress(get: ListBean) {
                }

            })
        }

        // Any pager scroll or state change cancels the pending long-press runnable and clears the
        // tap timing, so a swipe that began as a press never opens the save dialog.
        findViewById<VerticalViewPager>(R.id.v7_book_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (mHandler != null)
                    mHandler!!.removeCallbacksAndMessages(null)
                firstClickTime = 0L
                secondClickTime = 0L
                isDoubleClicks = false
            }

            // Page 0 of 12 shows "1" and "12". The new index is also posted as
            // refresh_book_subject_position_1077 for other subscribers, and the heart is redrawn
            // for the new picture.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.page_text)?.setText("" + (position + 1))
                findViewById<TextView>(R.id.page_text_total)?.setText("" + adapter?.count)
                mCurrentPage = position
                adapterRecy?.setPosition(mCurrentPage)
                findViewById<RecyclerView>(R.id.left_recy_sub)?.scrollToPosition(mCurrentPage)
                var bean = MessageBean()
                bean.messageType = "refresh_book_subject_position_1077"
                bean.mPageView = mCurrentPage
                EventBus.getDefault().post(bean)
                setCurrentColllectionStatus()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (mHandler != null)
                    mHandler!!.removeCallbacksAndMessages(null)
                firstClickTime = 0L
                secondClickTime = 0L
                isDoubleClicks = false
            }

        })
        // The adapter goes on first, then the labels and the start page. mCurrentPage and the
        // heart are set directly because selecting the page already shown need not fire
        // onPageSelected.
        findViewById<VerticalViewPager>(R.id.v7_book_view_pager)?.adapter = adapter
        findViewById<TextView>(R.id.page_text)?.setText((1 + (position ?: 0)).toString())
        findViewById<TextView>(R.id.page_text_total)?.setText("" + (adapter?.count ?: null))
        findViewById<VerticalViewPager>(R.id.v7_book_view_pager)?.currentItem = position ?: 0
        mCurrentPage = position ?: 0
        setCurrentColllectionStatus()
    }

    /**
     * Draws the like button filled when the picture at mCurrentPage has isFav == true, and
     * outlined for false or null. It does nothing while there is no adapter or when mCurrentPage
     * is past its count.
     */
    private fun setCurrentColllectionStatus() {
        if (adapter != null && mCurrentPage < adapter!!.count) {
            var currentItem = adapter!!.getCurrentItem(mCurrentPage)
            if (currentItem != null && currentItem.isFav == true) {
                findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.like_pre)
            } else {
                findViewById<ImageView>(R.id.v7_folder_pic_details_like_)?.setImageResource(R.mipmap.like_nor)
            }
        }
    }

    /**
     * Asks for confirmation, then hands the picture's vip_picture to AsynDownLoagPic. Only a
     * missing isRight, or an isRightB equal to false, refuses with a toast; a null isRightB is not
     * equal to false, so the download goes ahead. Any exception in the check or the start is
     * swallowed.
     */
    fun downLoadPicture(get: ListBean) {
        DialogUtils.showDialog(this, "", "是否保存图片", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                try {
                    if (get == null || get.isRight == null || get.isRight?.isRightB == false) {
                        ToastUtils.showShort("暂无下载权限！")
                    } else
                        AsynDownLoagPic(mContext).execute(get?.vip_picture)
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {
            }

        })
    }

    /**
     * Runs on the main thread for each MessageBean on the bus but reacts only to
     * on_shoes_gallery_chooesed_767. It sends the add-picture favorite for the page on screen into
     * folder bean.bloggerImageId and keeps that picture in mFavItem for onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "on_shoes_gallery_chooesed_767")) {
            if (adapter != null && mCurrentPage < adapter!!.count) {
                var currentItem = adapter!!.getCurrentItem(mCurrentPage)
                mFavItem = currentItem
                startCollectionPic(currentItem?.id, bean.bloggerImageId, 3)
            }
        }
    }

    /**
     * Adds the subject to favorites as type "1" through the shoes endpoint. The body is the JSON
     * of ReqParams with controller UserCenter and func addFav, and this activity is passed as the
     * listener together with the tag (501 from the popup).
     */
    fun startCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params!!.params.id = subject_id
        params!!.params.type = "1"
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Same request as startCollectionShoes but with func delFav; the popup calls it with tag 601.
     */
    fun deletelCollectionShoes(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params!!.params.id = subject_id
        params!!.params.type = "1"
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Removes a non-shoes subject favorite: type "2" through getInfoMationV7Base, called with tag
     * 600 from the popup.
     */
    fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params!!.params.id = subject_id
        params!!.params.type = "2"
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Adds a non-shoes subject favorite: type "2" through getInfoMationV7Base, called with tag 500
     * from the popup.
     */
    fun startCollection(subject_id: String?, tag: Int, msg: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params!!.params.id = subject_id
        params!!.params.type = "2"
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Dispatches on entity?.tag, whose cases match the tags the request methods pass to
     * postParams; a null entity or an unknown tag does nothing. Subject tags 500/501 and 600/601
     * go through setCollectionStatus, while 603/604 change only a picture.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            500 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true);
            }
            600 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false);
            }
            501 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }
            601 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false)
            }
            // A picture favorite only flips the local isFav of the picture it was sent for and
            // redraws the heart. Unlike the subject cases, no event is posted.
            603 -> {
                if (mCurrentPage < adapter!!.count) {
                    val currentItem = mFavItem ?: adapter!!.getCurrentItem(mCurrentPage)
                    currentItem?.isFav = true
                }
                setCurrentColllectionStatus()
            }
            604 -> {
                // Clears isFav on the picture the delete was sent for (mFavItem), or on the
                // picture on screen when mFavItem is null, then redraws the heart.
                if (mCurrentPage < adapter!!.count) {
                    val currentItem = mFavItem ?: adapter!!.getCurrentItem(mCurrentPage)
                    currentItem?.isFav = false
                }
                setCurrentColllectionStatus()
            }
        }
    }

    /**
     * Keeps isFav and item.isFav equal and redraws the popup heart, filled pink or outlined black.
     * It then posts refresh_subject_fav_status with itemId and desc "1" or "0" for other
     * subscribers.
     */
    fun setCollectionStatus(collection: Boolean) {
        isFav = collection
        item?.isFav = collection
        if (isFav == true) {
            collectionIcon?.setText(getResources().getString(R.string.v7_like_fill))
            collectionIcon?.setTextColor(getResources().getColor(R.color.color_ff3c74))
        } else {
            collectionIcon?.setText(getResources().getString(R.string.v7_like))
            collectionIcon?.setTextColor(Color.BLACK)
        }
        var bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = itemId
        if (isFav == true) {
            bean.desc = "1"
        } else {
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)
    }

    /**
     * Shows the error text as given; the "" + makes a null desc read "null".
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)
    }

    /**
     * Only reports the failure: no favorite state or icon changes, and tags outside these six show
     * nothing.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when (tag) {
            500 -> {
                ToastUtils.showShort("收藏失败!")
            }
            600 -> {
                ToastUtils.showShort("取消收藏失败!")
            }
            501 -> {
                ToastUtils.showShort("收藏失败!")
            }
            601 -> {
                ToastUtils.showShort("取消收藏失败!")
            }
            603 -> {
                ToastUtils.showShort("收藏失败!")
            }
            604 -> {
                ToastUtils.showShort("取消收藏失败!")
            }

        }
    }

    override fun initPresenter() {
        mPresenter = BookSubjectPresenter(this, this)
    }

    /**
     * Returns true to the base activity; scanModeMessage receives events only while this object is
     * registered with EventBus.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Tap timing for dispatchTouchEvent: firstClickTime is set on the first down of a gesture, and
     * 0 in both click times means no press is pending, so the next down starts a new 700 ms timer.
     */
    var firstClickTime = 0L
    var secondClickTime = 0L
    /**
     * Gap between the first and a later down; a gap under 500 ms is treated as a double tap, which
     * only logs.
     */
    var stillTime = 0L
    var isDoubleClicks = false
    /**
     * Raw screen coordinates of the last move and of the down that started the gesture, compared
     * against an 80 px drift limit.
     */
    var moveY = 0f
    var moverX = 0f
    var startY = 0f
    var startX = 0f
    /**
     * True once the finger has lifted or drifted past 80 px; the long-press runnable reads false
     * as a press still held in place.
     */
    private var isUp = false

    /**
     * Times single-finger touches below the top band (raw y > 40 dp + 25 px) and right of the left
     * band (raw x > x140) to detect long presses. Every event, timed or not, is then offered to
     * ImageZoomScale first.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val ys = ev?.getRawY()
        val count = ev?.pointerCount ?: 0
        val ymin = SizeUtils.dp2px(40f) + 25
        val yx = ev?.getRawX()
        val xmin = resources.getDimension(R.dimen.x140)
        PrintlnUtils.pringLog("dispatchTouchEvent-->ys  " + ys)
        PrintlnUtils.pringLog("dispatchTouchEvent-->yx  " + yx + "  ymin-->" + ymin + "  xmin->" + xmin)
        findViewById<LinearLayout>(R.id.guide_container)?.visibility
        var flag = false
        // Two fingers, or a touch inside either band, skip the timing below but still reach the
        // zoom helper.
        flag = if (((ys ?: 0f) > ymin && (yx ?: 0f) > xmin) && (count == 1)) true else false
        if (flag) {
            when (ev?.action) {
                MotionEvent.ACTION_MOVE -> {
                    moverX = ev!!.getRawX().toFloat();
                    moveY = ev!!.getRawY().toFloat();
                    // With a down at (500, 400), a move to (560, 470) is 60 and 70 px off and
                    // keeps the press; a move to (500, 490) is 90 px off and sets isUp, so the
                    // timer takes its reset branch.
                    if ((Math.abs(moveY - startY) > 80 || Math.abs(moverX - startX) > 80)) {
                        isUp = true
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    startX = ev!!.getRawX().toFloat();
                    startY = ev!!.getRawY().toFloat();
                    isUp = false
                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)

                    // Only the first down of a gesture starts the timer; a down that arrives while
                    // a click time is still set is measured as a possible double tap instead.
                    if (firstClickTime == 0L && secondClickTime == 0L) {
                        firstClickTime = System.currentTimeMillis()
                        val count2 = count
                        // 延时0.7秒执行
                        mHandler.postDelayed(object : Runnable {
                            override fun run() {
                                PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed  01")
                                if (!isUp) {
                                    // 长按
                                    PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 长按")
                                    firstClickTime = 0L
                                    secondClickTime = 0L
                                    isDoubleClicks = false
                                    // Opens the save dialog only when zoom is not active, the
                                    // adapter has a picture at mCurrentPage and the guide overlay
                                    // is hidden; the return only ends this runnable.
                                    if (count2 == 1
                                            && !ImageZoomScale.getInstance().isZooming) {
                                        if (adapter != null) {
                                            val currentItem = adapter?.getCurrentItem(mCurrentPage)
                                            if (currentItem != null) {
                                                if (findViewById<LinearLayout>(R.id.guide_container) != null) {
                                                    if (findViewById<LinearLayout>(R.id.guide_container).visibility == View.VISIBLE) {
                                                        return
                                                    }
                                                }
                                                downLoadPicture(currentItem)
                                            }
                                        }
                                    }
                                } else {
                                    if (!isDoubleClick()) {
                                        PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 点击")
                                    }
                                    isDoubleClicks = false
                                    // 延时后，两个变量均为0，在此赋值0
                                    firstClickTime = 0L
                                    secondClickTime = 0L
                                }
                            }
                        }, 700)
                    } else {
                        PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03  secondClickTime=" + secondClickTime + "   secondClickTime=" + secondClickTime)
                        secondClickTime = System.currentTimeMillis()
                        stillTime = secondClickTime - firstClickTime
                        // Downs 400 ms apart give stillTime 400, which is under 500, so the gap is
                        // logged as a double tap.
                        if (stillTime < 500) {
                            PrintlnUtils.pringLog("dispatchTouchEvent----->postDelayed03 双击")
                        }
                    }
                }
                // Lifting the finger removes the pending long-press runnable and clears the tap
                // timing.
                MotionEvent.ACTION_UP -> {
                    mHandler.removeCallbacksAndMessages(null)
                    isUp = true
                    isDoubleClicks = false
                    firstClickTime = 0L
                    secondClickTime = 0L
                }
            }
        }
        // The || short-circuits: when ImageZoomScale consumes the event, super.dispatchTouchEvent
        // is not called and no view in the window sees it.
        val dispatchTouchEvent = ImageZoomScale.getInstance().dispatchTouchEvent(ev!!, this) || super.dispatchTouchEvent(ev)
        return dispatchTouchEvent
    }

    /**
     * Builds the more-menu popup once, from initData; its heart shows isFav at that moment, and
     * setCollectionStatus keeps it current after that.
     */
    private fun initPopupWindow() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.pinjie_detaisl_popup_layout_land_scape, null)
        var blogger_image_save: RelativeLayout = contentView.findViewById<RelativeLayout>(R.id.blogger_image_save)
        var blogger_ju_bao: RelativeLayout = contentView.findViewById<RelativeLayout>(R.id.blogger_ju_bao)

        // This entry closes the menu and opens the share panel through showShareWindowsfor.
        blogger_image_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mPopupWindow != null) {
                    if (mPopupWindow != null) {
                        mPopupWindow!!.dismiss()
                    }
                }
                showShareWindowsfor()
            }

        })
        // Toggles the subject favorite. "shoes" and "shoes_mag" use the shoes requests (delete
        // 601, add 501); any other shoesType uses the subject requests (delete 600, add 500). A
        // null isFav counts as not favorited, so the entry adds.
        blogger_ju_bao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mPopupWindow != null) {
                    if (mPopupWindow != null) {
                        mPopupWindow!!.dismiss()
                    }
                }
                val shoes = TextUtils.equals(this@DetailsShoesLandscapeBookSubjectActivity.shoesType, "shoes")
                if (shoes
                        || TextUtils.equals(this@DetailsShoesLandscapeBookSubjectActivity.shoesType, "shoes_mag")) {
                    if (isFav != null && isFav!!) {
                        deletelCollectionShoes(itemId, 601, "-1")
                    } else {
                        startCollectionShoes(itemId, 501, "-1")
                    }
                } else {
                    if (this@DetailsShoesLandscapeBookSubjectActivity.isFav != null && this@DetailsShoesLandscapeBookSubjectActivity.isFav!!) {
                        deletelCollection(itemId, 600, "-1")
                    } else {
                        startCollection(itemId, 500, "-1")
                    }
                }
            }
        })
        collectionIcon = contentView.findViewById<FontIconView>(R.id.collection_icon)
        if (isFav != null && isFav!!) {
            collectionIcon?.setText(getResources().getString(R.string.v7_like_fill))
            collectionIcon?.setTextColor(getResources().getColor(R.color.color_ff3c74))
        } else {
            collectionIcon?.setText(getResources().getString(R.string.v7_like))
            collectionIcon?.setTextColor(Color.BLACK)
        }
        // 98 × 86 dp; it is focusable and outside-touchable with a background drawable set, so a
        // tap outside closes it.
        mPopupWindow = PopupWindow(contentView, SizeUtils.dp2px(98f), SizeUtils.dp2px(86f))
        if (mPopupWindow != null) {
            mPopupWindow!!.setFocusable(true)
        }
        if (mPopupWindow != null) {
            mPopupWindow!!.setOutsideTouchable(true)
        }
        if (mPopupWindow != null) {
            mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
        }
        if (mPopupWindow != null) {
            mPopupWindow!!.update()
        }
        if (mPopupWindow != null) {
            mPopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                }

            })
        }

    }

    /**
     * Releases the shared ImageZoomScale state and removes any pending long-press runnable from
     * the handler.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageZoomScale.getInstance().release()
        mHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Lets the zoom helper animate any open zoom away before the normal back handling; a failure
     * there does not block going back.
     */
    override fun onBackPressed() {
        try {
            ImageZoomScale.getInstance().animateDismiss()
        } catch (e: Exception) {
        }
        super.onBackPressed()
    }

    /**
     * Creates a new share panel on each call, 120 dp wide and full height, at the right edge of
     * book_root_view (x = screen width − 120 dp, y = 0). Each of its four entries calls doShare
     * with 1 to 4 and then closes the panel.
     */
    fun showShareWindowsfor() {
        PrintlnUtils.pringLog("showShareWindowsfor--->")
        val contentView = LayoutInflater.from(this).inflate(R.layout.v7_3_land_scape_share_layout, null)
        var v7_share_weichat = contentView.findViewById<LinearLayout>(R.id.v7_share_weichat)
        var mSharePopupWindow: PopupWindow? = PopupWindow(contentView, SizeUtils.dp2px(120f), ViewGroup.LayoutParams.MATCH_PARENT)
        v7_share_weichat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DetailsShoesLandscapeBookSubjectActivity.doShare(1)
                if (mSharePopupWindow != null) {
                    mSharePopupWindow!!.dismiss()
                }
            }
        })
        var v7_share_qq = contentView.findViewById<LinearLayout>(R.id.v7_share_qq)
        v7_share_qq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DetailsShoesLandscapeBookSubjectActivity.doShare(2)
                if (mSharePopupWindow != null) {
                    mSharePopupWindow!!.dismiss()
                }
            }
        })
        var v7_share_weichat_pengyou_quan = contentView.findViewById<LinearLayout>(R.id.v7_share_weichat_pengyou_quan)
        v7_share_weichat_pengyou_quan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                this@DetailsShoesLandscapeBookSubjectActivity.doShare(3)
                if (mSharePopupWindow != null) {
                    mSharePopupWindow!!.dismiss()
                }
            }
        })
        var v7_share_save_or_collection = contentView.findViewById<LinearLayout>(R.id.v7_share_save_or_collection)
        var v7_share_save_or_collection_icon = contentView.findViewById<FontIconView>(R.id.v7_share_save_or_collection_icon)
        var v7_share_save_or_collection_text = contentView.findViewById<TextView>(R.id.v7_share_save_or_collection_text)
        // The fourth entry of this layout gets the QQ-space text and icon in black here, and it
        // calls doShare(4).
        v7_share_save_or_collection_text.setText("QQ空间")
        v7_share_save_or_collection_text.setTextColor(resources.getColor(R.color.color_000000))
        v7_share_save_or_collection_icon.setTextColor(resources.getColor(R.color.color_000000))
        v7_share_save_or_collection_icon.setText(resources.getText(R.string.v7_qqzone))
        v7_share_save_or_collection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DetailsShoesLandscapeBookSubjectActivity.doShare(4)
                if (mSharePopupWindow != null) {
                    mSharePopupWindow!!.dismiss()
                }
            }
        })

        if (mSharePopupWindow != null) {
            mSharePopupWindow!!.setFocusable(true)
        }
        // 0x00000 is a fully transparent color, so only the panel's own layout is drawn.
        val dw = ColorDrawable(0x00000)
        if (mSharePopupWindow != null) {
            mSharePopupWindow!!.setBackgroundDrawable(dw)
        }
        if (mSharePopupWindow != null) {
            mSharePopupWindow!!.setOutsideTouchable(true)
        }
        if (mSharePopupWindow != null) {
            mSharePopupWindow!!.update()
        }
        if (mSharePopupWindow != null)
            mSharePopupWindow!!.setAnimationStyle(R.style.PullUpDownPopupAnimation);
        if (mSharePopupWindow != null) {
            // The window is dimmed to 0.6 while the panel shows; any dismissal restores 1.0.
            mSharePopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setBackgroundAlpha(1.0f)
                }

            })
        }

        PrintlnUtils.pringLog("showShareWindowsfor--->" + mSharePopupWindow + "  " + contentView)
        if (mSharePopupWindow != null)
            mSharePopupWindow!!.showAtLocation(
                    findViewById<RelativeLayout>(R.id.book_root_view), Gravity.NO_GRAVITY,
                    ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120f),
                    0)
        setBackgroundAlpha(0.6f)
    }

    /**
     * Any alpha below 1.0 also sets FLAG_DIM_BEHIND, and exactly 1.0 clears it, so the onDismiss
     * call fully undoes the dim.
     */
    private fun setBackgroundAlpha(bgAlpha: Float) {
        val lp = getWindow().getAttributes()
        lp.alpha = bgAlpha
        if (bgAlpha == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        getWindow().setAttributes(lp)
    }

    /**
     * Shares the subject, not the picture on screen: its share_url, title and title_picture go out
     * with the type picked in the share panel (1 to 4). Without an item it only shows a toast.
     */
    override fun doShare(type: Int) {
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        } else {
            val smn = ShareManagerNew(this, -1)
            smn.initShare(item?.share_url, item?.title, item?.title_picture, "", type)
        }

    }

    /**
     * adapter!! throws while adapter is still null, before setBookViewPager; the catch skips
     * registration, and setBookViewPager registers later because isScreenResumed is then true.
     */
    override fun onResume() {
        super.onResume()
        isScreenResumed = true
        try {
            ImageZoomScale.getInstance().addOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Unregisters the pager adapter from the zoom helper; a null adapter throws inside the try and
     * is ignored.
     */
    override fun onPause() {
        super.onPause()
        isScreenResumed = false
        try {
            ImageZoomScale.getInstance().removeOnZoomStateChangedListener(adapter!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Adds the picture to favorites as type "3" in folder fold_id with the fixed tag 603; any
     * detailType sends type "3".
     */
    fun startCollectionPic(picTureId: String?, fold_id: String, detailType: Int) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params!!.params.id = picTureId
        if (detailType == 18) {
            params!!.params.type = "3"
        } else {
            params!!.params.type = "3"
        }
        params!!.params.pic_folder_id = fold_id
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        var call: retrofit2.Call<String>? = null
        call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 603, "1", this)
    }

    /**
     * Removes a picture favorite (type "3", no folder) with the fixed tag 604; onSuccess then
     * clears isFav on mFavItem.
     */
    fun deleteCollectionPic(picTureId: String?, detailType: Int) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params!!.params.id = picTureId
        if (detailType == 18) {
            params!!.params.type = "3"
        } else {
            params!!.params.type = "3"
        }
        val json = Gson().toJson(params)
        val requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        var call: retrofit2.Call<String>? = null
        call = HttpStringFactory.getInstance().getRetrofit().create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 604, "1", this)
    }

    /**
     * Empty; this screen is built only from setBookViewPager.
     */
    override fun setBookViewPagerMag(picList: java.util.ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
    }
}
