/*
 * Shows one magazine subject's pictures in a two-column staggered grid and lets the user open a
 * picture viewer or a subsidiary list, share the subject, and add or remove it as a favorite.
 * initView reads the passed item, asks the presenter for pictures and builds the popup menu; the
 * presenter then calls setBookViewPagerMag, which builds the adapter. The favorite state is held
 * both in isFav and in item.isFav. A favorite request returns through onSuccess by its tag and is
 * then broadcast over EventBus, and scanModeMessage receives that broadcast along with grid-scroll
 * and per-picture collection updates from other screens.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.BookSubjectContract
import com.talravel.app.android._av7._presenter.BookSubjectPresenter
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info.DetailsBookMagSubjectActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.BookAttachActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BookSubjectListPicAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

class DetailsShoesMagzineListActivity:BaseActivity(),BookSubjectContract.ViewInfo,StringCallBackListener<BaseResponse>{
    /**
     * The subject shown here; its id keys every request, extra and event match on this screen.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null


    private var mPopupWindow: PopupWindow? = null
    private var shoeType: String? = null
    /**
     * Only the value 1 adds the subsidiary header to the grid.
     */
    private var hasSubdirary: Int? = 0

    private var mPresenter: BookSubjectPresenter? = null
    /**
     * The popup's collection action chooses add or delete from this flag, while the icon reads
     * item.isFav, so both must change together.
     */
    private var isFav : Boolean? = false

    override fun initPresenter() {
        mPresenter = BookSubjectPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_book_subject_list_activity
    }


    override fun initView() {
        item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        if(item == null) return
        // Not used on this screen; it is only passed on to the picture viewer.
        shoeType = intent.getStringExtra("shoes_type_book_981")

        findViewById<SkipTextView>(R.id.education_details_new_title)?.text = "${item?.title}"

        hasSubdirary = item?.has_subsidiary

        findViewById<FontIconView>(R.id.folder_share)?.setText(R.string.v7_more_more)
        // The icon is refreshed before each show so the label matches the current favorite state;
        // mPopupWindow is built at the end of initView, so until then the safe call shows nothing.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            setCollectionIcon()
            // The x offset puts the popup's right edge 10dp from the screen edge, e.g. width
            // 1080px, popup 112dp = 336px and 10dp = 30px at density 3, giving 1080 - 336 - 30 =
            // 714; y is 30dp plus 102 raw pixels.
            mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share), Gravity.NO_GRAVITY
                    ,ScreenUtils.getScreenWidth()-(mPopupWindow?.width?:0)-SizeUtils.dp2px(10f),SizeUtils.dp2px(30f) + 102);
        }

        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener {
            finish()
        }

        val id = item?.id
        val type = item?.type
        isFav = item?.isFav
        // A missing id or type is sent as an empty string rather than skipping the request.
        mPresenter?.getBookPictureList(id ?: "",100,"下载中,请稍等",type?:"","shoes_mag")
        initPopupWindow()

    }
    private var adapter: BookSubjectListPicAdapter? = null

    /**
     * A new adapter is created on each call, so a repeated delivery replaces the grid and any
     * header instead of appending.
     */
    override fun setBookViewPagerMag(picList: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        adapter = BookSubjectListPicAdapter(R.layout.v7_item_theme_folder_layout,picList!!)

        // The header opens BookAttachActivity with the subject id, channel, title and
        // is_from_shoes_list set to 1.
        if(hasSubdirary != null && hasSubdirary == 1){
            val subdirary_view = View.inflate(this, R.layout.v7_4_0_item_book_subdirary_layout, null)
            subdirary_view?.setOnClickListener {
                val intent = Intent(this,BookAttachActivity::class.java)
                intent.putExtra("shoes_subject_id",item?.id)
                intent.putExtra("channel",item?.channel)
                intent.putExtra("is_from_shoes_list",1)
                intent.putExtra("title",item?.title)
                startActivity(intent)
            }
            adapter?.addHeaderView(subdirary_view)
        }

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                if (adapter?.data != null && adapter?.data!!.size > 0) {
                    val intent = Intent(mContext,DetailsBookMagSubjectActivity::class.java)
                    // The adapter's whole picture list is handed over through WeakDataHolder under
                    // "itemList" instead of as an intent extra, and the tapped position goes in
                    // the extras.
                    WeakDataHolder.getInstance().saveData("itemList", adapter?.data)
                    intent.putExtra("title","${item?.title}"+"")
                    intent.putExtra("is_fav",item?.isFav)
                    intent.putExtra("shoes_type_book_981",shoeType)
                    intent.putExtra("item_id",item?.id)
                    intent.putExtra("position", position)
                    startActivity(intent)
                }
            }
        })
        findViewById<RecyclerView>(R.id.v7_book_subject_list)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.v7_book_subject_list)?.adapter = adapter

        // Runs once per picture delivery, after the grid is attached, with the subject id or an
        // empty string.
        AdataBeanConver.caculateDataInfo(this, (item?.id?:""), "2")
    }


    override fun initData() {

    }

    override fun setBookViewPager(listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {

    }

    /**
     * scanModeMessage only receives MessageBean posts while this activity is registered with
     * EventBus.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun setActivityPageName(): String {
        return "鞋包-书刊杂志"
    }

    /**
     * Runs on the main thread because every branch touches views or fields the UI reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(msgBean: MessageBean) {
        if (TextUtils.equals(msgBean.messageType, "refresh_book_subject_position_1077")) {
            try {
                // mPageView is used directly as the adapter position; any failure while scrolling
                // is ignored.
                findViewById<RecyclerView>(R.id.v7_book_subject_list)?.scrollToPosition(msgBean.mPageView)
            } catch (e: Exception) {

            }
        } else if (TextUtils.equals(msgBean.messageType,"refresh_subject_fav_status")) {
            // Applies only when the message's id matches this subject; desc "1" means favorited
            // and any other value means not. setCollectionStatus posts this same type, so this
            // activity also receives its own broadcast and writes the same value again.
            if (TextUtils.equals(msgBean.message,item?.id)) {

                isFav = TextUtils.equals(msgBean.desc,"1")
                if (TextUtils.equals(msgBean.desc,"1")) {
                    item?.isFav = true
                }else {
                    item?.isFav = false
                }
            }
        } else if (TextUtils.equals(msgBean.messageType,"refresh_mag_shoes_colletcion") && !TextUtils.isEmpty(msgBean.bloggerImageId)) {
            adapter?.upDateItemStatus(msgBean.bloggerImageId,msgBean.collectionOrFocus)
        }
    }



    /**
     * 收藏
     */
    fun startCollectionShoes(shoes_subject_id : String?,tag : Int,msg : String){
        // Builds a UserCenter/addFav JSON body with type "2" and the subject id, then posts it
        // through ProxyRetrefit; the tag comes back to onSuccess, onNetError or onServerError with
        // this activity as the listener.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "addFav"
        params.params.id = shoes_subject_id
        params.params.type = "2"
        val Json = Gson().toJson(params)
        val jsonBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
        val retrofit  = HttpStringFactory.getInstance().getRetrofit()
        val API = retrofit.create(ApiService::class.java)
        val body: Call<String> = API.getInfoMationV7ShoesBase(jsonBody)
        ProxyRetrefit.getInstance().postParams(this, body, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * 取消收藏
     */
    fun deletelCollectionShoes(shoes_subject_id : String?,tag : Int,msg : String){
        // Same request as startCollectionShoes except that func is delFav.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "delFav"
        params.params.id = shoes_subject_id
        params.params.type = "2"
        val Json = Gson().toJson(params)

        val jsonBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Json)
        val retrofit  = HttpStringFactory.getInstance().getRetrofit()
        val API = retrofit.create(ApiService::class.java)
        val body: Call<String> = API.getInfoMationV7ShoesBase(jsonBody)
        ProxyRetrefit.getInstance().postParams(this, body, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * Tag 501 comes from the add request and 601 from the delete request; other tags are ignored,
     * so local state changes only after the server reports success.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when(entity?.tag){
            501 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }
            601 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false)
            }
        }
    }
    /**
     * Writes both copies of the flag, then broadcasts; e.g. true posts desc "1" with this item's
     * id, which other screens showing the same subject match on.
     */
    fun setCollectionStatus(isCollection: Boolean){
        isFav = isCollection
        item?.isFav = isFav?:false
        var bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = item?.id
        if (isFav?:false) {
            bean.desc = "1"
        }else {
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)
    }

    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    /**
     * Only tags 100 and 200 show a message; any other server error is silent.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when(tag) {
            100 -> {
                ToastUtils.showShort("没有数据哦~")
            }
            200 -> {
                ToastUtils.showShort("已经是最后一张了哦~")
            }
        }
    }
    /**
     * 初始化收藏 PopupWindow
     */
    private fun initPopupWindow() {

        // Also fills the shareIcon and collectionText fields, which setCollectionIcon needs.
        val mView = LayoutInflater.from(this).inflate(R.layout.v7_share_colletcion_layout_land_scape, null)

        val shareLayout = mView.findViewById<RelativeLayout>(R.id.share)
        shareIcon = mView.findViewById(R.id.collection_icon)

        val collectionLayout = mView.findViewById<RelativeLayout>(R.id.colletion)
        // collectionText is still null here, so only the icon is updated; the label is set to the
        // default below and corrected by setCollectionIcon before each show.
        setCollectionIcon()

        shareLayout.setOnClickListener {
            if(mPopupWindow!=null){
                mPopupWindow?.dismiss()
            }
            // Shares through the base class's share window with type 3; the chosen platform
            // returns through doShare.
            showShareWindow(findViewById<LinearLayout>(R.id.share_root),3)
        }

        collectionLayout.setOnClickListener {
            if(mPopupWindow!=null){
                mPopupWindow?.dismiss()
            }

            // A null flag counts as not favorited, so the first tap adds the subject.
            if(!(isFav?:false)){
                PrintlnUtils.pringLog("folder_share------startCollectionShoes")
                startCollectionShoes(item?.id, 501, "-1")
            }else{
                PrintlnUtils.pringLog("folder_share------deletelCollectionShoes")
                deletelCollectionShoes(item?.id, 601, "-1")
            }

        }


        collectionText = mView.findViewById(R.id.collection_text)
        collectionText?.text = "收藏主题"

        // Fixed at 112 by 86dp; being focusable and outside-touchable, with a background drawable,
        // lets a tap outside close it.
        mPopupWindow = PopupWindow(mView, SizeUtils.dp2px(112f), SizeUtils.dp2px(86f))
        mPopupWindow?.isFocusable = true
        mPopupWindow?.isOutsideTouchable = true
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener { })
    }
    /**
     * 收藏状态
     */
    private var shareIcon : FontIconView? = null

    /**
     * Reads item.isFav, not isFav; setCollectionStatus and scanModeMessage keep both in step.
     */
    private fun setCollectionIcon(){
        if(item!=null&&item!!.isFav){
            shareIcon?.text = getResources().getString(R.string.v7_like_fill)
            shareIcon?.setTextColor(getResources().getColor(R.color.color_ff3c74))
            collectionText?.text = "取消收藏"
        }else{
            collectionText?.text = "收藏主题"
            shareIcon?.text = getResources().getString(R.string.v7_like)
            shareIcon?.setTextColor(Color.BLACK)
        }
    }


    private var collectionText : TextView? = null

    override fun doShare(type: Int) {
        // Without a subject there is nothing to share, so the user is told and no share starts.
        if(item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        val smn = ShareManagerNew(this, -1)
        // Shares the item's share_url, title and title picture with the requested type, passing an
        // empty string for the fourth argument.
        smn.initShare(item?.share_url, item?.title, item?.title_picture,"",type)
    }
}
