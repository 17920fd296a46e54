/*
 * Loads every follow-word category and tag from the server, groups the tags under their parent
 * categories, and shows them in a four-column sectioned grid where the user picks tags. A
 * "history_tag" extra may carry the tags chosen earlier; on confirm, the current selection is
 * compared with it to decide whether to add, delete, or add and then delete. Each request goes
 * through ProxyRetrefit with an integer tag, and onSuccess uses it to route the reply: 100 builds
 * the grid, and 200, 300 and 400 post an EventBus refresh and close the screen. The back key is
 * refused while canBack is false.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.FocusTagSectionAdapterV7
import com.talravel.app.android._av7.domain.FocusSessionBean
import com.talravel.app.android._av7.domain.FocusTagBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.SkipTextView
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

class ChooesFocusTagActivity : BaseActivity(), StringCallBackListener<BaseResponse> {


    /**
     * Stays null until setAdapter gets a non-empty grouped result, so the confirm handler treats a
     * null adapter as a failed load.
     */
    private var adapter: FocusTagSectionAdapterV7? = null

    /**
     * Tags the user had chosen before; a non-empty list switches the confirm button into edit
     * mode, otherwise it does a first-time add.
     */
    private var histroyList: ArrayList<String>? = null

    override fun setLayout(): Int {
        return R.layout.v7_activity_focus_tag_layout
    }

    override fun initData() {
        try {
            // A missing or wrongly typed extra makes the cast throw; the exception is swallowed,
            // so histroyList stays null and the screen behaves as a first-time add.
            val serializableExtra = intent.getSerializableExtra("history_tag")
            histroyList = serializableExtra as ArrayList<String>
        } catch (e: Exception) {

        }
        //首先初始化基本的设置
        findViewById<SkipTextView>(R.id.education_details_new_title)?.apply {
            setText("关注")
        }
        findViewById<FontIconView>(R.id.folder_back)?.apply {
            setOnClickListener {
                ToastUtils.showShort("请选择关注词")
            }
        }

        // Hiding the back icon leaves onBackPressed and the finish calls after a successful save
        // as the ways this screen closes.
        findViewById<FontIconView>(R.id.folder_back)?.visibility = View.INVISIBLE
        findViewById<SkipTextView>(R.id.education_details_new_title)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        }
        findViewById<SkipTextView>(R.id.education_details_new_title)?.apply {
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // The share icon is reused as the confirm button, restyled below and given the submit
        // logic.
        findViewById<FontIconView>(R.id.folder_share)?.apply {
            text = "确定"
        }
        findViewById<FontIconView>(R.id.folder_share)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        }
        findViewById<FontIconView>(R.id.folder_share)?.apply {
            setTextColor(Color.BLACK)
        }
        findViewById<FontIconView>(R.id.folder_back)?.apply {
            setTextColor(Color.BLACK)
        }
        findViewById<FontIconView>(R.id.folder_share)?.apply {
            setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (adapter == null) {
                        ToastUtils.showShort("网络出错了!")
                        return
                    }
                    // Edit mode compares the two lists both ways, for example history [a, b] and
                    // selection [b, c] give deleteList [a] and addList [c], which goes to the
                    // combined add-then-delete request.
                    if (histroyList != null && !histroyList!!.isEmpty()) {
                        //说明有编辑操作
                        val deleteList = ArrayList<String>()
                        val addList = ArrayList<String>()
                        val nowSelectList = adapter?.positionSelectedList
                        for (histroyTag in histroyList ?: arrayListOf()) {
                            // only tags dropped from a known selection count as deleted
                            if (nowSelectList != null && !nowSelectList.contains(histroyTag)) {
                                deleteList.add(histroyTag)
                            }
                        }
                        for (nowTag in nowSelectList ?: arrayListOf()) {
                            if (histroyList != null && !histroyList!!.contains(nowTag)) {
                                addList.add(nowTag)
                            }
                        }
                        // Picks the request from which lists are non-empty: deletes only use tag
                        // 300, adds only use tag 400, and both use tag 500.
                        if (deleteList.isEmpty() && addList.isEmpty()) {
                            //没有任何操作
                            ToastUtils.showShort("请选择编辑的标签")
                        } else if (!deleteList.isEmpty() && addList.isEmpty()) {
                            //删除了id ，没有新增
                            LogUtils.e("FocusTagActivity--->删除了id ，没有新增")
                            deleteNewFocustTag(deleteList, 300)
                        } else if (deleteList.isEmpty() && !addList.isEmpty()) {
                            //新增了id,没有删除
                            LogUtils.e("FocusTagActivity--->//新增了id,没有删除")
                            addNewFocustTag(addList, 400)
                        } else {
                            // Only the add is sent here; the delete is started from that request's
                            // own success callback, so the two calls never overlap.
                            addAddDeleteFocustTag(addList, 500, deleteList)
                            //有新增，有删除
                            LogUtils.e("FocusTagActivity---> //有新增，有删除")
                        }

                    } else {
                        //首次添加
                        if (adapter?.positionSelectedList == null || adapter!!.positionSelectedList.isEmpty()) {
                            // With no history, an empty or missing selection is refused before any
                            // request is made.
                            ToastUtils.showShort("请至少选择一个标签！")
                        } else {
                            // Tag 200 marks a first-time add so onSuccess can tell it apart,
                            // though it handles it the same way as 300 and 400.
                            addNewFocustTag(adapter?.positionSelectedList ?: arrayListOf(), 200)
                        }

                    }
                }
            })
        }
        // Requested after the listeners are set, so the confirm button already exists when the
        // reply fills in the adapter.
        getAllFocusTagList()

    }

    override fun initView() {


    }

    /**
     * Serializes a ReqParams naming the controller and function with Gson, posts it as a JSON
     * body, and asks for the reply to be parsed as FocusTagBean under tag 100.
     */
    private fun getAllFocusTagList() {
        val reqParams = ReqParams()
        reqParams.controller = "General"
        reqParams.func = "getFollowWords"
        val jsonReq = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq)
        var ns = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var call = ns.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
            this, call,
            FocusTagBean::class.java, 100, "-1",
            this
        )
    }

    /**
     * Replies are routed by the tag given to postParams; tag 500 never arrives here because that
     * request uses its own anonymous listener.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when (entity?.tag) {
            100 -> {
                val bean = entity as FocusTagBean
                val category_list = bean?.result?.category_list
                val data_list = bean?.result?.data_list
                // Both lists must be non-empty; otherwise no adapter is built and pressing confirm
                // shows the network error toast.
                if (category_list != null && category_list.size > 0 && data_list != null && data_list.size > 0) {
                    setAdapter(category_list!!, data_list!!)
                }
            }
            200 -> {
                sendRefreshUserCenterMsg()
                finish()
            }
            400 -> {
                sendRefreshUserCenterMsg()
                finish()
            }
            300 -> {
                sendRefreshUserCenterMsg()
                finish()
            }
        }
    }
    /**
     * Every save path posts the same message type, whether it added, deleted or did both.
     */
    private fun sendRefreshUserCenterMsg() {
        val messageBean = MessageBean()
        messageBean.messageType = "refresh_user_center_focus_tag_first_add_tag"

        EventBus.getDefault().post(messageBean)
    }

    /**
     * Failures only show the description and keep the screen open, so the user can press confirm
     * again.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
    }

    /**
     * Builds one section per category by scanning every tag for each category and keeping the tags
     * whose pid equals the category's tag_id. For example, a category with tag_id "5" collects
     * each tag whose pid is "5", and a category with no matching tags is dropped.
     */
    private fun setAdapter(
        category_list: ArrayList<FocusTagBean.ResultBean.CategoryListBean>,
        data_list: ArrayList<FocusTagBean.ResultBean.DataListBean>
    ) {

        val sessionBean = FocusSessionBean()
        if (sessionBean.result == null) {
            sessionBean.result = arrayListOf()
        }
        for (categoryListBean in category_list) {
            val resultBean = FocusSessionBean.ResultBean()
            resultBean.categoryName = categoryListBean.name
            resultBean.tag_id = categoryListBean.tag_id
            if (resultBean.child == null) {
                resultBean.child = arrayListOf()
            }
            for (dataListBean in data_list) {
                if (TextUtils.equals(categoryListBean.tag_id, dataListBean.pid)) {
                    val child = FocusSessionBean.ResultBean.ChildBean()
                    child.cover = "" + dataListBean.cover
                    child.pid = "" + dataListBean.pid
                    child.tag_id = "" + dataListBean.tag_id
                    child.name = "" + dataListBean.name
                    child.tag_str_zh = "" + dataListBean.tag_str_zh
                    child.tag_str = "" + dataListBean.tag_str
                    child.default = "" + dataListBean.default
                    resultBean.child.add(child)
                }
            }
            if (resultBean.child != null && !resultBean.child!!.isEmpty()) {
                //防止出现没有三级标签的二级标签
                sessionBean.result.add(resultBean)
            }

        }
        if (sessionBean.result != null && !sessionBean.result.isEmpty()) {
            adapter = FocusTagSectionAdapterV7(this@ChooesFocusTagActivity, sessionBean.result)
            // The earlier selection is handed to the adapter only when it has entries.
            if (histroyList != null && !histroyList!!.isEmpty()) {
                adapter?.setHistoryIdList(histroyList!!)
            }

            // The grid has four spans; SectionedSpanSizeLookup takes both the adapter and the
            // manager so span sizes can follow the section layout.
            val gridLayoutManager = GridLayoutManager(
                this@ChooesFocusTagActivity,
                4
            )
            gridLayoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter, gridLayoutManager)
            findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.layoutManager = gridLayoutManager
            findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.adapter = adapter
        }
    }



    /**
     * Sends the words to addFollowsWords; this activity receives the reply, and the caller's tag
     * decides what onSuccess does with it.
     */
    fun addNewFocustTag(list: ArrayList<String>, tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "addFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.words = list
        val jsonReq = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq)
        var ns = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var call = ns.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
            this, call,
            BaseResponse::class.java, tag, "-1",
            this
        )
    }


    /**
     * Chains two requests: it adds the new words first and, if that succeeds, deletes the removed
     * ones under tag 300, whose success then closes the screen. If the add fails, it refreshes and
     * closes without attempting the delete.
     */
    fun addAddDeleteFocustTag(list: ArrayList<String>, tag: Int, deleteList: ArrayList<String>) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "addFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.words = list
        val jsonReq = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq)
        var ns = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var call = ns.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
            this, call,
            BaseResponse::class.java, tag, "-1",
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse?, json: String?) {
                    deleteNewFocustTag(deleteList, 300)
                }

                override fun onNetError(tag: Int, desc: String?) {
                    sendRefreshUserCenterMsg()
                    finish()
                }

                override fun onServerError(tag: Int, desc: String?) {
                    sendRefreshUserCenterMsg()
                    finish()
                }
            })
    }

    /**
     * Sends the words to delFollowsWords and routes the reply through this activity's onSuccess
     * using the given tag.
     */
    fun deleteNewFocustTag(list: ArrayList<String>, tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "delFollowsWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.words = list
        val jsonReq = Gson().toJson(reqParams)
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonReq)
        var ns = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        var call = ns.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
            this, call,
            BaseResponse::class.java, tag, "-1",
            this
        )
    }

    override fun initPresenter() {

    }
    /**
     * Gates the back key; while false, pressing back only shows a toast asking the user to choose
     * follow words.
     */
    var canBack = false
    override fun onBackPressed() {
        if (canBack) {
            super.onBackPressed()
        } else {
            ToastUtils.showShort("请选择关注词")
        }
    }
}
