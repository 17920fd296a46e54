/*
 * Lets the user pick tags to follow from a server-provided catalogue, then sends only the
 * difference from the tags followed before. initData reads the earlier tags from the intent, sets
 * up the title bar and requests the catalogue. The reply with tag 100 reaches onSuccess, which
 * hands categories and items to setAdapter to build a sectioned four-column grid. On confirm, the
 * adapter's selection is compared with the earlier tags to choose an add, a remove, or an add
 * followed by a remove. The integer tag given to ProxyRetrefit routes each reply; every finished
 * write posts a refresh event and closes the screen.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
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
import retrofit2.Call

class FocusTagActivity : BaseActivity(), StringCallBackListener<BaseResponse> {


    /**
     * Tags already followed when the screen opened, from the "history_tag" extra; used to
     * preselect adapter items and as the baseline for the diff on confirm.
     */
    private var histroyList:ArrayList<String>?=null
    /**
     * Stays null until the catalogue loads with non-empty lists; confirm checks it and shows a
     * network toast instead of sending anything.
     */
    private var adapter:FocusTagSectionAdapterV7?=null




    override fun initData() {

        // The cast is to a non-null type, so the extra must be supplied or the cast throws; an
        // empty list means nothing was followed before.
        histroyList=intent.getSerializableExtra("history_tag") as  ArrayList<String>

        findViewById<SkipTextView>(R.id.education_details_new_title)?.setText("关注")//题目
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener {
            finish()
        }
        findViewById<SkipTextView>(R.id.education_details_new_title)?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        findViewById<SkipTextView>(R.id.education_details_new_title)?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        findViewById<FontIconView>(R.id.folder_share)?.setText("确定")
        findViewById<FontIconView>(R.id.folder_share)?.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
        findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        findViewById<FontIconView>(R.id.folder_back)?.setTextColor(Color.BLACK)

        // Reads only the adapter's positionSelectedList, so it can act only after setAdapter has
        // run.
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {

            if (adapter==null){
                ToastUtils.showShort("网络出错了!")
            }else{
                // With no history, every selected tag is new, so the whole selection is sent as an
                // add with tag 200; an empty selection only shows a toast.
                if (histroyList==null||histroyList!!.isEmpty()){//历史没有；点击一定是增加的
                    if (adapter?.positionSelectedList==null||adapter?.positionSelectedList!!.isEmpty()){
                        ToastUtils.showShort("请至少选择一个标签！")
                    }else{

                        addNewFocustTag(adapter?.positionSelectedList ?: ArrayList(),200)

                    }
                }else{//不为空；说明已经关注了一些标签

                    var newSelectList=adapter?.positionSelectedList
                    //计算删除标签
                    var addList=ArrayList<String>()
                    // Despite its name, addList collects history tags missing from the current
                    // selection, i.e. tags to unfollow; history [a,b] with selection [b,c] gives
                    // addList [a].
                    for (history in (histroyList ?: ArrayList())){
                        if (newSelectList!=null) {
                            if (!newSelectList!!.contains(history)) {//删除的集合
                                addList.add(history)
                            }
                        }
                    }

                    //计算新增标签
                    var deleteList=ArrayList<String>()
                    // deleteList collects selected tags absent from history, i.e. tags to follow;
                    // with the same example it becomes [c].
                    for (new in (if (newSelectList==null) ArrayList() else newSelectList)){
                        if (histroyList?.contains(new) == false) {//新增的集合
                            deleteList.add(new)
                        }
                    }

                    // Both empty means the selection equals the history, so nothing is sent.
                    if (addList.isEmpty()&&deleteList.isEmpty()){
                        ToastUtils.showShort("请选择编辑的标签")
                    }else if ( addList!=null&& addList.isNotEmpty()&& deleteList == null || deleteList.isEmpty()){//有删除；没有新增

                        LogUtils.e("FocusTagActivity--->删除了id ，没有新增")

                        deleteNewFocustTag(addList!!,300)

                    }else if (addList==null||addList.isEmpty()&&deleteList?.isNotEmpty()!!){//新增了id,没有删除
                        LogUtils.e("FocusTagActivity--->//新增了id,没有删除")

                        addNewFocustTag(deleteList!!,400)

                    }else{//有新增，有删除

                        // Both non-empty: deleteList's tags are followed first and addList's
                        // removed after that succeeds; the tag 500 reply goes to its own listener,
                        // not to onSuccess.
                        addAddDeleteFocustTag(deleteList,500,addList)
                        LogUtils.e("FocusTagActivity---> //有新增，有删除")
                    }
                }
            }
        }



        getAllFocusTagList()

    }

    /**
     * Requests the whole tag catalogue; the reply is parsed as FocusTagBean and delivered to
     * onSuccess with tag 100.
     */
    private fun getAllFocusTagList() {
        var reqParams=ReqParams()
        reqParams.controller="General"
        reqParams.func="getFollowWords"
        val str: String = Gson().toJson(reqParams)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        val call: Call<String> = HttpStringFactory.getInstance().getRetrofit()!!.create(ApiService::class.java).getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(this@FocusTagActivity, call, FocusTagBean::class.java, 100, "-1", this)

    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {

       when(entity?.getTag()){

           100->{//获取所有标签

               val focusTagBean=entity as FocusTagBean
               // The grid is built only when both category and item lists are non-empty; otherwise
               // adapter stays null and confirm shows the network toast.
               if (focusTagBean.result!=null&&focusTagBean.result.category_list!=null&&focusTagBean.result.category_list.size>0&&
                       focusTagBean.result.data_list!=null&&focusTagBean.result.data_list.size>0){

                   setAdapter(focusTagBean.result.category_list,focusTagBean.result.data_list)
               }
           }

           // Tags 200, 300 and 400 are write replies; each posts the refresh event and closes the
           // screen. Tag 300 also arrives as the second step of the combined add-and-remove.
           200->{//新增标签

                    sendRefreshUserCenterMsg()
                   finish()
           }

          300->{//删除标签
              sendRefreshUserCenterMsg()
              finish()
          }

           400->{//增加标签
               sendRefreshUserCenterMsg()
               finish()
           }
       }
    }

    /**
     * Subscribers to MessageBean on the default EventBus receive this message type string.
     */
    private fun sendRefreshUserCenterMsg() {
         val messageBean=MessageBean()
        messageBean.messageType="refresh_user_center_focus_tag"
        EventBus.getDefault().post(messageBean)
    }

    /**
     * Errors from any request using the activity as listener, including the catalogue load, only
     * show the description; the screen stays open.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("" + desc)

    }

    /**
     * Groups items under the category whose tag_id equals the item's pid. Example: categories A
     * (tag_id "1") and B ("2") with item pids "1", "1", "3" give A two children; B is dropped and
     * the "3" item is ignored.
     */
    private fun setAdapter(category_list: ArrayList<FocusTagBean.ResultBean.CategoryListBean>, data_list: ArrayList<FocusTagBean.ResultBean.DataListBean>) {

        var focusData =FocusSessionBean()


        if (focusData?.result==null){
            focusData.result= ArrayList()
        }

        //数据转换
        for (category in category_list){
            var focusResltbean=FocusSessionBean.ResultBean()
            focusResltbean.categoryName=category.name
            focusResltbean.tag_id=category.tag_id


            //子类
            if (focusResltbean.child==null){
                focusResltbean.child=(ArrayList())
            }

            for (data in data_list){
                if (TextUtils.equals(category.tag_id,data.pid)){

                    var childc=FocusSessionBean.ResultBean.ChildBean()

                    // In Kotlin, "" + null yields the text "null", so these fields are never null.
                    childc.cover=""+data.cover
                    childc.pid=""+data.pid
                    childc.tag_id=""+data.tag_id
                    childc.name=""+data.name
                    childc.tag_str_zh=""+data.tag_str_zh
                    childc.tag_str=""+data.tag_str
                    childc.default=""+data.default

                     focusResltbean.child.add(childc)
                }
            }

            // Categories with no matching items are left out, so every section has at least one
            // child.
            if (focusResltbean.child!=null&&focusResltbean.child.isNotEmpty()){
                focusData.result.add(focusResltbean)
            }

        }

        if (focusData.result!=null&&focusData.result.isNotEmpty()){

            adapter = FocusTagSectionAdapterV7(this,focusData.result)

            // History ids go to the adapter before it is attached, so previously followed tags can
            // be marked.
            if (histroyList!=null&&histroyList!!.isNotEmpty()){
                adapter?.setHistoryIdList(histroyList!!)
            }

            // Four columns per row; span size per position comes from SectionedSpanSizeLookup
            // built over the same adapter.
            var gridLayoutManager=GridLayoutManager(this, 4)

            gridLayoutManager.spanSizeLookup = SectionedSpanSizeLookup(adapter, gridLayoutManager)
            findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.layoutManager = gridLayoutManager

            findViewById<RecyclerView>(R.id.v7_focus_tag_recy)?.adapter = adapter
        }
    }

    override fun initPresenter() {

    }

    override fun initView() {
    }

    override fun setLayout(): Int {
     return R.layout.v7_activity_focus_tag_layout
    }

    override fun setActivityPageName(): String {
    return "服装-所有标签列表"
    }


    /**
     * Sends the given tag strings as words to addFollowsWords; the reply returns to onSuccess with
     * the caller's tag, 200 or 400.
     */
    public fun addNewFocustTag(list:ArrayList<String>,tag:Int){
        var reqParams =ReqParams()
        reqParams.controller="UserCenter"
        reqParams.func="addFollowsWords"
        var pa=ReqParams.Params()
        pa.words=list
       reqParams.params=pa
        val strl: String = Gson().toJson(reqParams)
        val bodyl: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strl)
        val calll: Call<String> = HttpStringFactory.getInstance().getRetrofit()!!.create(ApiService::class.java).getInfoMationV7Base(bodyl)
        ProxyRetrefit.getInstance().postParams(this@FocusTagActivity, calll, BaseResponse::class.java, tag, "-1", this)

    }

    /**
     * list is followed first and deleteList removed afterwards; if the add step fails, it still
     * posts the refresh event and finishes, so the removal is never sent.
     */
    public fun addAddDeleteFocustTag(list:ArrayList<String>,tag:Int,deleteList:ArrayList<String>){
        var reqParams =ReqParams()
        reqParams.controller="UserCenter"
        reqParams.func="addFollowsWords"
        var pa=ReqParams.Params()
        pa.words=list
        reqParams.params=pa
        val strl: String = Gson().toJson(reqParams)
        val bodyl: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strl)
        val calll: Call<String> = HttpStringFactory.getInstance().getRetrofit()!!.create(ApiService::class.java).getInfoMationV7Base(bodyl)
        ProxyRetrefit.getInstance().postParams(this@FocusTagActivity, calll, BaseResponse::class.java, tag, "-1", object :StringCallBackListener<BaseResponse>{
            override fun onNetError(tag: Int, desc: String?) {
                sendRefreshUserCenterMsg()
                finish()
            }

            override fun onServerError(tag: Int, desc: String?) {
                sendRefreshUserCenterMsg()
                finish()
            }

            override fun onSuccess(entity: BaseResponse?, json: String?) {

                // Second step; its reply reaches the activity's onSuccess with tag 300, which
                // refreshes and finishes.
                deleteNewFocustTag(deleteList,300)


            }

        })

    }

    /**
     * Same request shape as addNewFocustTag but calls delFollowsWords; the tag 300 reply is
     * handled in onSuccess.
     */
    public fun deleteNewFocustTag(list:ArrayList<String>,tag:Int){

        var reqParams =ReqParams()
        reqParams.controller="UserCenter"
        reqParams.func="delFollowsWords"
        var pa=ReqParams.Params()
        pa.words=list
        reqParams.params=pa
        val strl: String = Gson().toJson(reqParams)
        val bodyl: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strl)
        val calll: Call<String> = HttpStringFactory.getInstance().getRetrofit()!!.create(ApiService::class.java).getInfoMationV7Base(bodyl)
        ProxyRetrefit.getInstance().postParams(this@FocusTagActivity, calll, BaseResponse::class.java, tag, "-1", this)

    }
}
