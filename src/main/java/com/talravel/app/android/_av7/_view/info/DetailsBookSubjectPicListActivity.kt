/*
 * Shows a two-column staggered grid of pictures handed over through WeakDataHolder under
 * "itemList", with the title, favourite flag and item id read from intent extras. Tapping a
 * picture posts its index on EventBus and closes the screen. Tapping the heart icon sends an
 * addFav or delFav JSON request through ProxyRetrefit, tagged 500 or 600. The activity is its own
 * StringCallBackListener, so onSuccess matches the tag and calls setCollectionStatus, which
 * redraws the icon and posts the new state on EventBus.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talravel.app.android.R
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
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * 专题列表点进来的详情
 *
 */
class DetailsBookSubjectPicListActivity: BaseActivity(),StringCallBackListener<BaseResponse>{

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_book_subject_list_activity
    }

    override fun initView() {
    }

    /**
     * Nullable but only ever compared with == true, so null counts as not favourited; it decides
     * whether the heart icon sends addFav or delFav.
     */
    private var mCollectionStatus: Boolean? = false
    /**
     * Sent as params.id in both favourite requests and as the message of the status event; it is
     * null when the "item_id" extra is missing.
     */
    private var mCollectionId: String? = ""

    override fun initData() {
        // Every exception is swallowed silently, including the one thrown by the cast below when
        // nothing is stored under "itemList", so the screen can be left only partly set up.
        try {
            val pictureList: ArrayList<InfomationImageListBean.ResultBean.PictureList> = WeakDataHolder.getInstance().getData("itemList") as ArrayList<InfomationImageListBean.ResultBean.PictureList>
            val subjectItem: String? = intent.getStringExtra("title")
            mCollectionStatus = this.intent.getBooleanExtra("is_fav", false)
            mCollectionId = this.intent.getStringExtra("item_id")
            val textView: SkipTextView? = findViewById(R.id.education_details_new_title)
            textView?.setText("" + subjectItem)
            findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }

            })
            // Draws the same two icon states as setCollectionStatus, but without posting the
            // EventBus event.
            if(mCollectionStatus == true){
                findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_like_fill))
                findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
            }else{
                findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_like))
                findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
            }
            findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The flag only flips after a successful response, so a second tap before the
                    // reply arrives sends the same request again.
                    if(mCollectionStatus != true){
                        startCollection(mCollectionId, 500, "-1")
                    }else{
                        deletelCollection(mCollectionId, 600, "-1")
                    }
                }
            })
            // An empty list returns after the header is wired, so back and favourite still work
            // but the grid gets no adapter.
            if(pictureList.isEmpty()){
                return
            }
            var layoutManager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            val adapter: BookSubjectListPicAdapter = BookSubjectListPicAdapter(R.layout.v7_item_theme_folder_layout, pictureList)
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapters: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The position is the tapped index in pictureList, posted under type
                    // refresh_book_subject_position_pic_list before the screen finishes.
                    val message = MessageBean()
                    message.messageType = "refresh_book_subject_position_pic_list"
                    message.mPageView = position
                    EventBus.getDefault().post(message)
                    finish()
                }

            })
            findViewById<RecyclerView>(R.id.v7_book_subject_list)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.v7_book_subject_list)?.adapter = adapter
        }catch (ex: Exception){
        }
    }

    /**
     * 取消收藏
     */
    fun deletelCollection(subject_id: String?, tag: Int, msg: String) {
        // The body is Gson JSON of ReqParams with controller UserCenter, func delFav, params.id
        // and type "2"; startCollection builds the same body and endpoint, with only func
        // differing.
        val req: ReqParams = ReqParams()
        req.controller = "UserCenter"
        req.params = ReqParams.Params()
        req.func = "delFav"
        req.params.id = subject_id
        req.params.type = "2"
        val json: String = Gson().toJson(req)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java)
                .getInfoMationV7ShoesBase(requestBody)
        // The tag comes back to onSuccess or onServerError so the reply can be told apart from an
        // add; both callers pass "-1" as msg.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    /**
     * 添加收藏
     */
    fun startCollection(subject_id: String?, tag: Int, msg: String) {
        val req: ReqParams = ReqParams()
        req.controller = "UserCenter"
        req.params = ReqParams.Params()
        req.func = "addFav"
        req.params.id = subject_id
        req.params.type = "2"
        val json: String = Gson().toJson(req)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java)
                .getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, tag, msg, this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // A null entity or any tag other than 500 or 600 is ignored, leaving the state unchanged.
        when(entity?.tag){
            500 -> {
                ToastUtils.showShort("收藏成功!")
                setCollectionStatus(true)
            }
            600 -> {
                ToastUtils.showShort("取消收藏成功!")
                setCollectionStatus(false)
            }
        }
    }

    /**
     * Network errors show the same toast for both tags and leave mCollectionStatus unchanged.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Server errors only show a toast; the icon and mCollectionStatus keep their old state.
        when(tag){
            500 -> {
                ToastUtils.showShort("收藏失败!")
            }
            600 -> {
                ToastUtils.showShort("取消收藏失败!")
            }
        }
    }

    /**
     * Stores the flag, redraws the heart icon, then posts refresh_subject_fav_status with the item
     * id as message and desc "1" for favourited or "0" for not.
     */
    fun setCollectionStatus(collection: Boolean) {
        mCollectionStatus = collection
        if(mCollectionStatus == true){
            findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_like_fill))
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
        }else{
            findViewById<FontIconView>(R.id.folder_share)?.setText(resources.getString(R.string.v7_like))
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        }
        val bean = MessageBean()
        bean.messageType = "refresh_subject_fav_status"
        bean.message = mCollectionId
        if(mCollectionStatus == true){
            bean.desc = "1"
        }else{
            bean.desc = "0"
        }
        EventBus.getDefault().post(bean)
    }
}
