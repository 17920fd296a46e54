/*
 * Builds and sends user-center requests and converts folder/subject picture items into the
 * list-item bean used for information image lists. Each request method follows the same steps: it
 * fills a ReqParams with controller "UserCenter" and a func name, serializes it with Gson into a
 * JSON RequestBody, creates the call through the shared HttpStringFactory Retrofit instance, and
 * hands it to ProxyRetrefit.postParamsNoToast. The two guide methods share the SharedPrefsUtils
 * key "guide_for_allguide_finish_tos_imsge_". saveGuideInfo appends to that value, while
 * getGuideType replaces it with the server's guide value, so whichever success callback runs last
 * decides what is stored.
 */
package com.talravel.app.android._av7._view.info

import android.content.Context
import android.text.TextUtils

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.GuideBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SharedPrefsUtils
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

object AdataBeanConver {

    /**
     * Builds a new ListBean from a PicListBean, copying field by field. Null strings become "" and
     * a null isFav becomes false, so callers of the result do not see null in those fields.
     */
    fun getImageListBean(item: FolderSubjectBean.ResultBean.PicListBean): InfomationImageListBean.ResultBean.ListBean {
        val bean = InfomationImageListBean.ResultBean.ListBean()
        bean.id = item.id ?: ""
        bean.title_picture = item.title_picture ?: ""
        bean.temp_type = item.temp_type
        bean.isFav = item.isFav ?: false
        // The two ref ids are copied only when non-empty, so null or "" leaves whatever default
        // the new ListBean already holds.
        if (!TextUtils.isEmpty(item.ref_subject_id))
            bean.ref_subject_id = item.ref_subject_id
        if (!TextUtils.isEmpty(item.ref_folder_id))
            bean.ref_folder_id = item.ref_folder_id
        bean.share_url = item.share_url ?: ""
        // A null tag_base in the source leaves the target's tag_base untouched instead of creating
        // an empty one. When one is created, each of its five string fields is null-safe.
        if (item.tag_base != null) {
            bean.tag_base = InfomationImageListBean.ResultBean.ListBean.TagBaseBean()
            bean.tag_base.area = item.tag_base.area ?: ""
            bean.tag_base.brand_more = item.tag_base.brand_more ?: ""
            bean.tag_base.season = item.tag_base.season ?: ""
            bean.tag_base.fashion = item.tag_base.fashion ?: ""
            bean.tag_base.style = item.tag_base.style ?: ""
        }
        // Attribute tags are copied into fresh AttrTagBean objects and appended. The list is
        // created only if the new bean has none, so any default entries would be kept. A null
        // source list adds nothing.
        if (item.attr_tag != null) {
            if (bean.attr_tag == null)
                bean.attr_tag = ArrayList()
            for (attrTag in item.attr_tag) {
                val tagBean = InfomationImageListBean.ResultBean.ListBean.AttrTagBean()
                tagBean.name = attrTag.name
                tagBean.pid = attrTag.pid
                tagBean.tag_str = attrTag.tag_str
                tagBean.tag_id = attrTag.tag_id
                tagBean.tag_str_zh = attrTag.tag_str_zh
                bean.attr_tag.add(tagBean)
            }
        }
        return bean
    }

    /**
     * Sends setUserFooter with obj_id and data_type. All three callbacks are empty, so neither the
     * result nor an error reaches the caller.
     */
    fun caculateDataInfo(context: Context, obj_id: String, data_type: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "setUserFooter"
        params.params.obj_id = obj_id
        params.params.data_type = data_type
        val response = Gson().toJson(params)
        val responseBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), response)
        val mCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(responseBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, mCall, BaseResponse::class.java, 101, "1", object : StringCallBackListener<BaseResponse> {

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {
            }
        })
    }

    fun saveGuideInfo(context: Context, type: String) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "setGuide"
        params.params.type = type
        val response = Gson().toJson(params)
        val responseBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), response)
        val mCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(responseBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, mCall, BaseResponse::class.java, 101, "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // On success the type is added to a comma-separated list in preferences. For
                // example, with nothing stored and type "2" the value becomes "2", and a later
                // call with "5" makes it "2,5". A repeated type is appended again, because no
                // duplicate check is made.
                if (TextUtils.isEmpty(SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_"))) {
                    SharedPrefsUtils.setString("guide_for_allguide_finish_tos_imsge_", type)
                } else {
                    SharedPrefsUtils.setString("guide_for_allguide_finish_tos_imsge_", SharedPrefsUtils.getString("guide_for_allguide_finish_tos_imsge_") + "," + type)
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }
        })
    }

    /**
     * Asks getUserInfo for the guide state and parses the response as GuideBean.
     */
    fun getGuideType(context: Context) {
        var params = ReqParams()
        params.controller = "UserCenter"
        params.params = ReqParams.Params()
        params.func = "getUserInfo"
        val response = Gson().toJson(params)
        val responseBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), response)
        val mCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(responseBody)
        ProxyRetrefit.getInstance().postParamsNoToast(context, mCall, GuideBean::class.java, 101, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val info = entity as GuideBean
                if (info != null && info.result != null) {
                    // Preferences are only overwritten when the guide value is non-empty, so an
                    // empty or missing guide keeps the locally accumulated list.
                    if (info.result.guide != null && !info.result.guide.isEmpty()) {
                        PrintlnUtils.pringLog("" + info.result.guide.toString())
                        SharedPrefsUtils.setString("guide_for_allguide_finish_tos_imsge_", info.result.guide.toString())
                    }
                }
            }

            override fun onNetError(tag: Int, desc: String?) {

            }

            override fun onServerError(tag: Int, desc: String?) {

            }
        })
    }
}
