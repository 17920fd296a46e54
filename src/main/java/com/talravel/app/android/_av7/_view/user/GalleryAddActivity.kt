/*
 * Collects a title and description for a new gallery, posts them as an addFolder call on the
 * UserCenter controller, and on success broadcasts a MessageBean through EventBus and closes. Both
 * the save and back views route into onClick, which either finishes the screen or validates the
 * input and sends the request. The callbacks report the outcome by toast, and only success closes
 * the screen.
 */
package com.talravel.app.android._av7._view.user

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class GalleryAddActivity : BaseActivity(), View.OnClickListener {
    override fun setLayout(): Int {
        return R.layout.v7_activity_gallery_add
    }

    override fun initView() {
        findViewById<TextView>(R.id.btn_save).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
    }

    override fun initPresenter() {

    }

    override fun initData() {

    }

    override fun setActivityPageName(): String {
        return "新建图集"
    }

    /**
     * A null view is not the back button, so it falls through to the save path.
     */
    override fun onClick(v: View?) {
        // Back closes the page; any other click saves the new gallery
        if (v != null && v.id == R.id.btn_back) {
            finish()
            return
        }
        // Both fields are trimmed, so a title of only spaces counts as empty and is rejected
        // below; an empty description is still sent.
        val title: String = findViewById<EditText>(R.id.et_title).text.toString().trim()
        val desc: String = findViewById<EditText>(R.id.et_desc).text.toString().trim()
        if (title.isEmpty()) {
            showToast("请输入标题")
            return
        }
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "addFolder"
        reqParams.params = ReqParams.Params()
        reqParams.params.title = title
        reqParams.params.desc = desc
        // The whole ReqParams object, including controller, func and the nested params, becomes
        // one JSON body.
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 100, "-1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        showToast("创建成功")
                        var entity = MessageBean()
                        // messageType is the only field set on this event, so it is what
                        // identifies the creation to any EventBus subscriber.
                        entity.messageType = "v7_create_gallery_success_refres"
                        EventBus.getDefault().post(entity)
                        finish()
                    }

                    // Server and network errors only show the message, leaving the page and its
                    // input open for another try.
                    override fun onServerError(errType: Int, desc: String?) {
                        showToast(desc.toString())
                    }

                    override fun onNetError(errType: Int, desc: String?) {
                        showToast(desc.toString())
                    }
                })
    }
}
