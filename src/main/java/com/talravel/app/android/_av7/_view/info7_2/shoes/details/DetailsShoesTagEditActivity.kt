/*
 * Shows the tags the user follows in the channel stored in shared preferences, grouped by section
 * in a four-column grid. initView reads that channel and calls getShoesAttentionData, which posts
 * a JSON request and, when the response has a non-empty result list, passes it to setRecyclerData.
 * setRecyclerData keeps the list in mRsultList and builds an ElementAdapter, where each ResultBean
 * is a section and its child entries are the grid items. The title bar's position-3 action reads
 * mRsultList to collect child tag ids for the all-tag screen, so it only has ids once a response
 * has been shown. Tapping an item opens the tag search screen, and a matching EventBus message
 * closes this screen.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesInsterestingAllTagActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesMyFocusBean
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedRecyclerViewAdapter
import com.talravel.app.android._av7.view.section_recycler_adapter.SectionedSpanSizeLookup
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementFootViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementHeaderViewHolder
import com.talravel.app.android._av7.view.section_recycler_adapter.ShoesElementItemViewHolder
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsShoesTagEditActivity :BaseActivity(){

    private var optyionSelListener:OnOptionSelectedListener?=null
    /**
     * Starts empty and is replaced by the server list in setRecyclerData; before a successful
     * response, the title-bar handler collects no ids from it.
     */
    private var mRsultList:ArrayList<ShoesMyFocusBean.ResultBean> = ArrayList()

    interface OnOptionSelectedListener{
        fun onOptionSelected(optionMapr:HashMap<String,FilterKtBean.ResultBean.ValueBean>, leftKey:String)
    }

    override fun initView() {
        // The same preference key is read again inside ElementAdapter, so both the request and the
        // search screen use this channel.
        val  channel = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
        getShoesAttentionData(channel)
        val barTitle = findViewById<CommonTitleBar>(R.id.topbar)
        // Only positions 2 and 3 are handled; every other title-bar position is ignored.
        barTitle?.setListener { _, position, _ ->
            // 2 closes the page, 3 opens the full tag list
            when(position){
                2 -> {
                    finish()
                }
                // Example: sections with children [a, b] and none give listId [a, b] and id_map
                // {channel: [a, b]}; sections without children add nothing.
                3 -> {
                    val intent = Intent(this,ShoesInsterestingAllTagActivity::class.java)
                    intent.putExtra("channel",channel)
                    val listId = ArrayList<String>()
                    for (item in mRsultList){
                        val nodelist = item.child
                        if(nodelist!=null&&nodelist.isNotEmpty()){
                            for(node in item.child){
                                var itemId = node.tag_id
                                // A null or empty tag_id is stored as "", so listId holds exactly
                                // one entry per child, in display order.
                                if(TextUtils.isEmpty(itemId)){
                                   itemId = ""
                                }
                                listId.add(itemId ?: "")
                            }
                        }
                    }
                    val hashMap:HashMap<String,ArrayList<String>> = HashMap()
                    // With no child ids, the id_map extra is left out entirely rather than sent as
                    // an empty map.
                    if(!listId.isEmpty()){
                        hashMap.put(channel,listId)
                        intent.putExtra("id_map",hashMap)
                    }
                    startActivity(intent)
                }
            }
        }
    }



    /**
     * Builds a request with controller UserCenter, func getFollowWords and params channel and
     * is_more "1", serialises it with Gson as a UTF-8 JSON body, and has ProxyRetrefit parse the
     * reply into ShoesMyFocusBean under request tag 100.
     */
    private fun getShoesAttentionData(channel:String) {
        val reqParams = ReqParams()
        reqParams.controller = "UserCenter"
        reqParams.func = "getFollowWords"
        reqParams.params = ReqParams.Params()
        reqParams.params.channel = channel
        reqParams.params.is_more = "1"
        val json = Gson().toJson(reqParams)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val mCall = retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(requestBody)
        ProxyRetrefit.getInstance().postParams(mContext, mCall, ShoesMyFocusBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                PrintlnUtils.pringLog("所有关注----> onSuccess")

                // The entity is cast to ShoesMyFocusBean, the class passed to postParams; only a
                // non-empty result builds the grid, otherwise only a log line is written and the
                // screen stays empty.
                val tagFocus = entity as ShoesMyFocusBean
                if (tagFocus != null) {
                    val bodyBean = tagFocus.result
                    if (bodyBean != null && bodyBean.isNotEmpty()) {

                        PrintlnUtils.pringLog("所有关注----> onSuccess ko")
                        setRecyclerData(tagFocus.result)
                        return
                    }
                }
                PrintlnUtils.pringLog("所有关注----> onSuccess ko")
            }

            // Network and server errors are only logged; nothing retries and no list is shown.
            override fun onNetError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("所有关注----> onServerError ")
            }

            override fun onServerError(tag: Int, desc: String?) {
                PrintlnUtils.pringLog("所有关注----> onServerError ")
            }
        })
    }

    /**
     * mRsultList and the adapter hold the same list instance, so the ids sent from the title bar
     * match the tags on screen.
     */
    private fun setRecyclerData(result:ArrayList<ShoesMyFocusBean.ResultBean>) {
        mRsultList = result
        PrintlnUtils.pringLog("所有关注----> setRecyclerData ")
        var adapter = ElementAdapter(mContext!!, result)
        var gridLayoutManager = GridLayoutManager(mContext, 4)
        // The span lookup is given the adapter so that it can size header and item rows within the
        // four columns.
        gridLayoutManager.setSpanSizeLookup(SectionedSpanSizeLookup(adapter,gridLayoutManager))
        findViewById<RecyclerView>(R.id.shoes_tag_recycler)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.shoes_tag_recycler)?.adapter = adapter

        // Both callbacks are empty, so selecting an element changes nothing on this screen.
        adapter.setOnElementSelectedListener(object : ElementAdapter.OnElementSelectedListener{
            override fun onElementSelected(name: String, id: String, key: String) {

            }

            override fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>) {

            }
        })
    }


    /**
     * Maps each ResultBean to a section whose header shows the bean and whose items are its child
     * entries; footers are switched off.
     */
    class ElementAdapter : SectionedRecyclerViewAdapter<ShoesElementHeaderViewHolder, ShoesElementItemViewHolder, ShoesElementFootViewHolder> {
        private lateinit var mContext: Context
        private var mDataList = ArrayList<ShoesMyFocusBean.ResultBean>()
        private var elementListener: OnElementSelectedListener? = null

        /**
         * This one map instance is passed to every item holder on bind, so all holders share it.
         */
        private var chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean> = HashMap()

        constructor(context: Context, dataList:ArrayList<ShoesMyFocusBean.ResultBean>): super() {
            this.mContext = context
            this.mDataList = dataList
        }


        protected fun getLayoutInflater(): LayoutInflater {
            return LayoutInflater.from(mContext)
        }

        override fun getSectionCount(): Int {
            return mDataList.size
        }


        override fun getItemCountForSection(section: Int): Int {
            // A null child list gives zero items, so that section shows only its header.
            return mDataList.get(section).child?.size ?: 0
        }

        /**
         * With footers off, the footer holders below are created hidden and their bind method does
         * nothing.
         */
        override fun hasFooterInSection(section: Int): Boolean {
            return false
        }

        override fun onCreateSectionHeaderViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementHeaderViewHolder {
            var view = getLayoutInflater().inflate(R.layout.v7_3_item_shoes_element_head_view, parent, false)
            var viewHolder: ShoesElementHeaderViewHolder
            viewHolder = ShoesElementHeaderViewHolder(view)
            viewHolder.setonExpandClose(object: ShoesElementHeaderViewHolder.onExpandClose{
                override fun onSessionClose(sartion: Int) {
                    // The header's close callback redraws every section, not just the one that was
                    // closed.
                    notifyDataSetChanged()
                }
            })
            return viewHolder
        }

        override fun onCreateSectionFooterViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementFootViewHolder {
            var view = getLayoutInflater().inflate(R.layout.v7_column_head_view, parent, false)
            view.visibility = View.GONE
            return ShoesElementFootViewHolder(view)
        }

        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ShoesElementItemViewHolder {
            var view = getLayoutInflater().inflate(R.layout.v7_3_item_shoes_element_view, parent, false)
            var viewHolder: ShoesElementItemViewHolder
            // Tapping an item opens DetailsShoesTagSearchActivity with its tag id, its name and
            // the channel from preferences; the add flag and parentId are not used.
            viewHolder = ShoesElementItemViewHolder(view!!)
            viewHolder.setLitener(object : ShoesElementItemViewHolder.OnItemAddListener {
                override fun onItemAdd(add: Boolean, name: String, id: String, parentId: String) {
                    val intent = Intent(mContext, DetailsShoesTagSearchActivity::class.java)
                    val channel  = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
                    intent.putExtra("tag_id",id)
                    intent.putExtra("tag_name",name)
                    intent.putExtra("channel",channel)
                    mContext?.startActivity(intent)
                }
            })
            return viewHolder
        }

        override fun onBindSectionFooterViewHolder(holder: ShoesElementFootViewHolder?, section: Int) {

        }

        override fun onBindSectionHeaderViewHolder(holder: ShoesElementHeaderViewHolder?, section: Int) {
            holder?.loadDataUserTa(mDataList.get(section))
        }

        override fun onBindItemViewHolder(holder: ShoesElementItemViewHolder?, section: Int, position: Int) {
            if (holder != null) {
                // position is the index within this section's child list, not within the whole
                // grid; parentId is the section's tag_id, or "" when it is null.
                var item = mDataList.get(section).child.get(position)
                var parentId = mDataList.get(section).tag_id
                holder.loadSessionDataUserTage(item,parentId ?: "",chooessMap)
            }
        }

        interface OnElementSelectedListener {
            fun onElementSelected(name: String, id: String, key: String)

            fun onElementSelecteds(chooessMap: HashMap<String, FilterKtBean.ResultBean.ValueBean>)
        }

        fun setOnElementSelectedListener(ll: OnElementSelectedListener) {
            this.elementListener = ll
        }

    }

    fun setOnOptionSelectedListener(ll:OnOptionSelectedListener){
        this.optyionSelListener = ll
    }

    /**
     * Runs on the main thread for every MessageBean; only the focus-tag refresh type closes the
     * screen, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (TextUtils.equals(message.messageType, "refresh_user_center_focus_tag_shoes_focus")) {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initPresenter() {
    }

    /**
     * Returns true so that this screen registers for events, which updateUserInfos relies on.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }
    override fun setActivityPageName(): String {
        return "个人中心-鞋包—关注编辑"
    }
    override fun setLayout(): Int {
        return R.layout.v7_3_activity_shoes_more_tag_layout
    }
}
