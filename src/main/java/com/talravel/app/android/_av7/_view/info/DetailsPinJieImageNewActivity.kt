/*
 * Shows a set of montage images for one subject: a horizontal tag bar above a ViewPager that holds
 * one DetailsPinJieFragment per image. initData reads the subject from the launching intent and,
 * depending on its "type" extra, posts one of three list requests. The response comes back through
 * onSuccess under the request's tag. A non-empty list then goes to setViewPagerAdapterAndTag,
 * which builds the tag adapter and hands the same list to initViewPager, so each tag position
 * matches its page position. Tag clicks move the pager, and page changes move the tag highlight
 * and scroll the bar.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.PinJieTagAdapter
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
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

class DetailsPinJieImageNewActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /**
     * Subject passed in as the "item" extra; its id becomes subjectId, and every page fragment
     * receives this same object.
     */
    private var item: InfomationImageListBean.ResultBean.ListBean? = null
    private var titltBar:SkipTextView?= null
    private var mCollectionStatus: Boolean = false
    private var recommendFootView: FolderRecommondView? = null
    private var isTry:String = ""
    var  tagAdapter:PinJieTagAdapter?= null

    /**
     * The "0" default is overwritten by whatever getStringExtra returns, which can be null; with
     * null, none of the type branches match and no request is sent.
     */
    private var type: String? = "0"
    /**
     * Taken from item.commend_column and passed unchanged to each page fragment as "recommentKey".
     */
    private var recommentKey = ""
    override fun setLayout(): Int = R.layout.v7_activity_pin_jie_activity_new
    private var subjectId:String = ""


    override fun initData() {
        item = intent.getSerializableExtra("item") as? InfomationImageListBean.ResultBean.ListBean
        type = intent.getStringExtra("type")
        isTry = "" + intent.getStringExtra("is_try")
        // Without an item the method stops after the toast, so the title, icons and list request
        // are all skipped and the page stays empty.
        if (item == null) {
            ToastUtils.showShort("出错了")
            return
        }


        findViewById<SkipTextView>(R.id.education_details_new_title)?.text = "${item?.title}"
        findViewById<FontIconView>(R.id.folder_back)?.setOnClickListener { finish() }
        subjectId = item?.id?:""
        mCollectionStatus = item?.isFav?:false
        recommentKey = item?.commend_column?:""
        LogUtils.e("type --->$type")
        // Each type has its own tag: "1" → 101, "0" → 100, "3" → 103. getMonTageList picks the
        // server function from the same type, and any other type sends nothing.
        if(TextUtils.equals(type,"1")){
            getMonTageList(item?.id?:"", 101, "-1",type?:"")
        }else if(TextUtils.equals(type,"0")){
            getMonTageList(item?.id?:"", 100, "-1",type?:"")
        }else if(TextUtils.equals(type,"3")){
            getMonTageList(item?.id?:"", 103, "-1",type?:"")
        }
        if (mCollectionStatus) {
            //收藏状态为true
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like_fill)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(resources.getColor(R.color.color_ff3c74))
        } else {
            //收藏状态为false
            findViewById<FontIconView>(R.id.folder_share)?.text = resources.getString(R.string.v7_like)
            findViewById<FontIconView>(R.id.folder_share)?.setTextColor(Color.BLACK)
        }
        findViewById<FontIconView>(R.id.folder_share)?.setOnClickListener {
        }
    }
    private var mDataList:ArrayList<InfomationImageListBean.ResultBean.ListBean>? = null

    /**
     * Serializes a ReqParams with controller "DetailData" and the subject id to JSON and posts it,
     * with the func chosen by type ("1" custom, "0" edited, "3" analysis list). The reply is
     * parsed as InfomationImageListBean and delivered back to this activity with the given tag, so
     * tag must be 100, 101 or 103 for onSuccess to act on it.
     */
    fun  getMonTageList(subject_id:String,tag:Int,msg:String,type:String){
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.params.subject_id = subject_id
        LogUtils.e("getMonTageList------------------->$type")
        if(TextUtils.equals(type,"1")){//自定义
            params.func ="getCustomMontageList"
            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, "-1", this)
        }else if(TextUtils.equals(type,"0")){//编辑

            params.func ="getMontageList"

            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, "-1", this)
        }else if(TextUtils.equals(type,"3")){//解析

            params.func ="getAnalysisList"

            val json = Gson().toJson(params)
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
            val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(requestBody)
            ProxyRetrefit.getInstance().postParams(this, call, InfomationImageListBean::class.java, tag, "-1", this)
        }
    }

    /**
     * All three tags are handled the same way. A null result, null list or empty list leaves the
     * screen untouched, and because both error callbacks do nothing, a failed request also leaves
     * the tag bar and pager unset.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        when(entity?.tag){
            100->{
                val bean = entity as InfomationImageListBean
                if(bean.result!= null && bean.result.list!=null && bean.result.list.size>0){
                    setViewPagerAdapterAndTag(bean.result.list)
                }
            }
            101->{
                val bean = entity as InfomationImageListBean
                if(bean.result!= null && bean.result.list!=null && bean.result.list.size>0){
                    setViewPagerAdapterAndTag(bean.result.list)
                }
            }
            103->{
                val bean = entity as InfomationImageListBean
                if(bean.result!= null && bean.result.list!=null && bean.result.list.size>0){
                    setViewPagerAdapterAndTag(bean.result.list)
                }
            }
        }
    }
    override fun onNetError(tag: Int, desc: String?) {
    }

    override fun onServerError(tag: Int, desc: String?) {
    }
    /**
     * Builds the tag bar before the pager, so tagAdapter already exists when initViewPager
     * registers the page listener that calls tagAdapter.addPosition. A null list gives an empty
     * tag bar and no pager.
     */
    private  fun setViewPagerAdapterAndTag(list:ArrayList<InfomationImageListBean.ResultBean.ListBean>?){
        LogUtils.e("setViewPagerAdapterAndTag---->${list?.size}")
        mDataList = list
        tagAdapter = PinJieTagAdapter(R.layout.v7_item_info_tag_layout,list ?: ArrayList())
        // Tag index equals page index because both come from the same list in the same order:
        // clicking the third tag (position 2) selects page 2.
        tagAdapter?.setOnItemClickListener { adapter, view, position ->
            try {
                findViewById<ViewPager>(R.id.pin_jie_view_pager)?.currentItem = position
            }catch (e:Exception){

            }
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.adapter = tagAdapter
        initViewPager(list)
    }

    /**
     * The parameter shadows the field of the same name. Each fragment gets subject_id,
     * recommentKey and item from the activity, and current_id, title_picture and desc from its own
     * bean.
     */
    private  fun initViewPager(mDataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>?) {
        if (mDataList != null && mDataList.isNotEmpty()) {
            val infoList = ArrayList<DetailsPinJieFragment>()
            for(bean in mDataList){
                val infoFragment = DetailsPinJieFragment()
                val bundle = Bundle()
                bundle.putString("subject_id",subjectId)
                bundle.putString("current_id",bean.id)
                bundle.putString("recommentKey",recommentKey)
                bundle.putString("title_picture",bean.bg_picture)
                bundle.putString("desc",bean.description)
                bundle.putSerializable("item", item)
                LogUtils.e("DetailsPinJieFragment------>" + item?.bg_picture + "   desc=" + item?.description)
                infoFragment.arguments = bundle
                infoList.add(infoFragment)
            }
            if (infoList.isNotEmpty()) {
                val fragmentAdapter = ClothesStyleWomanAdapter<com.talravel.app.android.base.BaseFragment>(supportFragmentManager, infoList)

                findViewById<ViewPager>(R.id.pin_jie_view_pager)?.setAdapter(fragmentAdapter)
                // ViewPager treats an offscreen limit below 1 as its default of 1, so neighbouring
                // pages are still created.
                findViewById<ViewPager>(R.id.pin_jie_view_pager)?.offscreenPageLimit = 0
                findViewById<ViewPager>(R.id.pin_jie_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {

                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                    }

                    // Keeps the tag bar in step with swipes: the adapter receives the selected
                    // page index, and the bar scrolls so that tag is visible.
                    override fun onPageSelected(position: Int) {
                        tagAdapter?.addPosition(position)
                        findViewById<RecyclerView>(R.id.v7_pinjie_tag_recy)?.smoothScrollToPosition(position)
                    }
                })
            }
        }
    }

    override fun initView() {
    }

    override fun initPresenter() {
    }

}
