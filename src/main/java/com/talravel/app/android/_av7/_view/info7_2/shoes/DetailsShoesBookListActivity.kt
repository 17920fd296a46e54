/*
 * Shows the pictures of one book subject as a two-column staggered grid, and lets the user share
 * the subject or add and remove it from their collection through a small popup. initView reads the
 * subject ("item") and shoeType from the intent, wires the toolbar buttons, builds the popup and
 * asks BookSubjectPresenter for the pictures. The presenter answers through setBookViewPager,
 * which builds the adapter and can add a header. A collect or uncollect tap sends one of four
 * requests whose integer tag comes back in onSuccess or onServerError. The item and isFav state is
 * kept in step by setCollectionStatus and by the EventBus subscriber scanModeMessage.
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
import com.talravel.app.android._av7._view.info7_2.shoes.details.BookAttachActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesBookSubjectActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesLandscapeBookSubjectActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.BookSubjectListAdapter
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
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsShoesBookListActivity : BaseActivity(), BookSubjectContract.ViewInfo, StringCallBackListener<BaseResponse> {
    private var mPresenter: BookSubjectPresenter? = null
    private var adapter: BookSubjectListAdapter? = null
    private var item:InfomationImageListBean.ResultBean.ListBean? = null
    private var shoeType:String? = null
    /**
     * Copied from item.has_subsidiary in initView, before the picture request is sent. A value of
     * 1 makes setBookViewPager add the subsidiary header for the two shoe types.
     */
    private var hasSubdirary:Int? = 0
    private var mPopupWindow: PopupWindow? = null
    private var shareIcon:FontIconView? = null

    /**
     * Mirrors item.isFav and decides whether a popup collection tap adds or deletes the subject.
     * It is nullable, so every read falls back to false.
     */
    private var isFav:Boolean? = false
    private var collectionText:TextView? = null
    override fun initData() {

    }

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initPresenter() {
        mPresenter = BookSubjectPresenter(this, this)
    }

    /**
     * Only "shoes" gives the shoes-and-bags page name. Every other shoeType, including "shoes_mag"
     * and null, gives the clothing name.
     */
    override fun setActivityPageName(): String {
        if (TextUtils.equals(shoeType,"shoes")) {
            return "书籍-鞋包"

        } else {
            return "书籍-服装"

        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_book_subject_list_activity
    }

    /**
     * Handles three MessageBean types and ignores all others. The scroll case treats mPageView as
     * a grid position, uses 0 when it is null, and swallows any exception from the scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  scanModeMessage(bean:MessageBean) {
        if(TextUtils.equals(bean?.messageType, "refresh_book_subject_position_1077")) {
            try {
                findViewById<RecyclerView>(R.id.v7_book_subject_list)?.scrollToPosition(bean?.mPageView ?:0)
            } catch (e:Exception){

            }
        } else if(TextUtils.equals(bean?.messageType,"refresh_subject_fav_status")) {
            val message = bean?.message
            val desc = bean?.desc
            // Only events for this subject apply. desc "1" means collected and any other value
            // means not collected. Both item.isFav and the isFav field change here.
            if(TextUtils.equals(message, item?.id)) {
                if (TextUtils.equals(desc, "1")) {
                    item?.isFav = true
                } else {
                    item?.isFav = false
                }
                isFav = TextUtils.equals(desc, "1")
            }
        } else if(TextUtils.equals(bean?.messageType,"refresh_book_shoes_colletcion")) {
            // An empty or missing bloggerImageId skips the adapter update. A null
            // collectionOrFocus counts as false.
            if(!TextUtils.isEmpty(bean?.bloggerImageId)) {
                adapter?.upDateItemStatus(bean?.bloggerImageId, bean?.collectionOrFocus ?: false)
            }
        }
    }

    override fun initView() {
        item = intent.getSerializableExtra("item") as InfomationImageListBean.ResultBean.ListBean
        if (item == null) return

        // The shoeType read here drives the page name, whether the landscape button shows, the
        // header rule, and which collection endpoint is used.
        shoeType = intent.getStringExtra("shoes_type_book_981")
        findViewById<SkipTextView>(R.id.education_details_new_title)?.setText("${item?.title}")
        findViewById<FontIconView>(R.id.folder_share)?.setText(R.string.v7_more_more)
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
            setCollectionIcon()
            // The popup is right-aligned with a 10dp margin. At density 3 on a 1080px-wide screen,
            // the 112dp popup is 336px wide, so x = 1080 − 336 − 30 = 714 and y = 90 + 102 =
            // 192px. setCollectionIcon runs first so the labels match item.isFav.
            mPopupWindow?.showAtLocation(findViewById<FontIconView>(R.id.folder_share), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - (mPopupWindow?.width ?:0) - SizeUtils.dp2px(10f), SizeUtils.dp2px(30f) + 102)
        }

        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener {
            finish()
        }

        val item_id = item?.id
        val type = item?.type
        hasSubdirary = item?.has_subsidiary
        isFav = item?.isFav ?: false
        findViewById<FontIconView>(R.id.change_to_land_scape_)?.visibility = View.VISIBLE
        // Opens the landscape screen with the same item and shoeType, then finishes this one so
        // that Back does not return to the portrait list.
        findViewById<FontIconView>(R.id.change_to_land_scape_)?.setOnClickListener {
            if (item == null) return@setOnClickListener
            var intent = Intent()
            intent.setClass(this, DetailsShoesLandscapeBookSubjectActivity::class.java)
            intent.putExtra("item",item!! as Serializable)
            intent.putExtra("shoes_type_book_981", shoeType)
            startActivity(intent)
            finish()
        }

        // "shoes" stores "1" under "shoe_booke_mod_look" and keeps the landscape button.
        // "shoes_mag" keeps the button and stores nothing. Any other value, including null, hides
        // the button.
        if (TextUtils.equals(shoeType,"shoes")) SharedPrefsUtils.setString("shoe_booke_mod_look","1")
        else if (TextUtils.equals(shoeType,"shoes_mag")) {

        } else findViewById<FontIconView>(R.id.change_to_land_scape_)?.visibility = View.GONE

        // A null id or type is sent as an empty string. The popup is built right after the request
        // is sent, so it exists before the user can tap the share button.
        mPresenter?.getBookPictureList(item_id ?: "",100,"下载中,请稍等",type ?:"",shoeType)
        initPopupWindow()
    }

    /**
     * Called by the presenter with the loaded pictures. Each call replaces the adapter and layout
     * manager, so a repeated call rebuilds the grid rather than appending to it.
     */
    override fun setBookViewPager(listData: ArrayList<InfomationImageListBean.ResultBean.ListBean>) {
        var staggerManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = BookSubjectListAdapter(R.layout.v7_item_theme_folder_layout,listData)
        // The header appears only when has_subsidiary is exactly 1 and shoeType is "shoes" or
        // "shoes_mag". For clothing subjects it never appears.
        if(hasSubdirary != null && hasSubdirary == 1) {
            if(TextUtils.equals(shoeType,"shoes") || TextUtils.equals(shoeType,"shoes_mag")){
                val view = View.inflate(this, R.layout.v7_4_0_item_book_subdirary_layout, null)
                view?.setOnClickListener {
                    // The subsidiary screen gets the subject id, its channel and the flag
                    // is_from_shoes_list = 1.
                    var intent = Intent(this@DetailsShoesBookListActivity, BookAttachActivity::class.java)
                    intent.putExtra("shoes_subject_id", item?.id)
                    intent.putExtra("channel",item?.channel)
                    intent.putExtra("is_from_shoes_list", 1)
                    startActivity(intent)
                }
                adapter?.addHeaderView(view)
            }
        }
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val itemList = quickAdapter?.data
                // A null or empty data list ends the click without opening the detail screen.
                if (itemList == null || itemList.isEmpty()) return
                var intent = Intent(mContext, DetailsShoesBookSubjectActivity::class.java)
                // The whole list goes to the detail screen through WeakDataHolder under
                // "itemList", not as an intent extra. Only the title, favourite flag, type, id and
                // clicked position travel in the intent.
                WeakDataHolder.getInstance().saveData("itemList", quickAdapter?.data)
                intent.putExtra("title","${item?.title}")
                PrintlnUtils.pringLog("title___0302---${item?.title}")
                intent.putExtra("is_fav",item?.isFav as Serializable?)
                intent.putExtra("shoes_type_book_981", shoeType)
                intent.putExtra("item_id",item?.id)
                intent.putExtra("position", position)
                startActivity(intent)
            }
        })
        findViewById<RecyclerView>(R.id.v7_book_subject_list)?.layoutManager = staggerManager
        findViewById<RecyclerView>(R.id.v7_book_subject_list)?.adapter = adapter
        AdataBeanConver.caculateDataInfo(this, item?.id ?: "", "2")
    }

    override fun setBookViewPagerMag(picList: ArrayList<InfomationImageListBean.ResultBean.PictureList>) {

    }

    /**
     * Each of the four collection requests builds a UserCenter ReqParams, serialises it with Gson,
     * and posts it as a JSON body. ProxyRetrefit then reports back to this activity with the given
     * tag. Shoe requests use params.type "1" and getInfoMationV7ShoesBase.
     */
    fun startCollectionShoes(subject_id:String?, tag:Int, msg:String) {
        var cparams = ReqParams()
        cparams.controller = "UserCenter"
        cparams.params = ReqParams.Params()
        cparams.func = "addFav"
        cparams.params.id = subject_id
        cparams.params.type = "1"
        val json = Gson().toJson(cparams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this,
                infoMationV7Base, BaseResponse::class.java,tag,msg,this)
    }

    fun deletelCollectionShoes(subject_id:String?, tag:Int, msg:String) {
        var cparams = ReqParams()
        cparams.controller = "UserCenter"
        cparams.params = ReqParams.Params()
        cparams.func = "delFav"
        cparams.params.id = subject_id
        cparams.params.type = "1"
        val json = Gson().toJson(cparams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this,
                infoMationV7Base, BaseResponse::class.java,tag,msg,this)
    }

    /**
     * Non-shoe requests use params.type "2" and the getInfoMationV7Base endpoint. Otherwise they
     * match the shoe variants above.
     */
    fun deletelCollection(subject_id:String?, tag:Int, msg:String) {
        var cparams = ReqParams()
        cparams.controller = "UserCenter"
        cparams.params = ReqParams.Params()
        cparams.func = "delFav"
        cparams.params.id = subject_id
        cparams.params.type = "2"
        val json = Gson().toJson(cparams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this,
                infoMationV7Base, BaseResponse::class.java,tag,msg,this)
    }

    fun startCollection(subject_id:String?, tag:Int, msg:String) {
        var cparams = ReqParams()
        cparams.controller = "UserCenter"
        cparams.params = ReqParams.Params()
        cparams.func = "addFav"
        cparams.params.id = subject_id
        cparams.params.type = "2"
        val json = Gson().toJson(cparams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val infoMationV7Base = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this,
                infoMationV7Base,  BaseResponse::class.java,tag,msg,this)
    }

    /**
     * The tag tells which request finished. For example, the popup sends 501 for a shoe add and
     * 500 for a clothing add, and both land in the second branch. Tags 600 and 601 mark a delete.
     * Any other tag is ignored.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when(entity?.tag) {
            600,601 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false)
            }
            500,501-> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }
            else -> {

            }
        }
    }

    /**
     * Sets both isFav and item.isFav, then posts "refresh_subject_fav_status" with the subject id
     * and desc "1" or "0". This activity's own subscriber receives it and writes the same values
     * again. Any other subscriber showing the same subject id can follow the change.
     */
    fun setCollectionStatus(collection:Boolean){
        isFav = collection
        item?.isFav = isFav ?: false
        var bean = MessageBean()
        bean?.messageType = "refresh_subject_fav_status"
        bean?.message = item?.id
        if(isFav ?: false) bean?.desc = "1" else bean?.desc = "0"
        EventBus.getDefault().post(bean)
    }

    /**
     * A null desc is shown as the text "null", because the string template formats it that way.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("$desc")
    }

    /**
     * Server errors reuse the same tag ranges as onSuccess. Only the toast is shown; isFav and
     * item.isFav stay unchanged.
     */
    override fun onServerError(tag: Int, desc: String?) {
        when(tag) {
            600,601 -> {
                ToastUtils.showShort("取消收藏失败!")
            }
            500,501-> {
                ToastUtils.showShort("收藏失败!")
            }
            else -> {

            }
        }
    }

    /**
     * The popup is built once per initView. shareIcon and collectionText are kept as fields so
     * that setCollectionIcon can restyle them before each showing.
     */
    private fun initPopupWindow(){
        val popupView = LayoutInflater.from(this).inflate(
                R.layout.v7_share_colletcion_layout_land_scape, null)
        val share = popupView.findViewById<RelativeLayout>(R.id.share)
        shareIcon = popupView.findViewById<FontIconView>(R.id.collection_icon)
        val collection = popupView.findViewById<RelativeLayout>(R.id.colletion)
        collectionText = popupView.findViewById<TextView>(R.id.collection_text)
        setCollectionIcon()
        share?.setOnClickListener {
            if(mPopupWindow != null) mPopupWindow?.dismiss()
            showShareWindow(findViewById<LinearLayout>(R.id.share_root),3)
        }
        collection?.setOnClickListener {
            if(mPopupWindow != null) mPopupWindow?.dismiss()
            if(TextUtils.equals(shoeType,"shoes") || TextUtils.equals(shoeType,"shoes_mag")) {
                // When not collected, the tap adds the subject; when collected, it deletes it.
                // Shoe types use tags 501 and 601, other types use 500 and 600, and both pass "-1"
                // as the message.
                if (!(isFav ?: false)) startCollectionShoes(item?.id,501,"-1") else deletelCollectionShoes(item?.id,601,"-1")
            } else{
                if (!(isFav ?: false))  startCollection(item?.id,500,"-1") else deletelCollection(item?.id,600,"-1")
            }
        }
        collectionText?.text = "收藏主题"
        // The popup size is fixed at 112 × 86 dp. That width is also what the x-offset in the
        // share button's click handler subtracts.
        mPopupWindow = PopupWindow(popupView, SizeUtils.dp2px(112f),
                SizeUtils.dp2px(86f))
        mPopupWindow?.isFocusable = true // 使其聚集
        mPopupWindow?.isOutsideTouchable = true // 设置允许在外点击消失
        // On older Android versions, a PopupWindow only dismisses on outside touches when it has a
        // background, so an empty BitmapDrawable is set.
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.update()
        mPopupWindow?.setOnDismissListener {

        }
    }

    /**
     * Reads item.isFav rather than the isFav field. The two are kept equal by setCollectionStatus
     * and by the subscriber's handling of "refresh_subject_fav_status".
     */
    private fun setCollectionIcon() {
        if (item?.isFav ?: false) {
            shareIcon?.setText(resources.getString(R.string.v7_like_fill))
            shareIcon?.setTextColor(resources.getColor(R.color.color_ff3c74))
            collectionText?.text = "取消收藏"
        } else {
            collectionText?.text = "收藏主题"
            shareIcon?.setText(resources.getString(R.string.v7_like))
            shareIcon?.setTextColor(Color.BLACK)
        }
    }

    /**
     * With no item, only a toast is shown. Otherwise the share uses the subject's share_url, title
     * and title_picture, an empty string, and the given type.
     */
    override fun doShare(type:Int) {
        if (item == null) {
            ToastUtils.showShort("没有分享内容")
            return
        }
        var smn = ShareManagerNew(this, -1)
        smn.initShare(item?.share_url, item?.title,
                item?.title_picture, "", type)

    }
}
