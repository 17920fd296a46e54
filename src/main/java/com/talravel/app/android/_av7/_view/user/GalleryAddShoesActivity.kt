/*
 * Creates a gallery from a title and description, using the same layout and addFolder request as
 * the general gallery screen but sending it through getInfoMationV7ShoesBase. onClick handles both
 * the save and back views: back finishes at once, while save validates the title, serializes the
 * request to JSON and hands it to ProxyRetrefit. A success posts a MessageBean over EventBus and
 * closes the screen; a failure only shows a toast.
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

class GalleryAddShoesActivity : BaseActivity(), View.OnClickListener {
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
     * When v is null, the back check fails and the click is treated as save.
     */
    override fun onClick(v: View?) {
        // Back closes the page; any other click saves the new gallery
        if (v != null && v.id == R.id.btn_back) {
            finish()
            return
        }
        // Trimming means a title like "   " becomes empty and stops the request; the description
        // has no check and may be sent empty.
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
        // Gson writes controller, func and the nested title and desc into a single JSON payload.
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json)
        // Only this service method differs from the general gallery request; the body is built the
        // same way.
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(mContext, call, BaseResponse::class.java, 100, "-1",
                object : StringCallBackListener<BaseResponse> {
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        showToast("创建成功")
                        val entity = MessageBean()
                        // The event carries nothing but this messageType value, which sets this
                        // creation apart from other MessageBean posts.
                        entity.messageType = "shoes_gallery_create_success"
                        EventBus.getDefault().post(entity)
                        finish()
                    }

                    // On either error the toast shows the given text and the screen stays open, so
                    // the typed values remain.
                    override fun onServerError(errType: Int, desc: String?) {
                        showToast(desc.toString())
                    }

                    override fun onNetError(errType: Int, desc: String?) {
                        showToast(desc.toString())
                    }
                })
    }
}
