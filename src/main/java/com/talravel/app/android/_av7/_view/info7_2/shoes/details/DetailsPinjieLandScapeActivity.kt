/*
 * Shows a landscape montage: pages in a ViewPager with matching tabs, each page's description
 * below, and taps on a page opening the matching small picture in a full-size viewer. initView
 * reads the "item" and "channel" extras, then initData wires the controls and asks the presenter
 * for the montage list. The list arriving in setViewPagerAdapterAndTag builds the adapter and its
 * touch handling. Small-picture lists come back through getItemSmallPicture and are cached by page
 * id in itemSmallPictureMap, which both page selection and tap handling read. Tapping the portrait
 * control restarts the same item in DetailsPinjiePortraitActivity.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Matrix
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PinJiePicShoesContract
import com.talravel.app.android._av7._presenter.PinJiePicShoesPresenter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ShoesPinJieLandScapePagerAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 拼版横屏显示界面
 */
class DetailsPinjieLandScapeActivity : BaseActivity(), PinJiePicShoesContract.ViewInfo {


    override fun isUseDefaultStatusBarColor(): Boolean {
        return false
    }

    private var presenter: PinJiePicShoesPresenter? = null
    private var pageAdapter: ShoesPinJieLandScapePagerAdapter? = null
    /**
     * This landscape view leaves the attach-list, collection, empty-list and recommendation
     * callbacks of the contract empty.
     */
    override fun setAttachPictureList(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, attachPicCount: String, loadMore: Boolean) {

    }

    override fun setCollectionStatus(collection: Boolean) {

    }

    override fun setEmptyList() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_pinjie_details_layout_landscape_new
    }

    override fun initPresenter() {
        presenter = PinJiePicShoesPresenter(this, this)
    }

    override fun initView() {
        // The cast is to a non-null type, so the activity must be started with a serializable
        // "item" extra of this bean type.
        item = intent?.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        mChanelId = intent?.getStringExtra("channel")
    }

    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var portraitListener: ToPortraitLisntener? = null
    private var mChanelId: String? = ""
    override fun initData() {
        initKtListener()
        // Runs on every initData, overwriting whatever look mode was stored before with "1".
        SharedPrefsUtils.setString("pin_jie_portrait_or_land_scape_look_mode", "1")
    }

    fun initKtListener() {
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_more_more))
        findViewById<TextView>(R.id.education_details_new_title)?.setText(item?.title)
        // The same item and channel are handed over, and finish() removes this landscape screen so
        // the back stack holds only one orientation.
        findViewById<ImageView>(R.id.to_portrai)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent()
                intent.setClass(this@DetailsPinjieLandScapeActivity, DetailsPinjiePortraitActivity::class.java)
                intent.putExtra("item", item)
                intent.putExtra("channel", mChanelId)
                startActivity(intent)
                finish()
            }
        })

        findViewById<ViewPager>(R.id.land_scape_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Each newly selected page refreshes the bottom text and requests its small pictures
            // once; ids already in itemSmallPictureMap or empty ids send no request. Any exception
            // here is swallowed, and the log line below still runs.
            override fun onPageSelected(position: Int) {
                try {
                    val itemBean = pageAdapter?.getItemBean(position)
                    setBottomText(itemBean?.description)
                    if (!TextUtils.isEmpty(itemBean?.id) && !itemSmallPictureMap.containsKey(itemBean?.id)) presenter?.getPinjieSmallPiture(itemBean?.id)
                } catch (e: Exception) {

                }
                PrintlnUtils.pringLog(TAG_NM + " onPageSelected--->" + position)
            }

        })


        // An item with no id still sends the request, with an empty string as the id.
        presenter?.getMonTageList(item?.id ?: "", 100, "-1", "0")
    }



    override fun setRecommentList(result: java.util.ArrayList<RecommendBean.ResultBean>) {
    }

    /**
     * A null or empty description hides both the expandable text and the copy control; any other
     * text shows both.
     */
    private fun setBottomText(description: String?) {
        if (TextUtils.isEmpty(description)){
            findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.visibility=View.GONE
            findViewById<TextView>(R.id.copy)?.visibility=View.GONE
        }else{
            findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.setContent(description + "")
            findViewById<ExpandableTextView>(R.id.pin_jie_desc)?.visibility=View.VISIBLE
            findViewById<TextView>(R.id.copy)?.visibility=View.VISIBLE
        }
    }

    /**
     * 触屏点
     */
    var startX = 0f
    /**
     * Set on ACTION_DOWN and read on ACTION_UP; the hit test uses the down point, not the up
     * point.
     */
    var startY = 0f

    /**
     * 获取点击的位置在大图中的位置
     */
    private fun onSingleTop(event: MotionEvent, img: SimpleDraweeView) {
        // Inverting the image matrix maps the touch point from view coordinates back to the
        // drawable's own pixel coordinates; the result is only logged.
        val x = event.x
        val y = event.y
        val xy = FloatArray(2)
        val matrix = Matrix()
        img.getImageMatrix().invert(matrix)
        matrix.mapPoints(xy, floatArrayOf(x, y))

        val imageX = xy[0]
        val imageY = xy[1]
        val pixelX = imageX.toInt()
        val pixelY = imageY.toInt()
        PrintlnUtils.pringLog("pageAdapter-->05   " + pixelX + "    " + pixelY)
    }

    /**
     * Page id to its small pictures, filled by getItemSmallPicture. A page whose id is missing
     * here ignores taps until its list arrives.
     */
    private var itemSmallPictureMap = HashMap<String, ArrayList<InfomationImageListBean.ResultBean.ListBean>>()

    override fun setViewPagerAdapterAndTag(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        LogUtils.e("setViewPagerAdapterAndTag---->" + list.size)
        mDataList = list
        // The tabs are bound to the same pager that gets the adapter below.
        findViewById<TabLayout>(R.id.v7_3_land_scape_tab)?.setupWithViewPager(findViewById<ViewPager>(R.id.land_scape_view_pager))
        pageAdapter = ShoesPinJieLandScapePagerAdapter(this, list, "0")
        pageAdapter?.setPinJieOnTouchListener(object : ShoesPinJieLandScapePagerAdapter.PinJieOnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?, view: SimpleDraweeView, id: String, get: InfomationImageListBean.ResultBean.ListBean) {
                // The touched view, its page id and its bean come from the adapter; only down and
                // up events matter here.
                when (event?.action) {
                    MotionEvent.ACTION_DOWN //触摸屏幕时刻
                    -> {
                        startX = event.x
                        startY = event.y
                        PrintlnUtils.pringLog("pageAdapter-->02   " + event.x + "  " + event.y)
                        PrintlnUtils.pringLog("pageAdapter-->04   left:${v?.left}  right:${v?.right}  bottom:${v?.bottom}  top:${v?.top}")
                    }

                    MotionEvent.ACTION_UP  //终止触摸时刻..
                    -> {
                        PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture -->starx $startX  ${event.x}")
                        PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture -->startY $startY  ${event.y}")
                        var dsx = event.x - startX
                        var dsy = event.y - startY
                        // A press counts as a tap only if the finger moved under 10 px on both
                        // axes. Down at (100,200) and up at (105,208) gives dsx=5, dsy=8, a tap;
                        // up at (100,215) gives dsy=15 and does nothing.
                        if (Math.abs(dsx) < 10 && Math.abs(dsy) < 10) {
                            PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> dsx $dsx")
                            if (itemSmallPictureMap.containsKey(id)) {
                                PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> id  $id")
                                var itemSmallPicList = itemSmallPictureMap.get(id)
                                if (itemSmallPicList == null || itemSmallPicList.isEmpty()) {
                                    PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> itemSmallPicList  空")
                                } else {
                                    PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> itemSmallPicList  ${itemSmallPicList.size}")
                                    // With a single small picture no hit test is needed: the
                                    // viewer opens at position 0.
                                    if (itemSmallPicList.size == 1) {
                                        PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> itemSmallPicList  ${itemSmallPicList.size}")
                                        var intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                                        intent.putExtra("detail_type", 5)
                                        intent.putExtra("position", 0)
                                        WeakDataHolder.getInstance().saveData("FolderSubject", itemSmallPicList)
                                        mContext.startActivity(intent)
                                    } else {
                                        PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> itemSmallPicList  ${itemSmallPicList.size}")
                                        // The page view's edges are passed so the down point can
                                        // be matched against each picture's percentage box.
                                        caculatePostionAndJumpDetails(startX, startY, v?.left, v?.right, v?.bottom, v?.top, itemSmallPicList)
                                    }
                                }
                            } else {
                                PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> id 空  $id")
                            }
                        }
                        PrintlnUtils.pringLog("pageAdapter-->02 ACTION_UP  ${event.x}  ${event.y}")
                        PrintlnUtils.pringLog("pageAdapter-->04 ACTION_UP  left:${v?.left}  right:${v?.right}  bottom:${v?.bottom}  top:${v?.top}")
                    }
                }
            }
        })
        // Setting the adapter does not fire onPageSelected for the first page, so page 0's small
        // pictures and description are loaded by hand below. An empty list makes list[0] throw,
        // which is swallowed, leaving nothing requested.
        findViewById<ViewPager>(R.id.land_scape_view_pager)?.setAdapter(pageAdapter)
        try {
            presenter?.getPinjieSmallPiture(list[0].id)
            setBottomText(list[0].description)
        } catch (e: Exception) {
        }

    }

    /**
     * 这里重新计算了对应的点击坐标在对应的图片上的位置
     *
     */
    private fun caculatePostionAndJumpDetails(startX: Float, startY: Float, left: Int?, right: Int?, bottom: Int?, top: Int?, itemSmallPicList: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->startX=$startX    endX=$startY  left=$left  right=$right  bottom=$bottom")
        // The first picture whose box strictly contains the down point wins. Points on a box edge
        // count as misses.
        var position = -1
        for (i in 0 until itemSmallPicList.size) {
            var itemInfo = itemSmallPicList.get(i)
            // Each small picture's tpl fields are read as percentages of the page view, scaled by
            // its width right-left and height bottom-top. With tp_x=25, width=50 and a view width
            // of 800, the hit box spans x from 200 to 600. A null right or bottom edge gives a
            // negative scale.
            var smallX = itemInfo.tpl.tp_x / 100f * ((right ?: -1) - (left ?: 0))
            var smallY = itemInfo.tpl.tp_y / 100f * ((bottom ?: -1) - (top ?: 0))
            var endX = smallX + itemInfo.tpl.width / 100f * ((right ?: -1) - (left ?: 0))
            var endY = smallY + itemInfo.tpl.height / 100f * ((bottom ?: -1) - (top ?: 0))
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->smallX=$smallX    endX=$endX")
            PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->ssmallY=$smallY    endY=$endY")
            if (startX > smallX && startX < endX && startY > smallY && startY < endY) {
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->${itemInfo.title}")
                PrintlnUtils.pringLog("caculatePostionAndJumpDetails--->${itemInfo.title_picture}")
                position = i
                break
            }
        }
        // A tap outside every box falls back to the first picture.
        if (position == -1) {
            position = 0
        }
        var intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
        intent.putExtra("detail_type", 5)
        intent.putExtra("position", position)
        // The viewer gets the whole list under the "FolderSubject" key, not through the intent;
        // "position" indexes into that list.
        WeakDataHolder.getInstance().saveData("FolderSubject", itemSmallPicList)
        mContext.startActivity(intent)
    }

    private var mDataList: ArrayList<InfomationImageListBean.ResultBean.ListBean> = ArrayList()
    /**
     * A null or empty id is dropped. A repeated id replaces the cached list for that page.
     */
    override fun getItemSmallPicture(id: String?, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        if (!TextUtils.isEmpty(id)) {
            PrintlnUtils.pringLog("$TAG_NM getItemSmallPicture --> $id  ${list.size}")
            itemSmallPictureMap.put(id!!, list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 竖版切换监听
     */
    interface ToPortraitLisntener {
        /**
         * Callback for switching to portrait; setTolandScapeLisntener stores it in
         * portraitListener.
         */
        fun toPortrait()
    }

    fun setTolandScapeLisntener(ll: ToPortraitLisntener) {
        this.portraitListener = ll
    }

}
