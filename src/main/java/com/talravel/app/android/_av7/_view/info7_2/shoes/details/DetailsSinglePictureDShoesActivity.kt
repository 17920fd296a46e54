/*
 * Shows one shoe picture at a time from a list handed over through WeakDataHolder, with its title,
 * colour blocks, attribute tags, favourite icon and a tabbed bottom area of related pictures.
 * initData reads the launch extras, then, depending on the detail type, passes the list either
 * straight to initViewPager or to PictureImageShoesPresenter. initViewPager fills dataList and
 * renders the item at mPosition through setCurrentPageCoverAndTag. dataList and mPosition are the
 * shared state: a vertical fling moves mPosition by one, and each move redraws the page, requests
 * bottom data tagged with that position, and on the last item requests the next page. The contract
 * callbacks setBottomView, setFavStatus and setRecommedPageAndWords update that state, and
 * EventBus messages keep favourite status in step with other screens.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.PictureImageShoesContract
import com.talravel.app.android._av7._presenter.PictureImageShoesPresenter
import com.talravel.app.android._av7._view.info.LandScapePictureDetailsActivity
import com.talravel.app.android._av7._view.info7_2.adapter.SinglePictureShoesBottomAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesBigPictureBottomFragment
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.PicDetailsTagsAdapterNewShoes
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.MoreFiterBean
import com.talravel.app.android._av7.domain.PicDetailBottomBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.AttachPictureBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder

import kotlinx.android.synthetic.main.v7_2_activity_picture_details_layout_shoes.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts both as the contract view for PictureImageShoesPresenter and as a click listener. Every
 * picture it shows comes from dataList, indexed by mPosition.
 */
class DetailsSinglePictureDShoesActivity : BaseActivity(), PictureImageShoesContract.ViewInfo, View.OnClickListener{
    /**
     * Recognises flings on the page as a whole; its listener never opens the big picture and never
     * handles long presses.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Applies the same fling handling as gestureDetector. It also opens the full-screen viewer on
     * a single tap and the share window on a long press.
     */
    private var mCoverPictureDetector: GestureDetector?=null
    private var mFilterMap: HashMap<String, MoreFiterBean>?=null

    private var mColorList: ArrayList<String>?=null
    private var bottomAdapter: SinglePictureShoesBottomAdapter?=null
    /**
     * Goes false whenever a new page starts loading its bottom data, and true once setBottomView
     * builds the tabs for the current position. doBottomLeft and doBottomRight check it before
     * they look at bottomAdapter.
     */
    private var hasBottomLoad=false
    private var mGalleryId:String?=null
    private var mCurrentPictureId:String?=null
    private var mItem: InfomationImageListBean.ResultBean.ListBean?=null
    /**
     * Toast text shown when the last item is reached for detail types 5, 6 and 18, which have no
     * next page to request.
     */
    private val lastPageDesc="已经是最后一张啦~"
    private var presenter: PictureImageShoesPresenter?=null
    private var tagAdapter: PicDetailsTagsAdapterNewShoes?=null
    /**
     * Filter values from the launch intent, passed unchanged to loadNextPage for detail type 2.
     */
    private var arrList: HashMap<String, FilterKtBean.ResultBean.ValueBean>?=null
    /**
     * Paging state for detail type 12. setRecommedPageAndWords overwrites both values, so the next
     * request for that type uses whatever page and words the previous response returned, not
     * mPage.
     */
    private var mRecommendKeyWords=""
    private var mRecommendPage=""
    private var mBrandId=""
    private var mRecommendIdList: ArrayList<String>?=null
    private var hideRecommendLine=false//是否屏蔽推荐图谱
    override fun initPresenter() {
        // The activity is passed twice, once as the context and once as the contract view that
        // receives the results.
        presenter=PictureImageShoesPresenter(this,this)
     }
    private var mColorRGB=""
    private var mColorScheme=""
    private var mSortType=""
    private var mSubcolumn=""
    private var mColumn=""
    private var mPanTongRgb=""
    /**
     * Optional theme id from the intent. When it is non-empty, setBottomView uses it as the
     * "pictureId" of the recommendation tab in place of the current picture's id.
     */
    private var mThemeId4Futu=""
    override fun setLayout(): Int {
        return R.layout.v7_2_activity_picture_details_layout_shoes
    }

     val TAG = javaClass.simpleName
    private var mKeyWords=""
    private var mChannel = ""
    private var mListType = ""
    private var mPage = 1
    private var mDetailsType = -1
    private var mFileData = ""
    private var mFoldId = ""
    private var mTagId = ""
    private var mCurrentId = ""

    /**
     * Wires the header buttons, copies every launch extra into fields, then loads the picture list
     * for the detail type. It ends by starting the looping arrow hint animation.
     */
    override fun initData() {
        // The open time works as this instance's token: a collection message in updateUserInfos is
        // acted on only if its desc equals this value.
        mOpenTime=System.currentTimeMillis().toString()
        v7_2_single_back?.setOnClickListener {
            finish()
        }
        folder_share_s?.setOnClickListener {
            showShareWindow(v7_2_single_picture_root,-1)
        }
        // Toggles the favourite state of the current picture. A favourited item is removed from
        // the collection and any other item is added, with an empty string as the second argument.
        // The icon does not change here; setFavStatus updates it.
        v7_folder_pic_details_like_?.setOnClickListener {
            if (dataList!=null&&!dataList.isEmpty()){
                if (mPosition<=dataList.size){
                    try {
                        val item = dataList?.get(mPosition)?:null
                        var likestatus=item?.isFav?:false
                        if (likestatus){//收藏过
                            presenter?.deleteCollection(item?.id ?: null, mDetailsType, mListType)
                        }else{
                            presenter?.startCollection(item?.id ?: null, "", mDetailsType, mListType)
                        }
                    }catch (e:Exception){

                    }
                }
            }
        }
        color_group_container?.setOnClickListener(this)
        // Missing extras fall back to their defaults: position 0, page 1, detail type -1 and empty
        // strings. Missing extras read directly into the nullable id fields stay null.
        mPosition = intent.getIntExtra("position", 0)
        mPage = intent.getIntExtra("page", 1)
        mListType = intent.getStringExtra("data_type_v7") ?: ""
        mDetailsType=intent.getIntExtra("detail_type",-1)
        mChannel = intent.getStringExtra("channel") ?: ""
        mColumn = intent.getStringExtra("column") ?: ""
        mSortType = intent.getStringExtra("SORI_TYPE_new_hot") ?: ""
        mSubcolumn = intent.getStringExtra("subcolumn") ?: ""
        mKeyWords=intent.getStringExtra("key_words") ?: ""
        mCurrentPictureId=intent.getStringExtra("V7_CURRENT_PICTURE_ID_fafaf")
        mGalleryId=intent.getStringExtra("V7_GALLERY_ID_gallery_id")
        mRecommendPage=intent.getStringExtra("PAGE_FOR_RECOMMEND") ?: ""
        mRecommendKeyWords=intent.getStringExtra("key_words_for_recommed") ?: ""
        // Serializable extras are optional; each one is cast only when it is present, so a missing
        // extra leaves the field at its default.
        var mRecommendList=intent.getSerializableExtra("v7_filter_shoes_recommend_id_data_list_attr")
        if (mRecommendList!=null)
            mRecommendIdList=mRecommendList as ArrayList<String>

        var mFilterList=intent.getSerializableExtra("v7_filter_id_list")
        if (mFilterList!=null)
            arrList=mFilterList as HashMap<String,FilterKtBean.ResultBean.ValueBean>
        mFoldId = intent.getStringExtra("fold_id") ?: ""
        mTagId=intent.getStringExtra("tag_id_7_0") ?: ""
        mBrandId = intent.getStringExtra("brand_id_details") ?: ""

        val time = intent?.getSerializableExtra("time_bettwen")
        if (time != null) {
            time_between = time as ArrayList<String>
        }
        var bFilterList=intent.getSerializableExtra("filter_map")
        if (bFilterList!=null)
            mFilterMap=bFilterList as HashMap<String,MoreFiterBean>
        mThemeId4Futu=intent.getStringExtra("themeId") ?: ""
        // Detail type 1 reads folder beans straight into the pager. Types 2, 5 to 13 and 18 go
        // through the presenter. Any other value, including the default -1, loads nothing. An
        // exception thrown here, such as a failed cast of the held data, is logged and the screen
        // stays empty.
        try {
            if (mDetailsType==2){
                setViewPageData()
            }else   if (mDetailsType==1){//文件夹
                setViewPageDataFolder()
            }else   if (mDetailsType==5){
                setViewPageData()
            }else   if (mDetailsType==6){
                setViewPageData()
            }else   if (mDetailsType==7){
                setViewPageData()
            }else   if (mDetailsType==8){//焦点元素列表
                setViewPageData()
            }else   if (mDetailsType==9){//品牌图谱列表
                setViewPageData()
            }else   if (mDetailsType==10){//选中相似款
                setViewPageData()
            }else   if (mDetailsType==11){//搜索结果
                setViewPageData()
            }else   if (mDetailsType==12){//每日推荐
                setViewPageData()
            }else   if (mDetailsType==13){//每日推荐之后滚动图谱
                setViewPageData()
            }else   if (mDetailsType==18){
                setViewPageData()
            }
        }catch (e:Exception){
            LogUtils.e("details_picture_details-----"+e.toString())
        }
        // The arrow hint view is looked up directly by id and then animated forever by
        // startBtnAnimation.
        val arrowAnimationView = findViewById<ImageView>(R.id.arrow_animation_view)
        startBtnAnimation(arrowAnimationView)
    }

    /**
     * Reads the held list as folder picture beans and renders it at once as a first load. An empty
     * list leaves the page untouched. If nothing is held under the key, the non-null cast throws,
     * and the try in initData catches it.
     */
    private fun setViewPageDataFolder() {
        var dataList=WeakDataHolder.getInstance().getData("FolderSubject") as ArrayList<FolderSubjectBean.ResultBean.PicListBean>
        if (dataList!=null&&!dataList.isEmpty()){
            initViewPager(dataList,false)
        }
    }

    /**
     * Uses the same "FolderSubject" key as setViewPageDataFolder but casts to the information list
     * type. The list goes to the presenter rather than to initViewPager, so dataList is not filled
     * in this method.
     */
    private fun setViewPageData() {
        var simpleList=WeakDataHolder.getInstance().getData("FolderSubject") as ArrayList<InfomationImageListBean.ResultBean.ListBean>
        if (simpleList!=null&&!simpleList.isEmpty()){
            presenter?.setImageViewPager(simpleList,false)
        }

    }

    /**
     * Builds both gesture detectors. Each fling listener compares the horizontal and vertical
     * travel between the down event and the up event to decide on one direction.
     */
    override fun initView() {
        // onDown must return true, because otherwise the detector ignores the rest of the gesture
        // and onFling is never called.
        gestureDetector = GestureDetector(this, object : GestureDetector.OnGestureListener {
            override fun onShowPress(e: MotionEvent?) {

            }

            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                return  false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            // Example: a fling from y=800 to y=300 with x moving from 100 to 120 gives
            // topBottom=500, leftRight=-20 and rightLeft=20. Only the upward branch passes, so the
            // next picture is shown.
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Minimum travel in pixels, along the winning axis, before a fling counts in any
                // direction.
                val MIN_DISTANCE = 50
                val startX = e1.x
                val endX = e2.x
                val startY = e1.y
                val endY = e2.y
                val leftRight = startX - endX
                val rightLeft = endX - startX
                val topBottom = startY - endY
                val bottomTop = endY - startY
                // Leftward motion counts only when it is longer than both vertical distances, so a
                // diagonal fling resolves to its dominant axis.
                if (leftRight > MIN_DISTANCE && leftRight > topBottom && leftRight > bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling<--- left, left, go go go")
                      doBottomRight()
                }

                if (rightLeft > MIN_DISTANCE && rightLeft > topBottom && rightLeft > bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling right, right, go go go --->")

                    doBottomLeft()

                }
                // Upward fling: moves to the next picture unless mPosition is already on the last
                // loaded item. Reaching the last item makes setCurrentPageCoverAndTag request the
                // next page.
                if (topBottom > MIN_DISTANCE && topBottom > leftRight && rightLeft < topBottom) {
                    PrintlnUtils.pringLog("TAG_onFling top, top, go go go --->")
                    if (mPosition<dataList.size-1){
                        mPosition++
                        PrintlnUtils.pringLog("TAG_onFling---"+dataList.size+"   "+mPosition)
                        setCurrentPageCoverAndTag(dataList.get(mPosition))

                        v7_2_single_picture_root?.clearAnimation()
                        // Slides the redrawn page in from one screen height below its resting
                        // place, over the duration set in transAnimation.
                        transAnimation(v7_2_single_picture_root,ScreenUtils.getScreenHeight().toFloat(),0f)
                    }
                }
                // Downward fling: moves to the previous picture, stops at index 0, and slides the
                // page in from above.
                if (bottomTop > MIN_DISTANCE && bottomTop > leftRight && rightLeft < bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling  bottom, bottom, go go go --->")
                    if (mPosition>0&&!dataList.isEmpty()){
                        mPosition--
                        PrintlnUtils.pringLog("TAG_onFling---"+dataList.size+"   "+mPosition)
                        setCurrentPageCoverAndTag(dataList.get(mPosition))

                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root,-ScreenUtils.getScreenHeight().toFloat(),0f)
                    }

                }

                // Returns false even after handling, so the fling is not reported as consumed.
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {

                return true
            }

            override fun onLongPress(e: MotionEvent?) {

            }

        })

        // Same fling directions and thresholds as gestureDetector, so a vertical fling on the
        // cover changes pages just as it does elsewhere.
        mCoverPictureDetector= GestureDetector(this,object : GestureDetector.OnGestureListener{
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val MIN_DISTANCE = 50
                val startX = e1.x
                val endX = e2.x
                val startY = e1.y
                val endY = e2.y
                val leftRight = startX - endX
                val rightLeft = endX - startX
                val topBottom = startY - endY
                val bottomTop = endY - startY
                if (leftRight > MIN_DISTANCE && leftRight > topBottom && leftRight > bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling<--- left, left, go go go")
                    doBottomRight()
                }

                if (rightLeft > MIN_DISTANCE && rightLeft > topBottom && rightLeft > bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling right, right, go go go --->")
                    doBottomLeft()


                }
                if (topBottom > MIN_DISTANCE && topBottom > leftRight && rightLeft < topBottom) {
                    PrintlnUtils.pringLog("TAG_onFling top, top, go go go --->")
                    if (mPosition<dataList.size-1){
                        mPosition++
                        PrintlnUtils.pringLog("TAG_onFling---"+dataList.size+"   "+mPosition)
                        setCurrentPageCoverAndTag(dataList.get(mPosition))

                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root,ScreenUtils.getScreenHeight().toFloat(),0f)
                    }
                }
                if (bottomTop > MIN_DISTANCE && bottomTop > leftRight && rightLeft < bottomTop) {
                    PrintlnUtils.pringLog("TAG_onFling  bottom, bottom, go go go --->")
                    if (mPosition>0&&!dataList.isEmpty()){
                        mPosition--
                        PrintlnUtils.pringLog("TAG_onFling---"+dataList.size+"   "+mPosition)
                        setCurrentPageCoverAndTag(dataList.get(mPosition))

                        v7_2_single_picture_root?.clearAnimation()
                        transAnimation(v7_2_single_picture_root,-ScreenUtils.getScreenHeight().toFloat(),0f)
                    }

                }

                return false
            }

            override fun onShowPress(e: MotionEvent?) {

            }

            // A single tap passes every loaded picture to the landscape viewer, starting at the
            // current position.
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                // 跳转到大图界面
                PrintlnUtils.pringLog("TAG_onFling---  ---> onSingleTapUp")

                jumpLookBigPicture()

                return false
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }

            // A long press opens the same share window as the header share button, with -1 as the
            // second argument.
            override fun onLongPress(e: MotionEvent?) {
                showShareWindow(v7_2_single_picture_root,-1)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                return true
            }

        })


   }

    private fun doBottomLeft() {
        // 底部有加载出来之后在进行滚动
        if (bottomAdapter!=null&&hasBottomLoad){
            val currentType = bottomAdapter?.getCurrentType()
            if (currentType!=null&&currentType!=LEFT_POS){
                if (currentType!=null&&currentType==MIDDLE_POS){
                    if (bottomAdapter?.mPictureListBean!=null&&!bottomAdapter?.mPictureListBean!!.isEmpty()){


                    }
                }
                if (currentType!=null&&currentType==RIGHT_POS){

                }
            }else{// 左侧不淡出提示语，直接不做响应

            }
        }
    }

    private fun doBottomRight() {
        if (bottomAdapter!=null&&hasBottomLoad){
            val currentType = bottomAdapter?.getCurrentType()
            if (currentType!=null&&currentType!=RIGHT_POS){
                if (currentType!=null&&currentType==LEFT_POS){
                    if (bottomAdapter?.themePicLists!=null&&!bottomAdapter?.themePicLists!!.isEmpty()){



                    }
                }
                if (currentType!=null&&currentType==MIDDLE_POS){

                }
            }else{
                // 右侧已经到头了， 不再滑动
            }
        }

    }

    /**
     * When loadMore is true, a new page is appended and the view is not redrawn. Otherwise the
     * list is replaced and the item at mPosition is rendered. Example: with mPosition 3 and a
     * first page of 2 items, nothing is rendered.
     */
    override fun initViewPager(listData: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean) {
        PrintlnUtils.pringLog("$TAG initViewPager ---->$loadMore")
        if (loadMore){
            dataList.addAll(listData)
        }else{
            dataList.clear()
            dataList.addAll(listData)

            if (!dataList.isEmpty()&&dataList.size>mPosition){// 第一次加载
                setCurrentPageCoverAndTag(dataList.get(mPosition))
            }

        }

    }
    protected var FLIP_DISTANCE = 50f
    /**
     * Pictures shown by swiping. Pages are appended here and never removed, so indexes stay valid
     * as more pages arrive.
     */
    protected var dataList = ArrayList<FolderSubjectBean.ResultBean.PicListBean>()
    /**
     * Index into dataList of the picture now on screen. initData sets it from the "position"
     * extra, and only the fling handlers change it, one step at a time.
     */
    private var mPosition = 0
    /**
     * Every page change, including the first, runs through this method. It redraws the header and
     * cover, resets and requests the bottom tabs, refreshes the favourite icon, and pages forward
     * when the last item is shown.
     */
    private fun setCurrentPageCoverAndTag(item: FolderSubjectBean.ResultBean.PicListBean?) {//显示图片标题、封面、标签，弹出推荐，判断是否收藏

        if (item == null) {
            return
        }
        // With no explicit title, getTitle builds one from the item's base tags.
        if (TextUtils.isEmpty(item.titile)){
            v7_2_single_titile?.text=getTitle(item)
        }else{
            v7_2_single_titile?.text=item.titile

        }
        // Stays false unless the item has no colour groups. Its value selects the last argument, 1
        // or 0, passed to the image loader below.
        var loadFail=false
        try {
            // 设置色块的显示颜色信息
            if (item.color_group!=null&&item.color_group?.size?:0>=1){
                findViewById<LinearLayout>(R.id.color_group_container)?.visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.color_group_container)?.removeAllViews()
                // With exactly one colour, a single block fills the row with all four corners
                // rounded at 5dp.
                if (item?.color_group!=null&&item?.color_group?.size?:0==1){// 单一颜色
                    var bLeftView=View(this)
                    var bLeftDrawable=GradientDrawable()
                    bLeftDrawable.cornerRadius=SizeUtils.dp2px(5f).toFloat()
                    bLeftView.setBackgroundDrawable(bLeftDrawable)
                    bLeftView.setOnClickListener {
                        toColorBlockDetailsActivity(0)

                    }
                    // Colour codes are accepted with or without a leading '#'. For example
                    // "FF0000" becomes "#FF0000" before Color.parseColor. A code parseColor
                    // rejects throws, and the catch below swallows it, leaving the blocks added so
                    // far.
                    if ((item?.color_group?.get(0)?.color_rgbhex?:"").startsWith("#")){
                        bLeftDrawable.setColor(Color.parseColor(item?.color_group?.get(0)?.color_rgbhex))
                    }else{
                        bLeftDrawable.setColor(Color.parseColor("#"+item?.color_group?.get(0)?.color_rgbhex))
                    }
                    findViewById<LinearLayout>(R.id.color_group_container)?.addView(bLeftView,LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1.0f))
                }else{
                    // Several colours: each block's layout weight is its ratio, or 1 when the
                    // ratio is null. Ratios 0.6 and 0.4 therefore give 60% and 40% of the row
                    // width.
                    for (index in item.color_group!!.indices){
                        var bean=item?.color_group?.get(index)
                        var bLeftView=View(this)
                        var bLeftDrawable=GradientDrawable()
                        // Only the first block has rounded left corners and only the last has
                        // rounded right corners. Middle blocks keep square corners, so together
                        // the row reads as one rounded bar.
                        if (index==0){// 左边的大圆角
                            bLeftDrawable.cornerRadii=radius_left
                        }else{
                            if (index==(item?.color_group?.size?:0)-1){// 最后一个，加右侧圆角
                                bLeftDrawable.cornerRadii= radius_right
                            }
                        }

                        if ((bean?.color_rgbhex?:"").startsWith("#")){
                            bLeftDrawable.setColor(Color.parseColor(bean?.color_rgbhex?:""))
                        }else{
                            bLeftDrawable.setColor(Color.parseColor("#"+bean?.color_rgbhex))
                        }
                        bLeftView.setBackgroundDrawable(bLeftDrawable)
                        bLeftView.setOnClickListener {
                            toColorBlockDetailsActivity(index)

                        }
                        // A width of 0 with a weight lets the LinearLayout share the row among the
                        // blocks in proportion to their weights.
                        findViewById<LinearLayout>(R.id.color_group_container)?.addView(bLeftView, LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,bean?.ratio?:1f))

                    }
                }
            }else{// 色块的信息不存在, 将色块隐藏
                findViewById<LinearLayout>(R.id.color_group_container)?.visibility=View.GONE
                loadFail=true
            }

        }catch (e:Exception){

        }



        // The cover is loaded at full screen width into its container, with the flag chosen from
        // loadFail.
        ImageLoadUtils.setControllerListenerFeedBackHight(this, v7_2_single_picture,item.vip_picture,
                ScreenUtils.getScreenWidth(),v7_2_single_picture_container,1,if (loadFail) 1 else 0)
        setTagListRecycler(item)
        // Hides the bottom tabs and clears hasBottomLoad before the request. The position goes
        // with the request so setBottomView can discard a late answer meant for a page the user
        // has already left.
        if (mPosition >= 0 && mPosition < dataList.size) {
            hasBottomLoad=false
            v7_3_bottom_tablayout?.visibility=View.INVISIBLE
            viewPager?.visibility=View.INVISIBLE
            presenter?.loadDetailsBottomData(dataList.get(mPosition),mPosition)
            setCurrentCollectionStatus(dataList.get(mPosition))
        }

        // Paging happens when the shown item is the last one loaded. mPage is incremented for
        // every detail type, including those that only show the last-page toast.
        val last = dataList.size - 1
        if (mPosition < dataList.size && mPosition == last) {
            // 需要加载下一页的数据
            mPage++
            LogUtils.e("loadNextPage-->" + mPosition)
            // Each detail type pages through its own presenter call with the filters read in
            // initData. Type 12 passes mRecommendPage in place of mPage, and types 5, 6 and 18
            // request nothing.
            if (mDetailsType == 2) {
                presenter?.loadNextPage(mChannel ?: "", mKeyWords ?: "", mPage,
                        mListType ?: "", arrList,
                        mColumn ?: "", mSubcolumn ?: "", mSortType
                        ?:"", time_between)
            }else  if (mDetailsType==1){//文件夹
                presenter?.loadFolderNextPage(mFoldId,mPage)
            }else  if (mDetailsType==5){
                ToastUtils.showShort(""+lastPageDesc)
            }else  if (mDetailsType==6){
                ToastUtils.showShort(""+lastPageDesc)
            }else  if (mDetailsType==7){
                presenter?.loadNextPageGallery(mGalleryId,mPage)
            }else  if (mDetailsType==8){//焦点元素列表
                presenter?.loadShoesFocusList(mChannel,mPage,mTagId)
            }else  if (mDetailsType==9){//品牌图谱列表
                presenter?.loadShoeBrandImageList(mChannel?:"",mBrandId,mPage,200,mFilterMap,mKeyWords?:"",time_between, mSortType)
            }else  if (mDetailsType==10){//选中相似款
                presenter?.loadSimilarPictureNextPage(mCurrentPictureId,mPage)
            }else  if (mDetailsType==11){//搜索结果
                presenter?.loadSerchKeyWordNextPage(mChannel,mKeyWords,mPage)
            }else  if (mDetailsType==12){//每日推荐
                presenter?.loadSearchRecommedKeyListNextPage(mChannel,mRecommendKeyWords,mRecommendPage)
            }else  if (mDetailsType==13){//每日推荐之后滚动图谱
                presenter?.loadRecommendOfterScanNextPage(mChannel,mColumn,mPage,mRecommendIdList)
            }else   if (mDetailsType==18){
                ToastUtils.showShort(""+lastPageDesc)
            }
        }
    }

    /**
     * Joins the non-empty base tags in the order brand, area, season, style, fashion, separated by
     * single spaces. For example brand "A", area empty and season "S" give "A S". It returns an
     * empty string when tag_base is null or all of them are empty.
     */
    private fun getTitle(item: FolderSubjectBean.ResultBean.PicListBean?):String {
        var result=""
        if (item?.tag_base!=null){
            if (!TextUtils.isEmpty(item?.tag_base?.brand?:"")){
                result=item?.tag_base?.brand?:""
            }
            if (!TextUtils.isEmpty(item?.tag_base?.area?:"")){
                if (!TextUtils.isEmpty(result))
                {
                    result=result+" "+item?.tag_base?.area
                }else{
                    result=item?.tag_base?.area?:""
                }
            }
            if (!TextUtils.isEmpty(item?.tag_base?.season?:"")){
                if (!TextUtils.isEmpty(result))
                {
                    result=result+" "+item?.tag_base?.season
                }else{
                    result=item?.tag_base?.season?:""
                }
            }
            if (!TextUtils.isEmpty(item?.tag_base?.style?:"")){
                if (!TextUtils.isEmpty(result))
                {
                    result=result+" "+item?.tag_base?.style
                }else{
                    result=item?.tag_base?.style?:""
                }
            }
            if (!TextUtils.isEmpty(item?.tag_base?.fashion?:"")){
                if (!TextUtils.isEmpty(result))
                {
                    result=result+" "+item?.tag_base?.fashion
                }else{
                    result=item?.tag_base?.fashion?:""
                }
            }
        }

        return result
    }

    /**
     * Optional time range from the "time_bettwen" extra, passed on to the paging calls for detail
     * types 2 and 9.
     */
    private var time_between = ArrayList<String>()

    /**
     * The tag row is hidden when the item has no attribute tags.
     */
    private fun setTagListRecycler(item: FolderSubjectBean.ResultBean.PicListBean) {
        if (item.attr_tag != null && !item.attr_tag.isEmpty()) {
            tag_recycler_list?.visibility=View.VISIBLE
            // The horizontal adapter is created only on the first item that has tags. Later items
            // replace its data, so the layout manager is set only once.
            if (tagAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation= LinearLayoutManager.HORIZONTAL
            tag_recycler_list?.layoutManager=linearLayoutManager
            tagAdapter = PicDetailsTagsAdapterNewShoes(R.layout.v7_item_details_tags_layout, item.attr_tag,mChannel)
                tag_recycler_list?.adapter=tagAdapter
            } else{
                tagAdapter?.setNewData(item.attr_tag)
            }
        }else{
            tag_recycler_list?.visibility=View.GONE
        }
    }

    /**
     * Builds the bottom tab set for the current picture from the two lists returned for it.
     */
    override fun setBottomView(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>, subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>, tagPage: Int) {

        // Drops answers whose tag differs from mPosition. If the user swipes from 2 to 3 before
        // the answer for 2 arrives, that answer is ignored and the tabs stay hidden until the
        // answer for 3 arrives.
        if (tagPage!=mPosition){
            PrintlnUtils.pringLog("tagPage-->"+tagPage+"  =  "+mPosition+"   拦截了一个")
            return
        }
        if (mPosition >= 0 && mPosition < dataList.size) {
            // A non-empty mThemeId4Futu takes precedence over the current picture's id. The result
            // is passed only to the recommendation tab.
            val piceId=if (TextUtils.isEmpty(mThemeId4Futu)) dataList.get(mPosition).id ?: "" else mThemeId4Futu ?: ""
            val fragments = ArrayList<BaseFragment>()
            fragments.clear()
            val titles = ArrayList<String>()
            hasBottomLoad=true
            val subjectId = dataList.get(mPosition).id
            val bean = dataList.get(mPosition)

            // 循环加载数据
            if (subsidiary_list.size > 0) {
                // Each subsidiary entry is copied field by field into the information list bean
                // that the bottom fragment takes. Rights are copied only when the source has them.
                val subsidiary_list_list = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                for (index in 0 until subsidiary_list.size) {
                    val subsidiary_list_item = subsidiary_list.get(index)
                    val subsidiary_list_list_item = InfomationImageListBean.ResultBean.ListBean()
                    subsidiary_list_list_item.title = subsidiary_list_item.title
                    subsidiary_list_list_item.id = subsidiary_list_item.id
                    // The target's rights holder is created only when the source has rights, so a
                    // source without rights leaves the copy's isRight unset.
                    if (subsidiary_list_item.isRight!=null){
                        if (subsidiary_list_list_item.isRight == null) {
                            subsidiary_list_list_item.isRight = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                        }

                        subsidiary_list_list_item.isRight.isRightB = subsidiary_list_item.isRight.isRightB
                        subsidiary_list_list_item.isRight.isRightD = subsidiary_list_item.isRight.isRightD
                        subsidiary_list_list_item.isRight.isRightS = subsidiary_list_item.isRight.isRightS
                    }

                    subsidiary_list_list_item.title_picture = subsidiary_list_item.title_picture
                    subsidiary_list_list_item.vip_picture = subsidiary_list_item.vip_picture
                    subsidiary_list_list_item.temp_type = subsidiary_list_item.temp_type
                    subsidiary_list_list_item.type = subsidiary_list_item.type
                    subsidiary_list_list_item.isFav = subsidiary_list_item.isFav
                    subsidiary_list_list.add(subsidiary_list_list_item)
                }
                PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "有附图")

                // The subsidiary tab is added only when there are subsidiary pictures, and when
                // present it comes first. Bottom type 0 tells the fragment which list it holds.
                val bottom = ShoesBigPictureBottomFragment()
                val bundle=Bundle()
                bundle.putSerializable("data_list_data",subsidiary_list_list)
                bundle.putInt("BOTTOM_TYPE_FOR_DETAILS",0)
                bundle.putString("subject_id",subjectId)
                bundle.putSerializable("currentBean", bean)
                bundle.putString("channel", mChannel)
                bundle.putString("themeId4Futu", mThemeId4Futu)
                bottom.arguments=bundle
                fragments.add(bottom)
                titles.add("附图")
            } else {
                PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "没有有附图")
            }

            // Theme copies carry title, thumbnail, types, favourite flag, rights, id and attribute
            // tags, but not vip_picture. This list is also reused by the recommendation tab.
            val other_pic_list = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
            if (picture_list.size > 0) {
                for (index in 0 until picture_list.size) {
                    val subsidiary_list_item = picture_list.get(index)
                    val subsidiary_list_list_item = InfomationImageListBean.ResultBean.ListBean()
                    subsidiary_list_list_item.title = subsidiary_list_item.title
                    subsidiary_list_list_item.title_picture = subsidiary_list_item.title_picture
                    subsidiary_list_list_item.temp_type = subsidiary_list_item.temp_type
                    subsidiary_list_list_item.type = subsidiary_list_item.type
                    subsidiary_list_list_item.isFav = subsidiary_list_item.isFav

                    if (subsidiary_list_item.isRight!=null){
                        if (subsidiary_list_list_item.isRight == null) {
                            subsidiary_list_list_item.isRight = InfomationImageListBean.ResultBean.ListBean.IsRightBean()
                        }
                        subsidiary_list_list_item.isRight.isRightB = subsidiary_list_item.isRight.isRightB
                        subsidiary_list_list_item.isRight.isRightD = subsidiary_list_item.isRight.isRightD
                        subsidiary_list_list_item.isRight.isRightS = subsidiary_list_item.isRight.isRightS
                    }

                    subsidiary_list_list_item.id = subsidiary_list_item.id
                    // Tags are copied into new beans one by one, because the source and target tag
                    // types are different classes.
                    if (subsidiary_list_item.attr_tag != null && subsidiary_list_item.attr_tag.size > 0) {
                        // need set tags
                        subsidiary_list_list_item.attr_tag = ArrayList<InfomationImageListBean.ResultBean.ListBean.AttrTagBean>()
                        for (tagIndex in subsidiary_list_item.attr_tag) {
                            val tagItem = tagIndex
                            val tagItem_new = InfomationImageListBean.ResultBean.ListBean.AttrTagBean()
                            tagItem_new.name = tagItem.name
                            tagItem_new.pid = tagItem.pid
                            tagItem_new.tag_id = tagItem.tag_id
                            tagItem_new.tag_str = tagItem.tag_str
                            tagItem_new.tag_str_zh = tagItem.tag_str_zh
                            subsidiary_list_list_item.attr_tag.add(tagItem_new)
                        }

                    }

                    other_pic_list.add(subsidiary_list_list_item)
                }
                PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "有主题")
                // The theme tab uses bottom type 1 and is added only when the theme picture list
                // is non-empty.
                val bottom = ShoesBigPictureBottomFragment()
                val bundle=Bundle()
                bundle.putSerializable("data_list_data",other_pic_list)
                bundle.putInt("BOTTOM_TYPE_FOR_DETAILS",1)
                bundle.putString("subject_id",subjectId)
                bundle.putSerializable("currentBean", bean)
                bundle.putString("channel", mChannel)
                bundle.putString("themeId4Futu", mThemeId4Futu)
                bottom.arguments=bundle
                fragments.add(bottom)
                titles.add("所属主题")
            } else {
                PrintlnUtils.pringLog("$TAG" + "initBottomViewUI--->" + "没有主题")
            }

            v7_3_bottom_tablayout?.visibility=View.VISIBLE
            viewPager?.visibility=View.VISIBLE
            // The recommendation tab is always added last, with bottom type 2. A response with
            // both lists empty still yields this one tab.
            val myPic = ShoesBigPictureBottomFragment()
            val bundle=Bundle()
            bundle.putSerializable("data_list_data",other_pic_list)
            bundle.putInt("BOTTOM_TYPE_FOR_DETAILS",2)
            bundle.putString("pictureId",piceId)
            bundle.putString("subject_id",subjectId)
            bundle.putSerializable("currentBean", bean)
            bundle.putString("channel", mChannel)
            bundle.putString("themeId4Futu", mThemeId4Futu)
            myPic.arguments=bundle
            fragments.add(myPic)
            titles.add("为您推荐")
            // Clears the pager's old views before the tab layout is rebound and a new adapter
            // holding the fresh fragment list is set.
            viewPager?.removeAllViews()
            v7_3_bottom_tablayout?.visibility=View.VISIBLE
            v7_3_bottom_tablayout?.setupWithViewPager(viewPager)

            val adapter = Women72VrAdapter(supportFragmentManager, fragments, titles)
            viewPager?.adapter=adapter
            viewPager?.currentItem=0
            // With at most three tabs, a limit of 3 keeps every tab's fragment alive while the
            // user switches between them.
            viewPager?.offscreenPageLimit=3
        }
    }

    private fun getEmptyView(): View {
        val inflate = View.inflate(this, R.layout.v7_empty_view_other, null)
        return inflate
    }
    /**
     * Stores the new state on the current item, refreshes the icon, and broadcasts the item id
     * with desc "1" for favourited and "0" for not, so other screens can update their copies.
     */
    override fun setFavStatus(collectionStatus: Boolean) {
        if (dataList!=null&&!dataList.isEmpty()){
            if (mPosition<dataList.size){
                val itemBean = dataList.get(mPosition)
                itemBean?.isFav = collectionStatus
                setCurrentCollectionStatus(itemBean)
                val bean = MessageBean()
                bean.messageType = "refresh_image_fav_status"
                bean.message = itemBean?.id ?: ""
                if (collectionStatus) {// 收藏
                    bean.desc = "1"
                } else {
                    bean.desc = "0"
                }
                // This activity subscribes to the same message type, so the post also reaches
                // updateUserInfos here, which forwards it to bottomAdapter if one is set.
                EventBus.getDefault().post(bean)
            }
        }


    }

    override fun setColletion() {

    }

    /**
     * Stores the page and keywords that detail type 12 will send on its next paging request. The
     * third argument is not used.
     */
    override fun setRecommedPageAndWords(page: String, keyWords: String, s: String) {
        mRecommendPage=page
        mRecommendKeyWords=keyWords
    }

    override fun setLoadMoreFalse() {
    }

    /**
     * GradientDrawable corner radii come in x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. This array rounds only the two left corners by 5dp.
     */
    private val radius_left = floatArrayOf(SizeUtils.dp2px(5f).toFloat(),SizeUtils.dp2px(5f).toFloat()
            ,0f,0f,0f,0f
            ,SizeUtils.dp2px(5f).toFloat(),SizeUtils.dp2px(5f).toFloat())
    /**
     * Rounds only the top-right and bottom-right corners by 5dp, for the last colour block.
     */
    private val radius_right = floatArrayOf(0f,0f
            ,SizeUtils.dp2px(5f).toFloat(),SizeUtils.dp2px(5f).toFloat()
            ,SizeUtils.dp2px(5f).toFloat(),SizeUtils.dp2px(5f).toFloat()
            ,0f,0f)
    /**
     * A null isFav is treated as not favourited.
     */
    fun setCurrentCollectionStatus(item: FolderSubjectBean.ResultBean.PicListBean) {//切换页面判断是否收藏
        if (item.isFav ?:false) {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_pre)
        } else {
            v7_folder_pic_details_like_?.setImageResource(R.mipmap.like_nor)
        }
    }
    /**
     * Values compared with bottomAdapter.getCurrentType() in doBottomLeft and doBottomRight.
     */
    val LEFT_POS = 1
    val MIDDLE_POS = 3
    val RIGHT_POS = 2

    private fun setCurrentIndicater(page: Int) {
        PrintlnUtils.pringLog("setCurrentIndicater=== $page")
        when (page) {

            1 -> {
                // 所属主题
                PrintlnUtils.pringLog("setCurrentIndicater=== 主题")
            }
            2 -> {
                // 为您推荐
                PrintlnUtils.pringLog("setCurrentIndicater=== 推荐")
            }
        }
    }

    override fun initBottomViewUI(picture_list: ArrayList<PicDetailBottomBean.ResultBean.PictureBean.PicListBean>,
                                  subsidiary_list: ArrayList<PicDetailBottomBean.ResultBean.SubsidiaryBean.ListBean>,
                                  list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, page: Int) {
    }

    override fun onClick(v: View?) {

    }

    private var mOpenTime=""
    override fun needRegisterEvent(): Boolean {
        return true
    }

    /**
     * Runs on the main thread because both branches touch views or adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (!TextUtils.isEmpty(message.messageType)) {
            when (message.messageType) {
                "V7_COLLCETION_PIC_CHOOES_GALLERY_ALREADY" -> {
                    // 收藏自选画板成功
                    LogUtils.e("time===3   "+message.desc+"    "+mOpenTime)
                    // Acts only when the message carries a non-empty value and its desc matches
                    // this instance's open time, so a message meant for another screen or another
                    // instance is ignored.
                    if (!TextUtils.isEmpty(message.message)&& TextUtils.equals(message.desc,mOpenTime)){
                        if (dataList!=null&&!dataList.isEmpty()){
                            if (mPosition<dataList.size){
                                var item=dataList.get(mPosition)
                                // data_type "1" removes the current picture from its collection.
                                // Any other value adds it, using the message text as the second
                                // argument of startCollection.
                                if (TextUtils.equals(message.data_type,"1")){//uncollection
                                    presenter?.deleteCollection(item?.id?:null,mDetailsType, mListType)
                                }else{//collection
                                    presenter?.startCollection(item?.id?:null,message.message,mDetailsType, mListType)
                                }

                            }

                        }

                    }
                }
                "refresh_image_fav_status" -> {
                    // 刷新收藏状态，不论收藏点击哪一个，只需要刷新bottomAdapter列表即可
                    val itemId = message.message
                    // desc carries "1" or "0", as set in setFavStatus, and is handed to the
                    // adapter unchanged.
                    val fav = message.desc

                    LogUtils.e("upDateItemStatus--->$itemId   $fav")
                    if (!TextUtils.isEmpty(itemId)) {
                        bottomAdapter?.upDateItemStatus(itemId, fav)
                    }
                }
            }
        }
    }

    /**
     * Builds the viewer list from the whole of dataList, not just the current item, so the viewer
     * can page through everything loaded so far.
     */
    private fun jumpLookBigPicture() {
        if (dataList!=null&&!dataList.isEmpty()){
            val result = ArrayList<AttachPictureBean.ResultBean>()
            for (item in dataList) {
                val attach_list = AttachPictureBean.ResultBean()
                attach_list.vip_picture = item.vip_picture
                attach_list.min_picture = item.title_picture
                // The large and app images both come from vip_picture, while title_picture serves
                // as the small image.
                attach_list.app_picture = item.vip_picture
                try {
                    // An item without a rights holder throws here, and the catch leaves isRightD
                    // at the bean's default.
                    attach_list.isRightD=item.isRight.isRightD
                } catch (e: Exception) {
                }
                result.add(attach_list)
            }
            // The list goes through WeakDataHolder instead of the intent. The viewer receives only
            // the start position and the "hideDown" flag.
            WeakDataHolder.getInstance().saveData("Picture_list", result)
            val intent = Intent(this, LandScapePictureDetailsActivity::class.java)
            intent.putExtra("hideDown",5)
            intent.putExtra("position", mPosition)
            startActivity(intent)
        }

    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Moves the view vertically from offset y1 to y2 over 330 ms. Callers pass plus or minus the
     * screen height, with 0 as the end, so the page slides into place from below or above.
     */
    private fun transAnimation(view: View, y1: Float, y2: Float) {
                var animation:Animation=TranslateAnimation(0f,0f,y1,y2)
                animation.duration =330
                animation?.setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }

                })

                view.setAnimation(animation)
                // startNow begins the animation at once instead of waiting for the view's next
                // draw.
                animation.startNow()


    }

    /**
     * Type 4 means download; any other type shares the current picture's share_url and thumbnail
     * through ShareManagerNew, passing the type along.
     */
    override fun doShare(type: Int) {
        if (type==4){//下载
            try {
                if (dataList!=null&&!dataList.isEmpty()){
                    if (mPosition<dataList.size){
                        val itemBean = dataList.get(mPosition)
                        // Downloading requires the item's isRightD flag. A missing rights holder
                        // counts as no right, and the toast is shown instead.
                        val rightD=itemBean?.isRight?.isRightD?:false
                        if (rightD){
                            AsynDownLoagPic(this).execute(itemBean?.vip_picture)
                        }else{
                            ToastUtils.showShort("暂无下载权限!")
                        }
                    }
                }

            }catch (e:Exception)
            {
            }

        }else{
            if (dataList!=null&&!dataList.isEmpty()){
                if (mPosition<dataList.size){
                    val itemBean = dataList.get(mPosition)
                    ShareManagerNew(this, -1).
                            initShare(itemBean.share_url, "", itemBean.title_picture, "", type)

                }
            }
        }
    }


    /**
     * Loops a fade from opaque to transparent together with an upward move of the view's own
     * height, over 1300 ms each cycle, without end.
     */
    private fun startBtnAnimation(view: View?) {
        var animationAlpha = AlphaAnimation(1.0f,0.0f)
        animationAlpha.duration = 1300
        animationAlpha.fillAfter = false
        animationAlpha.repeatCount = Animation.INFINITE

        // RELATIVE_TO_SELF with a Y end of -1f means the distance equals the view's own height,
        // whatever size it is.
        var animationMove = TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,
                0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,-1f)
        animationMove.duration=1300
        animationMove.repeatCount=Animation.INFINITE

        // true makes the alpha and move animations share one interpolator, so they stay in step on
        // every cycle.
        var animationSet= AnimationSet(true)
        animationSet.addAnimation(animationAlpha)
        animationSet.addAnimation(animationMove)
        view?.startAnimation(animationSet)
    }

    private fun toColorBlockDetailsActivity(positon: Int) {
    }

    override fun isUseDefaultStatusBarColor(): Boolean {
        return false
    }

}
