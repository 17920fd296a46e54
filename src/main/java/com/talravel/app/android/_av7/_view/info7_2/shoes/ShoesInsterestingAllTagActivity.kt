/*
 * Shows every followable tag group for the shoes and bags section as tabbed ShoesTagFragment
 * pages, then sends the user's follow and unfollow choices to the server. initView wires the title
 * bar, reads earlier selections, the wanted channel and a first-focus flag from the intent, and
 * only then requests the group list. Both requests report to this activity as the listener and are
 * told apart by a tag number: 100 builds the pages and 200 finishes the save. The right-text
 * action collects each page's chosen and removed ids, keyed by that page's channel id.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesAllFollowBean
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

/**
 * 鞋包,全部标签显示
 */
class ShoesInsterestingAllTagActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Stays null until a tag 100 response with data builds the pages, so tapping save before that
     * only shows the prompt toast.
     */
    private var listFragment: ArrayList<BaseFragment>? = null
    /**
     * Compared with each group id to pick the first tab shown; when it is null or matches nothing,
     * the first tab is used.
     */
    private var mChannleId : String? = null
    /**
     * Defaults to 0; only the value 1 makes a successful save post the extra focus event.
     */
    private var firstFocus : Int? = 0

    //用户上次选择的id
    private var mHistorIdList = HashMap<String, ArrayList<String>>()

    override fun setLayout(): Int {
        return R.layout.v7_3_shoes_filter_all_tag_layout
    }


    override fun initView() {
        val bar = findViewById<CommonTitleBar>(R.id.topbar)
        bar?.setListener { v, action, extra ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON ->{
                    finish()
                }
                CommonTitleBar.ACTION_RIGHT_TEXT ->{
                    //要关注的词语ID集合
                    //要取消的词语ID集合
                    //如果数据不为空，那么传递选中的数据给服务器，否则提示选择
                    val followTag = hashMapOf<String , ArrayList<String>>()
                    //用户取消的关注标签
                    val deleteTag = hashMapOf<String , ArrayList<String>>()
                    // Pages that are not ShoesTagFragment, or have an empty channel id, add
                    // nothing. Empty lists are also left out, so a key is present only with at
                    // least one id. A repeated channel id keeps the later page's lists.
                    listFragment?.let {
                        for (mFragment in it) {
                            if (mFragment !is ShoesTagFragment){
                                continue
                            }
                            if (!TextUtils.isEmpty(mFragment.getSelectedChanelId())){
                                val selectedIdListMap = mFragment.getSelectedIdListMapReal()
                                if (!selectedIdListMap.isNullOrEmpty()){
                                    followTag[mFragment.getSelectedChanelId()] = selectedIdListMap
                                }
                            }

                            if (!TextUtils.isEmpty(mFragment.getSelectedChanelId())){
                                val deleteIdListMap = mFragment.getDeleteIdListMap()
                                if (!deleteIdListMap.isNullOrEmpty()){
                                    deleteTag[mFragment.getSelectedChanelId()] = deleteIdListMap
                                }
                            }
                        }
                    }
                    // The request goes out if either map has entries, so removing tags alone is
                    // enough to save.
                    if (followTag.isEmpty() && deleteTag.isEmpty()){
                        ToastUtils.showShort("请选择关注标签")
                    }else{
                        saveConfirmIDForUser(followTag, deleteTag)
                    }
                }
            }
        }
        // Maps a channel id to the ids chosen before, and is handed to the matching page as
        // "id_history".
        intent?.getSerializableExtra("id_map")?.let {
            mHistorIdList = it as HashMap<String, ArrayList<String>>
        }
        mChannleId = intent.getStringExtra("channel")
        firstFocus = intent?.getIntExtra("FIRST_FOCUS_TAG_shoes_tag_biaoqian",0)
        // Called last so the history map and channel id are already set when the response builds
        // the pages.
        getRecommendList()
    }


    /**
     * Sends the follows and deletions in one request. del_words is assigned only when there is
     * something to remove, so otherwise it keeps whatever ReqParams starts with.
     */
    private fun saveConfirmIDForUser(selected:HashMap<String, ArrayList<String>>, deleteMap:HashMap<String, ArrayList<String>>) {
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "OTFollowsWords"
        params.params = ReqParams.Params()
        params.params.follow_words = selected
        if (deleteMap.isNotEmpty()){
            params.params.del_words = deleteMap
        }
        val json : String = Gson().toJson(params)
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = retrofit.getInfoMationV7ShoesBase(body)
        // 200 is the tag that onSuccess matches to run the after-save steps.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse::class.java, 200,"-1",this)
    }

    /**
     * Uses the same endpoint as the save and differs only in controller and func. The params
     * object stays empty.
     */
    private fun getRecommendList() {
        val params = ReqParams()
        params.controller = "General"
        params.func = "getFollowWords"
        params.params = ReqParams.Params()
        val json : String = Gson().toJson(params)
        val body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call = retrofit.getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(this, call, ShoesAllFollowBean::class.java, 100,"-1",this)
    }

    override fun initData() {

    }

    override fun initPresenter() {

    }

    /**
     * Kotlin string templates turn a null desc into the text "null", and that text is what the
     * toast shows.
     */
    override fun onNetError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
    }

    override fun onServerError(tag: Int, desc: String?) {
        ToastUtils.showShort("${desc}")
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Any tag other than 100 or 200 is ignored.
        when (entity?.tag) {
            100 -> {
                entity as ShoesAllFollowBean
                val result = entity.result
                if (!result.isNullOrEmpty()){
                    setViewPagerData(result)
                }else{
                    ToastUtils.showShort("未获取到数据")
                }
            }
            // Always posts the finish event and the user-center refresh event. The focus-success
            // event goes in between, only when firstFocus is 1, and then the activity closes.
            200 -> {
                ToastUtils.showShort("已关注，查看详情或修改 可到个人中心 - 我的关注操作")
                val messageBean = MessageBean()
                messageBean.messageType = "finish_shoes_recmoome_page_on0101"
                EventBus.getDefault().post(messageBean)
                if (firstFocus == 1){
                    val messageBean = MessageBean()
                    messageBean.messageType = "save_shoes_focus_tag_success_"
                    EventBus.getDefault().post(messageBean)
                }

                val messageBean1 = MessageBean()
                messageBean1.messageType = "refresh_user_center_focus_tag_shoes_focus"
                EventBus.getDefault().post(messageBean1)
                finish()
            }
        }
    }

    /**
     * Builds a new page list each time it is called. For example, with groups whose ids are a, b
     * and c and mChannleId "b", selectPosition ends at 1. A group with a null name gets an empty
     * tab title.
     */
    private fun setViewPagerData(result: ArrayList<ShoesAllFollowBean.ResultBean>) {
        val tabLis = ArrayList<String>()
        listFragment = ArrayList()
        var selectPosition = 0
        result.forEachIndexed { index, bean ->
            val childFragment = ShoesTagFragment()
            val bundle = Bundle()
               //用户历史选择id列表
            if (mHistorIdList.isNotEmpty() && mHistorIdList.containsKey(bean.id)){
                bundle.putSerializable("id_history", mHistorIdList[bean.id])
            }
            //所有标签返回数据
             bundle.putSerializable("dataBean", bean)
            childFragment.arguments = bundle
            tabLis.add(bean.name?:"")
            listFragment?.add(childFragment)
            if (TextUtils.equals(bean.id , mChannleId)){
                selectPosition = index
            }
        }
        listFragment?.let {
            if (it.isNotEmpty()){
                val adapter = Women72VrAdapter(supportFragmentManager, it, tabLis)
                findViewById<TabLayout>(R.id.v7_3_shoes_tag_tab)?.setupWithViewPager(findViewById<ViewPager>(R.id.v7_3_shoes_tag_view_pager))
                // With the limit set to the page count, the ViewPager keeps every page alive when
                // it scrolls off screen instead of destroying it.
                findViewById<ViewPager>(R.id.v7_3_shoes_tag_view_pager)?.offscreenPageLimit = listFragment?.size?:4
                findViewById<ViewPager>(R.id.v7_3_shoes_tag_view_pager)?.adapter = adapter
                // Runs after the adapter is set so the index refers to real pages. Any exception
                // from it is swallowed and the pager stays on its current page.
                try{
                    findViewById<ViewPager>(R.id.v7_3_shoes_tag_view_pager)?.setCurrentItem(selectPosition)
                }catch (e : java.lang.Exception){

                }

            }

        }
    }


    /**
     * Fixed name for this screen: shoes and bags, list of all tags.
     */
    override fun setActivityPageName(): String {
        return "鞋包-所有标签列表"
    }



}
