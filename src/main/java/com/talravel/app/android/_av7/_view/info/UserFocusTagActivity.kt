/*
 * Shows the tags the user already follows, grouped under their categories in a sectioned
 * four-column grid. initData reads the passed tag beans and an optional id list, sets up the title
 * bar, and wires the edit button to open FocusTagActivity with those ids. When beans exist it
 * requests the category list. onSuccess with tag 100 hands the categories to setAdapter, which
 * matches each category's tag_id against each bean's pid and shows only categories that got
 * children. A MessageBean of the refresh type closes the screen.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.FocusUserTagAdapter
import com.talravel.app.android._av7.domain.FocusSessionBean
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserFocusTagActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Passed-in tag beans. They become the children of each section, attached to a category by
     * pid.
     */
    private var histroyList: ArrayList<FocusTagBean.ResultBean.DataListBean>? = null
    /**
     * Selected tag ids sent to the editor. When this is empty, it is rebuilt from histroyList on
     * the first edit click.
     */
    private var histIdList: ArrayList<String>? = null
    private var adapter: FocusUserTagAdapter? = null

    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun initData() {

        // The caller must supply this extra: a null value makes the cast to a non-null ArrayList
        // throw.
        this.histroyList = intent.getSerializableExtra("my_tag_id")
                as ArrayList<FocusTagBean.ResultBean.DataListBean>
        this.histIdList = intent.getSerializableExtra("my_Filter_id") as ArrayList<String>//历史已选标签


        (findViewById<SkipTextView>(R.id.education_details_new_title)
                ?.setText("我的关注"))

        (findViewById<FontIconView>(R.id.folder_back)
                ?.setOnClickListener { finish() })

        findViewById<SkipTextView>(R.id.education_details_new_title)
                ?.textSize = 16f

        findViewById<SkipTextView>(R.id.education_details_new_title)
                ?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        (findViewById<FontIconView>(R.id.folder_share)
                ?.setText("编辑"))

        findViewById<FontIconView>(R.id.folder_share)
                ?.textSize = 14f

        (findViewById<FontIconView>(R.id.folder_share)
                ?.setTextColor(Color.parseColor("#000000")))

        (findViewById<FontIconView>(R.id.folder_share)
                ?.setOnClickListener {
                    // Without beans there is nothing to edit, so the click is ignored.
                    if (histroyList.isNullOrEmpty()) return@setOnClickListener
                    // Derives ids from the beans, e.g. beans with tag_id 5 and 9 give ["5", "9"].
                    // The list is stored in the field, so later clicks reuse it.
                    if (histIdList.isNullOrEmpty()) {
                        histIdList = arrayListOf()
                        for (bean in histroyList!!)
                            histIdList?.add(bean.tag_id)
                    }

                    val intent = Intent()
                    intent.setClass(this, FocusTagActivity::class.java)
                    // The cast makes putExtra choose the Serializable overload.
                    intent.putExtra("history_tag", histIdList as Serializable)
                    startActivity(intent)
                })

        // With no beans no section could get children, so the request is skipped and the grid
        // stays empty.
        if (histroyList.isNullOrEmpty()) return
        getAllFocusTagList()//先请求数据

    }

    /**
     * Serializes the controller and function names to a JSON body and posts it with tag 100.
     * ProxyRetrefit delivers the parsed FocusTagBean back to this activity's onSuccess.
     */
    private fun getAllFocusTagList() {
        val params = ReqParams()
        params.controller = "General"
        params.func = "getFollowWords"

        val gjson = Gson()
        val jsonMode = gjson.toJson(params)
        val requestBody = RequestBody.create(MediaType
                .parse("application/json; charset=utf-8"), jsonMode)

        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create(ApiService::class.java)
        val infoMationV7Base = apiService
                .getInfoMationV7Base(requestBody)
        ProxyRetrefit.getInstance().postParams(
                this, infoMationV7Base, FocusTagBean::class.java, 100, "-1", this)
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The tag tells responses apart: 100 is the list request sent by getAllFocusTagList.
        when (entity?.tag) {
            100 -> {
                val gson = entity as FocusTagBean
                val result = gson.result
                // Both lists must be non-empty, otherwise the grid is left unset.
                if (result?.category_list != null && result.category_list.size > 0
                        && result.data_list != null && result.data_list.size > 0) {
                    setAdapter(result.category_list, result.data_list)
                }
            }
            // Responses tagged 200, 300 or 400 close the screen.
            200, 300, 400 -> finish()
        }
    }

    /**
     * Sections come from the response categories, but children come from histroyList. Example:
     * categories with tag_id 1 and 2, and beans with pid 1 and 1, give one section (category 1,
     * two children); category 2 is dropped.
     */
    private fun setAdapter(category_list: ArrayList<FocusTagBean.ResultBean.CategoryListBean>,
                           data_list: ArrayList<FocusTagBean.ResultBean.DataListBean>) {
        val focusTagBean = FocusSessionBean()
        if (focusTagBean.result == null)
            focusTagBean.result = arrayListOf()
        for (bean in category_list) {
            val resultBean = FocusSessionBean.ResultBean()
            resultBean.categoryName = bean.name
            resultBean.tag_id = bean.tag_id
            if (resultBean.child == null)   //子list  child
                resultBean.child = arrayListOf()
            for (dataBean in histroyList!!) {
                if (TextUtils.equals(bean.tag_id, dataBean.pid)) {
                    val childBean = FocusSessionBean.ResultBean.ChildBean()
                    // Prefixing "" gives a non-null String, so a null field becomes the text
                    // "null".
                    childBean.cover = "" + dataBean.cover
                    childBean.pid = "" + dataBean.pid
                    childBean.tag_id = "" + dataBean.tag_id

                    childBean.name = "" + dataBean.name
                    childBean.tag_str_zh = "" + dataBean.tag_str_zh
                    childBean.tag_str = "" + dataBean.tag_str
                    childBean.default = "" + dataBean.default
                    resultBean.child.add(childBean)
                }
            }
            // Categories with no matching bean get no header.
            if (resultBean.child.isNullOrEmpty()) {
                continue
            }
            focusTagBean.result.add(resultBean)
        }
        // If no category matched, no adapter or layout manager is installed.
        if (focusTagBean.result == null || focusTagBean.result.isEmpty())
            return
        adapter = FocusUserTagAdapter(this, focusTagBean.result)
        val layoutManager = GridLayoutManager(this, 4)
        // SectionedSpanSizeLookup takes the sectioned base type, so the adapter is passed as that.
        val secAdapter = adapter as SectionedRecyclerViewAdapter<*, *, *>
        //设置header和footer能整行显示
        layoutManager.spanSizeLookup = SectionedSpanSizeLookup(secAdapter, layoutManager)
        findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.adapter = adapter
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Appending "" turns a null desc into the text "null" before it is shown.
        ToastUtils.showShort(desc + "")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort(desc + "")
    }

    override fun setActivityPageName(): String {
        return "服装-添加关注词"
    }

    override fun setLayout(): Int {
        return R.layout.v7_activity_focus_tag_layout
    }

    /*
   * 监听刷新事件，关闭界面
   * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(bean: MessageBean) {
        // Only this message type closes the screen; any other MessageBean is ignored.
        if (TextUtils.equals(bean.messageType, "refresh_user_center_focus_tag"))
            this.finish()
    }
}
