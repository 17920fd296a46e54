/*
 * Shows a set of composite images in landscape. initView reads the theme item from the intent and
 * asks the presenter for its image list. The list arrives in setViewPagerAdapterAndTag, which
 * builds a left thumbnail list and a vertical ViewPager; the two are kept in step through
 * adpter.setPosition and mCurentPage. The same call flattens every item's mtg_pic entries into
 * listData and indexList, which the photo viewer uses. An attach-picture mode replaces the pager
 * with a four-column grid filled by setAttachPictureList. A "more" popup handles favouriting
 * through the presenter and opens a share popup whose buttons call doShare.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PinJiePicShoesContract
import com.talravel.app.android._av7._presenter.PinJiePicShoesPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info7_2.adapter.ShoesLandScapePinjieAttachAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PinJieLandScapeAdapterNew
import com.talravel.app.android._av7.adapter.ShoesPinJieLandScapePagerAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.view.NOAlphaAnimationForRecy
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._av7.view.VerticalViewPager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.PhotoPageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import android.support.v4.view.ViewPager

class DetailsPinjieLandScapeActivityNew : BaseActivity(), PinJiePicShoesContract.ViewInfo {

    /**
     * Filled only by getItemSmallPicture and keyed by item id. A later list for the same id
     * replaces the earlier one, and a null or empty id is never stored.
     */
    private val itemSmallPictureMap = HashMap<String, ArrayList<InfomationImageListBean.ResultBean.ListBean>>()
    /**
     * These two views sit inside the "more" popup and are assigned in initPopupWindow. Until that
     * runs, setCollectionIcon updates nothing, because every call on them is a safe call.
     */
    private var mOllectionICon: FontIconView? = null
    /**
     * The theme passed in under the "item" extra. Its id keys every presenter request and share,
     * and setCollectionStatus updates its isFav flag.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    /**
     * Stays null until the presenter delivers the image list. While it is null, the attach-picture
     * button only shows an error toast.
     */
    private var adpter: PinJieLandScapeAdapterNew? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Starts at -1 with no page shown. initViewPager sets it to 0 and onPageSelected updates it;
     * the attach-picture request uses it as the adapter index of the current item.
     */
    private var mCurentPage = -1
    private var presenter: PinJiePicShoesPresenter? = null
    private var mOllectionIConText: TextView? = null
    /**
     * Reset to 1 before each attach-picture request and passed along as the page number.
     */
    private var page = 1
    private var mSharePopupWindow: PopupWindow? = null
    /**
     * Passed on to the portrait screen so it receives the same channel.
     */
    private var mChanelId: String? = ""

    override fun initPresenter() {
        presenter = PinJiePicShoesPresenter(this, this)
    }

    override fun initView() {
        val serializableExtra = intent?.getSerializableExtra("item")
        item = serializableExtra as InfomationImageListBean.ResultBean.ListBean
        mChanelId = intent?.getStringExtra("channel")
        // Stores the look mode as "1" each time this landscape screen opens.
        SharedPrefsUtils.setString("pin_jie_portrait_or_land_scape_look_mode", "1")
        // The views that need the list are built later, when the presenter calls back
        // setViewPagerAdapterAndTag, not here.
        presenter?.getMonTageList(item?.id ?: "", 100, "-1", "0")
        // While the attach panel is visible, back closes that panel through the close button's own
        // handler instead of finishing the activity.
        findViewById<FontIconView>(R.id.pinjie_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val findViewById = findViewById<LinearLayout>(R.id.fu_tu_container_pinjie)
                if (findViewById != null) {
                    if (findViewById.visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.close_pinjie_futu)?.performClick()
                        return
                    }
                }
                finish()
            }
        })

        findViewById<TextView>(R.id.title_desc)?.setText(item?.title.toString())


        // Despite its id, this container opens the portrait screen with the same item and channel,
        // then finishes this activity.
        findViewById<LinearLayout>(R.id.pinjie_collection_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.setClass(this@DetailsPinjieLandScapeActivityNew, DetailsPinjiePortraitActivity::class.java)
                intent.putExtra("item", item as Serializable?)
                intent.putExtra("channel", mChanelId)
                startActivity(intent)
                finish()
            }
        })

        // Hides or shows the cardview_ panel and flips the arrow icon. It moves the toggle's left
        // margin to 0 or to x129 so the toggle sits beside the panel, and saves the state as "1"
        // (closed) or "0" (open).
        findViewById<LinearLayout>(R.id.open_or_close_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (findViewById<RelativeLayout>(R.id.cardview_)?.visibility == View.VISIBLE) {
                    findViewById<RelativeLayout>(R.id.cardview_)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_right)
                    // The cast throws if the toggle's layout params are not RelativeLayout params
                    // or the view is missing; the margin change is then skipped and the visibility
                    // change still stands.
                    try {
                        val layoutParams = findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMargins(0, 0, 0, 0)
                    } catch (e: Exception) {
                    }
                    SharedPrefsUtils.setString("close_pin_jie_tab_scrool_001", "1")
                } else {
                    findViewById<RelativeLayout>(R.id.cardview_)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_left)
                    try {
                        val layoutParams = findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.setMargins(resources.getDimension(R.dimen.x129).toInt(), 0, 0, 0)
                    } catch (e: Exception) {
                    }

                    SharedPrefsUtils.setString("close_pin_jie_tab_scrool_001", "0")
                }
            }
        })

        // Restores the panel state saved by the toggle. Any stored value other than "1", including
        // none at all, shows the panel.
        if (TextUtils.equals(SharedPrefsUtils.getString("close_pin_jie_tab_scrool_001"), "1")) {
            findViewById<RelativeLayout>(R.id.cardview_)?.visibility = View.GONE
            findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_right)
            try {
                val layoutParams = findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
            } catch (e: Exception) {
            }
        } else {
            findViewById<RelativeLayout>(R.id.cardview_)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.open_or_close)?.setImageResource(R.mipmap.double_arr_left)
            try {
                val layoutParams = findViewById<LinearLayout>(R.id.open_or_close_container)?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.setMargins(resources.getDimension(R.dimen.x129).toInt(), 0, 0, 0)
            } catch (e: Exception) {
            }
        }

        // Must run before setCollectionIcon, which writes into the views this call creates.
        initPopupWindow()
        setCollectionIcon(item?.isFav ?: false)


        findViewById<LinearLayout>(R.id.pinjie_more)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The x offset puts the popup's right edge 10dp from the screen's right edge. The
                // y offset is 30dp plus a fixed pixel amount.
                if (mPopupWindow != null) {
                    mPopupWindow?.showAtLocation(findViewById<LinearLayout>(R.id.pinjie_more),
                            Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (mPopupWindow?.width
                            ?: 0) - SizeUtils.dp2px(10f), SizeUtils.dp2px(30f) + 102)
                }
            }
        })

        // Opens attach-picture mode for the item on the current page; a second tap while the panel
        // is open closes it.
        findViewById<LinearLayout>(R.id.pinjie_fu_tu_container)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (adpter == null) {
                    ToastUtils.showShort("出错了！")
                    return
                }

                val findViewById = (findViewById<LinearLayout>(R.id.fu_tu_container_pinjie))
                if (findViewById != null) {
                    if (findViewById.visibility == View.VISIBLE) {
                        findViewById<TextView>(R.id.close_pinjie_futu)?.performClick()
                        return
                    }
                }
                page = 1
                // The answer arrives through setAttachPictureList, which switches the views only
                // if the returned list is not empty.
                presenter?.getNotMonTageList(item?.id ?: "", adpter?.getItem(mCurentPage)?.id, 301, "-1", page)
            }
        })

        // Turns off pull-to-refresh on the attach-picture panel's refresh layout.
        val findViewById = findViewById<SmartRefreshLayout>(R.id.pinjie_fut_tu_refresh)
        findViewById?.setEnableRefresh(false)

        //附图关闭
        findViewById<TextView>(R.id.close_pinjie_futu)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.fu_tu_container_pinjie)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.desc_container)?.visibility = View.VISIBLE
                findViewById<FontIconView>(R.id.fu_tu_icon)?.setText(resources.getString(R.string.v7_mode_pic))
            }
        })

        // The guide steps advance one to two, then two to three; step three's confirm closes the
        // whole overlay.
        findViewById<TextView>(R.id.guide_step_one_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<LinearLayout>(R.id.guide_step_one)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.guide_step_two)?.visibility = View.VISIBLE
            }
        })

        findViewById<TextView>(R.id.guide_step_two_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<LinearLayout>(R.id.guide_step_two)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.guide_step_three)?.visibility = View.VISIBLE
            }
        })

        findViewById<RelativeLayout>(R.id.step_container)?.setOnClickListener(StepContainerClickListener())

        // After this, setViewPagerAdapterAndTag finds "2" in the stored guide string on later
        // loads and no longer shows the overlay.
        findViewById<TextView>(R.id.guide_step_three_confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<RelativeLayout>(R.id.step_container)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.open_or_close_container)?.visibility = View.VISIBLE
                AdataBeanConver.saveGuideInfo(this@DetailsPinjieLandScapeActivityNew, "2")
            }
        })

        // Only one copy button is visible at a time: the top one while collapsed, the bottom one
        // while expanded.
        findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.setExpandOrContractClickListener(object : ExpandableTextView.OnExpandOrContractClickListener {
            override fun onClick(statusType: StatusType?) {
                PrintlnUtils.pringLog("StatusType--->" + statusType)
                if (statusType == StatusType.STATUS_EXPAND) {
                    findViewById<TextView>(R.id.copy)?.visibility = View.GONE
                    findViewById<TextView>(R.id.copy_bottom)?.visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.copy)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.copy_bottom)?.visibility = View.GONE
                }
            }
        })

        // Both copy buttons copy whatever the ExpandableTextView's getContent returns, not only
        // the part on screen.
        findViewById<TextView>(R.id.copy)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.getContent())
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                ToastUtils.showShort("已复制在剪切板")
            }
        })

        findViewById<TextView>(R.id.copy_bottom)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("Label", findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.getContent())
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                ToastUtils.showShort("已复制在剪切板")
            }
        })
    }

    /**
     * Shows the guide overlay and hides the panel toggle when the guide string is missing or lacks
     * "2"; otherwise the reverse. It then wires the thumbnail list and hands the same list to
     * initViewPager.
     */
    override fun setViewPagerAdapterAndTag(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_"))) {
            findViewById<RelativeLayout>(R.id.step_container)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.guide_step_one)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.open_or_close_container)?.visibility = View.GONE
        } else {
            val allTipsStatus = SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_")
            if (!allTipsStatus.contains("2")) {
                findViewById<RelativeLayout>(R.id.step_container)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.guide_step_one)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.open_or_close_container)?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.open_or_close_container)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.step_container)?.visibility = View.GONE
            }
        }
        adpter = PinJieLandScapeAdapterNew(R.layout.v7_item_pinjie_land_scanpe_new, list)
        // Stable ids let the RecyclerView keep item views when setPosition refreshes the
        // highlight.
        adpter?.setHasStableIds(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.left_recycler_pinjie)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.left_recycler_pinjie)?.setItemAnimator(NOAlphaAnimationForRecy())
        PrintlnUtils.pringLog("----NoAlphaItemAnimator")

        findViewById<RecyclerView>(R.id.left_recycler_pinjie)?.setAdapter(adpter)
        // A thumbnail tap first closes attach-picture mode if it is open, then moves the pager.
        // The pager's onPageSelected then syncs the highlight, description and attach button.
        adpter?.setOnItemClickedListener(object : PinJieLandScapeAdapterNew.OnItemClickedListener {
            override fun onItemClicked(position: Int) {
                val findViewById = findViewById<LinearLayout>(R.id.fu_tu_container_pinjie)
                if (findViewById != null) {
                    if (findViewById.visibility == View.VISIBLE) {
                        findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.fu_tu_container_pinjie)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.desc_container)?.visibility = View.VISIBLE
                        findViewById<FontIconView>(R.id.fu_tu_icon)?.setText(resources.getString(R.string.v7_mode_pic))
                    }
                }
                findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.currentItem = position
            }
        })
        initViewPager(list)
    }

    private fun initViewPager(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        // The pager's height limit is the screen height minus two 45dp bars. For example, a 1080px
        // screen at density 3 gives 1080 - 135 - 135 = 810px.
        val maxHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(45f) - SizeUtils.dp2px(45f)

        val shoesPinJieLandScapePagerAdapter = ShoesPinJieLandScapePagerAdapter(this, list, "")
        shoesPinJieLandScapePagerAdapter.setMaxHeight(maxHeight)
        // Six sevenths of the screen width minus 40dp, using integer division. For example, 2160px
        // at density 3 gives 2160 / 7 = 308, then 308 * 6 = 1848, then 1848 - 120 = 1728px.
        shoesPinJieLandScapePagerAdapter.setMaxWidth((ScreenUtils.getScreenWidth() / 7) * 6 - SizeUtils.dp2px(40f))
        shoesPinJieLandScapePagerAdapter.setPinJieOnTouchListener(PinjiePagerTouchListener(this))

        findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.setAdapter(shoesPinJieLandScapePagerAdapter)
        // Any drag or scroll sets isUp and drops every message or callback queued on mHandler, so
        // nothing posted before the move still runs.
        findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                isUp = true
                mHandler.removeCallbacksAndMessages(null)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                isUp = true
                mHandler.removeCallbacksAndMessages(null)
            }

            // Keeps the thumbnail highlight, mCurentPage, the list scroll, the description and the
            // attach button matched to the page now shown. Exceptions from a bad position are
            // swallowed.
            override fun onPageSelected(position: Int) {
                adpter?.setPosition(position)
                mCurentPage = position
                findViewById<RecyclerView>(R.id.left_recycler_pinjie)?.scrollToPosition(position)
                var item: InfomationImageListBean.ResultBean.ListBean? = null
                try {
                    item = adpter?.getItem(position)
                    setPinjieDesc(item)
                    setHideFuTuIcon(item?.is_nmtg_pic ?: false)
                } catch (e: Exception) {
                }
            }
        })
        // Sets up page 0 directly, since the listener was attached only after the adapter. On an
        // empty list, get(0) throws and is swallowed, leaving mCurentPage at 0.
        try {
            mCurentPage = 0
            setPinjieDesc(list.get(0))
            setHideFuTuIcon(list.get(0).is_nmtg_pic ?: false)
        } catch (e: Exception) {
        }


        // Flattens every item's mtg_pic into listData, with indexList kept parallel so
        // indexList[k] is the id of listData[k]. Items with a null or empty mtg_pic are skipped.
        // For example, item A with pictures a1 and a2, B with none and C with c1 give indexList
        // [a1, a2, c1].
        if (list.isNotEmpty()) {
            for (i in 0 until list.size) {
                val item = list[i]
                if (item?.mtg_pic?.isEmpty() ?: true) continue
                for (j in 0 until item.mtg_pic.size) {
                    val resultBean = AttachPictureBean.ResultBean()
                    val picBean = item.mtg_pic.get(j)
                    // The viewer gets vip_picture for all three picture sizes.
                    resultBean.app_picture = picBean.vip_picture
                    resultBean.min_picture = picBean.vip_picture
                    resultBean.vip_picture = picBean.vip_picture
                    resultBean.isRightD = picBean.isRight?.isRightD ?: false
                    resultBean.data_type = picBean.data_type
                    resultBean.id = picBean.id
                    resultBean.isFav = picBean.isFav
                    listData.add(resultBean)
                    indexList.add(picBean.id)
                }
            }
        }
    }

    /**
     * Cleared whenever the pager scrolls and again in onDestroy.
     */
    var mHandler = PinjieHandler()

    /**
     * Public touch-tracking state; within this class only isUp is written, set true by the
     * page-change callbacks.
     */
    var secondClickTime: Long = 0
    var firstClickTime: Long = 0
    var startX = 0f
    var startY = 0f
    var moverX = 0f
    var moveY = 0f
    var isUp = false
    var downTime = 0L

    /**
     * With exactly one sub-picture, that picture is offered for download wherever the touch fell.
     * With several, startX and startY are hit-tested against v's bounds. xDis and yDis are only
     * logged, and a null or empty list only logs.
     */
    fun downLoadPictureByPoint(xDis: Float, yDis: Float, startX: Float, startY: Float, id: String?, v: View?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {
        PrintlnUtils.pringLog(TAG_NM + "000000 getItemSmallPicture --> dsx ")
        PrintlnUtils.pringLog(TAG_NM + "000000   xDis = " + xDis)
        PrintlnUtils.pringLog(TAG_NM + "000000    yDis = " + yDis)

        PrintlnUtils.pringLog(TAG_NM + "000000  startX = " + startX)
        PrintlnUtils.pringLog(TAG_NM + "000000  startY = " + startY)


        PrintlnUtils.pringLog(TAG_NM + "000000   getItemSmallPicture --> dsx " + (xDis - startX))
        PrintlnUtils.pringLog(TAG_NM + "000000   getItemSmallPicture --> id  " + id)
        if (itemSmallPicList != null && itemSmallPicList.isNotEmpty()) {
            if (itemSmallPicList.size == 1) {
                val picUrl = itemSmallPicList[0]?.vip_picture ?: ""
                val canDown = itemSmallPicList[0]?.isRight?.isRightD
                downPicbyPoint(picUrl, canDown ?: false)
            } else {
                caculatePostionAndJumpDetailsDown(startX, startY, v?.left, v?.right, v?.bottom, v?.top, itemSmallPicList)
            }
        } else {
            PrintlnUtils.pringLog(TAG_NM + "000000   getItemSmallPicture --> itemSmallPicList  空")
        }
    }

    /**
     * Always asks for confirmation first. On confirm, the download starts only when canDown is
     * true; otherwise a toast reports no permission, and cancel does nothing.
     */
    private fun downPicbyPoint(downUrl: String?, canDown: Boolean) {
        DialogUtils.showDialog(this, "", "是否保存图片", false, true, object : DialogOnClickListener {
            override fun onConfirm() {
                try {
                    if (canDown) {
                        AsynDownLoagPic(mContext).execute(downUrl)
                    } else {
                        ToastUtils.showShort("暂无下载权限!")
                    }
                } catch (e: Exception) {
                }
            }

            override fun onCancel() {

            }

        })
    }

    /**
     * True shows the attach-picture button, and false removes it from the layout.
     */
    private fun setHideFuTuIcon(show: Boolean) {
        if (show) {
            findViewById<LinearLayout>(R.id.pinjie_fu_tu_container)?.visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.pinjie_fu_tu_container)?.visibility = View.GONE
        }
    }

    /**
     * A null item or an empty description hides the whole description block.
     */
    private fun setPinjieDesc(item: InfomationImageListBean.ResultBean.ListBean?) {
        if (TextUtils.isEmpty(item?.description)) {
            findViewById<LinearLayout>(R.id.desc_container)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.desc_container)?.visibility = View.VISIBLE
            findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.setContent(item?.description)
        }
    }

    /**
     * Filled by initViewPager and read by caculatePostionAndJumpDetails, which opens the viewer at
     * an index into listData taken from indexList.
     */
    var listData: ArrayList<AttachPictureBean.ResultBean> = ArrayList()
    var indexList: ArrayList<String> = ArrayList()

    /**
     * An empty list only shows a toast and leaves the pager mode in place. Otherwise the pager and
     * description are hidden, the grid is shown, and the icon switches to its alternate glyph.
     */
    override fun setAttachPictureList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, attachPicCount: String, loadMore: Boolean) {
        if (list.isEmpty()) {
            ToastUtils.showShort("此图片没有附图~")
            return
        }
        findViewById<VerticalViewPager>(R.id.pinjie_view_pager)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.fu_tu_container_pinjie)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.desc_container)?.visibility = View.GONE
        findViewById<FontIconView>(R.id.fu_tu_icon)?.setText(resources.getString(R.string.v7_mode_pic_pre))
        PrintlnUtils.pringLog("setAttachPictureList--->")
        val attachAdapter = ShoesLandScapePinjieAttachAdapter(R.layout.v7_3_shoes_land_scape_item_layout_pin_jie, list)
        attachAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // A local list, separate from the field, built from the attach pictures only. The
                // viewer therefore pages through these, starting at the tapped position.
                val listData: ArrayList<AttachPictureBean.ResultBean> = ArrayList()

                for (i in 0 until list.size) {
                    val item = list[i]
                    val resultBean = AttachPictureBean.ResultBean()
                    resultBean.app_picture = item.vip_picture
                    resultBean.min_picture = item.vip_picture
                    resultBean.vip_picture = item.vip_picture
                    resultBean.isRightD = item.isRight?.isRightD ?: false
                    resultBean.isFav = item.isFav
                    resultBean.id = item.id
                    listData.add(resultBean)
                }
                if (listData.isEmpty()) {
                    return
                }
                val build = PhotoPageView.Builder(this@DetailsPinjieLandScapeActivityNew, listData, position, -1, 0)
                build.setCollection(1)
                build.create().show()
            }
        })
        // Four vertical columns, with gap handling off so items keep their columns after
        // scrolling.
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        findViewById<RecyclerView>(R.id.pinjie_fut_tu_recycler)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.pinjie_fut_tu_recycler)?.setAdapter(attachAdapter)
        // BaseQuickAdapter's setEmptyView by layout id inflates against the bound RecyclerView, so
        // binding must come before the call below.
        attachAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.pinjie_fut_tu_recycler))
        findViewById<RecyclerView>(R.id.pinjie_fut_tu_recycler)?.addOnScrollListener(AttachScrollListener(layoutManager));
        try {
            attachAdapter.setEmptyView(R.layout.status_filter_no_data_new)
        } catch (e: Exception) {
        }
    }

    /**
     * Updates item.isFav and posts a MessageBean of type refresh_subject_fav_status carrying the
     * item id. Its desc is "1" for favourited and "0" otherwise; then the popup icon is redrawn.
     */
    override fun setCollectionStatus(mCollectionStatus: Boolean) {
        item?.isFav = mCollectionStatus

        val messageBean = MessageBean()
        messageBean.messageType = "refresh_subject_fav_status"
        messageBean.message = item?.id
        messageBean.desc = if (mCollectionStatus) "1" else "0"
        EventBus.getDefault().post(messageBean)
        setCollectionIcon(mCollectionStatus)
    }

    private fun setCollectionIcon(mCollectionStatus: Boolean) {
        // Favourited shows the filled glyph in a highlight colour and the remove-favourite label;
        // otherwise the outline glyph in black and the add-favourite label.
        if (mCollectionStatus) {
            mOllectionICon?.setText(resources.getString(R.string.v7_like_fill))
            mOllectionICon?.setTextColor(Color.parseColor("#ff3c74"))
            mOllectionIConText?.setText("取消收藏")
        } else {
            mOllectionIConText?.setText("收藏主题")
            mOllectionICon?.setText(resources.getString(R.string.v7_like))
            mOllectionICon?.setTextColor(Color.parseColor("#000000"))
        }
    }

    override fun getItemSmallPicture(id: String?, value: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        if (!TextUtils.isEmpty(id)) {
            PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> $id  ${value.size}")
            itemSmallPictureMap.put(id!!, value)
        }
    }

    /**
     * Each region's tpl values are divided by 100 and scaled by the view's width right-left and
     * height bottom-top. The first region that strictly contains the touch is chosen. A touch
     * outside every region, or a null right or bottom (which becomes -1), falls back to index 0.
     */
    fun caculatePostionAndJumpDetails(startX: Float, startY: Float, left: Int?, right: Int?, bottom: Int?, top: Int?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {
        PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->startX=$startX    endX=$startY  left=$left  right=$right  bottom=$bottom")
        if (itemSmallPicList == null || itemSmallPicList.isEmpty()) {
            return
        }
        var index = -1
        for (i in 0 until itemSmallPicList.size) {
            val item = itemSmallPicList[i]
            val x = item.tpl.tp_x / 100
            val y = item.tpl.tp_y / 100
            val width = item.tpl.width / 100
            val height = item.tpl.height / 100
            val smallX = x * ((right ?: -1) - (left ?: 0))
            val end_x = x * ((right ?: -1) - (left ?: 0)) + width * ((right ?: -1) - (left ?: 0))
            val smallY = y * ((bottom ?: -1) - (top ?: 0))
            val end_y = y * ((bottom ?: -1) - (top ?: 0)) + height * ((bottom ?: -1) - (top ?: 0))

            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->smallX=$smallX    endX=$end_x")
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->ssmallY=$smallY    endY=$end_y")

            if (startX > smallX && startX < end_x && startY > smallY && startY < end_y) {
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + (item).title)
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + (item).title_picture)
                index = i
                break
            }
        }
        // Region test as in caculatePostionAndJumpDetails below: the first strictly containing
        // region wins, and no hit falls back to index 0.
        if (index == -1) {
            index = 0
        }

        // Without any flattened sub-pictures, no viewer is opened.
        if (listData.isEmpty()) {
            return
        }

        // Opens at the chosen sub-picture's place in the flattened list. An id missing from
        // indexList, or an exception, leaves the viewer at 0.
        var location = 0
        try {
             if (indexList.contains(itemSmallPicList[index].id)) {
                 location = this.indexList.indexOf(itemSmallPicList[index].id)
             }
        } catch (e: Exception) {
        }

        // The viewer receives every sub-picture of every item, not just this item's, so the user
        // can page past it.
        var build = PhotoPageView.Builder(this, listData, location, -1, 0)
        build.setCollection(1)
        build.create().show()
    }



    /**
     * Same region hit test as caculatePostionAndJumpDetails, but the chosen sub-picture is offered
     * for download instead of shown. No hit falls back to index 0.
     */
    private fun caculatePostionAndJumpDetailsDown(startX: Float, startY: Float, left: Int?, right: Int?, bottom: Int?, top: Int?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {
        PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->startX=$startX    endX=$startY  left=$left  right=$right  bottom=$bottom")
        if (itemSmallPicList == null || itemSmallPicList.isEmpty()) {
            return
        }
        var index = -1
        for (i in 0 until itemSmallPicList.size) {
            val item = itemSmallPicList[i]
            val x = item.tpl.tp_x / 100
            val y = item.tpl.tp_y / 100
            val width = item.tpl.width / 100
            val height = item.tpl.height / 100
            val smallX = x * ((right ?: -1) - (left ?: 0))
            val end_x = x * ((right ?: -1) - (left ?: 0)) + width * ((right ?: -1) - (left ?: 0))
            val smallY = y * ((bottom ?: -1) - (top ?: 0))
            val end_y = y * ((bottom ?: -1) - (top ?: 0)) + height * ((bottom ?: -1) - (top ?: 0))

            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->smallX=$smallX    endX=$end_x")
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->ssmallY=$smallY    endY=$end_y")

            if (startX > smallX && startX < end_x && startY > smallY && startY < end_y) {
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + (item).title)
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->" + (item).title_picture)
                index = i
                break
            }
        }
        if (index == -1) {
            index = 0
        }


        val picUrl = itemSmallPicList[index]?.vip_picture
        val canDown = itemSmallPicList[index].isRight?.isRightD
        downPicbyPoint(picUrl, canDown ?: false)
    }


    /**
     * Builds the "more" popup once. blogger_image_save opens the share window, and blogger_ju_bao
     * removes the favourite when item.isFav is true and adds it otherwise.
     */
    private fun initPopupWindow() {
        val popupLayout = LayoutInflater.from(this).inflate(R.layout.pinjie_detaisl_popup_layout_land_scape, null)
        val savePic = popupLayout.findViewById<RelativeLayout>(R.id.blogger_image_save)
        val juBao = popupLayout.findViewById<RelativeLayout>(R.id.blogger_ju_bao)
        mOllectionICon = popupLayout.findViewById<FontIconView>(R.id.collection_icon)
        mOllectionIConText = popupLayout.findViewById<TextView>(R.id.collection_text)
        savePic.setOnClickListener(View.OnClickListener {
            mPopupWindow?.dismiss()
            showShareWindowsfor()
        })
        juBao.setOnClickListener(View.OnClickListener {
            mPopupWindow?.dismiss()
            if (item != null && item?.isFav!!) {
                presenter?.deletelCollection(item?.id ?: "", 600, "1")
            } else {
                presenter?.startCollection(item?.id ?: "", 500, "1")
            }
        })
        // A popup 98dp by 86dp. Focusable and outside-touchable with a background drawable lets a
        // tap outside dismiss it.
        mPopupWindow = PopupWindow(popupLayout, SizeUtils.dp2px(98f), SizeUtils.dp2px(86f))
        mPopupWindow?.setFocusable(true)
        mPopupWindow?.setOutsideTouchable(true)
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(PopupDismissListener())
    }


    /**
     * Builds a new 120dp-wide, full-height popup on each call and pins it to the screen's right
     * edge at the top. Its four entries call doShare with types 1 to 4, then dismiss.
     */
    fun showShareWindowsfor() {
        PrintlnUtils.pringLog("showShareWindowsfor--->")
        val popupLayout = LayoutInflater.from(this).inflate(R.layout.v7_3_land_scape_share_layout, null)
        val l = popupLayout.findViewById<LinearLayout>(R.id.v7_share_weichat)


        val popupWindow = PopupWindow(popupLayout, SizeUtils.dp2px(120f), ViewGroup.LayoutParams.MATCH_PARENT)
        l.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doShare(1)
                popupWindow.dismiss()
            }
        })

        val qq = popupLayout.findViewById<LinearLayout>(R.id.v7_share_qq)
        qq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doShare(2)
                popupWindow.dismiss()
            }
        })

        val weiChatCircle = popupLayout.findViewById<LinearLayout>(R.id.v7_share_weichat_pengyou_quan)
        weiChatCircle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doShare(3)
                popupWindow.dismiss()
            }
        })
        // The fourth slot reuses the save/collection layout with its label, icon and colours
        // replaced, and shares with type 4.
        val savePic = popupLayout.findViewById<LinearLayout>(R.id.v7_share_save_or_collection)
        val savePicIcon = popupLayout.findViewById<FontIconView>(R.id.v7_share_save_or_collection_icon)
        val savePicText = popupLayout.findViewById<TextView>(R.id.v7_share_save_or_collection_text)
        savePicText.setText("QQ空间")
        savePicText.setTextColor(resources.getColor(R.color.color_000000))
        savePicIcon.setTextColor(resources.getColor(R.color.color_000000))
        savePicIcon.setText(resources.getText(R.string.v7_qqzone))
        savePic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doShare(4)
                popupWindow.dismiss()
            }
        })
        popupWindow.setFocusable(true)
        val dw = ColorDrawable(0x00000000)
        popupWindow?.setBackgroundDrawable(dw)
        popupWindow.setOutsideTouchable(true)
        popupWindow.update()
        popupWindow.setAnimationStyle(R.style.PullUpDownPopupAnimation);
        // Restores full window alpha when the popup closes, undoing the 0.6 dim set after showing.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                setBackgroundAlpha(1f)
            }
        })
        PrintlnUtils.pringLog("showShareWindowsfor--->$popupWindow  $popupLayout")
        var relativeLayout = (findViewById<RelativeLayout>(R.id.rootView))
        popupWindow.showAtLocation(relativeLayout, Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120f), 0)
        setBackgroundAlpha(0.6f)
    }

    /**
     * 设置添加屏幕的背景透明度

     * @param bgAlpha
     */
    private fun setBackgroundAlpha(bgAlpha: Float) {
        // An alpha of exactly 1 clears the dim-behind flag; any other value sets it, along with
        // the window alpha.
        val lp = getWindow().getAttributes()
        lp.alpha = bgAlpha//0.0-1.0
        if (bgAlpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        getWindow().setAttributes(lp)
    }


    /**
     * Shares the item's share_url, title and title_picture with an empty description; type picks
     * the share target.
     */
    override fun doShare(type: Int) {
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        ShareManagerNew(this, -1).initShare(item?.share_url, item?.title, item?.title_picture, "", type)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any messages still queued on mHandler so none run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun setActivityPageName(): String {
        return "鞋包-拼接图-横屏"
    }

    /**
     * Required by the contract or base class; this screen does nothing in them.
     */
    override fun setEmptyList() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_activty_pinjie_land_scape_layout_new
    }

    override fun initData() {
    }

    override fun setRecommentList(result: ArrayList<RecommendBean.ResultBean>) {
    }
}
