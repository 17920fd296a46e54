/*
 * Fetches a channel list from the server (controller "General", function "getMtChannel", page size
 * 16), builds one MoTuModelFragment per channel and shows them as tabs in a ViewPager. Child
 * fragments report part loads and two per-channel flags back to this parent. Part loads, reset
 * clicks and colour clicks go to the listener given to setOnPartLoadListener. The flags are stored
 * in two maps keyed by channel id, which checkPageRight and checkPageRightDown read for the page
 * in mCurrentPage. Events that arrive before a listener is set are dropped.
 */
package com.talravel.app.android._av7.motu

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.talravel.app.android.R
import com.talravel.app.android._av7.adapter.Women72VrAdapter
import com.talravel.app.android._av7.domain.MoTuChannelBean
import com.talravel.app.android._av7.domain.MotuMainBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

class MuTuModeFragmentParent : BaseFragment(), View.OnClickListener {
    override fun initData() {

    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int = R.layout.v7_4_1_motu_moban_layout_parent

    override fun initView() {
    }

    /**
     * Channel id taken from the "channel" argument. It decides which tab opens first once the
     * channel list arrives.
     */
    private var mChannleId: String? = ""
    private lateinit var parLFinishistener: OnPartLoadFinishListener
    /**
     * Filled by onRightBack from the child fragments, keyed by channel id. rightMapDown holds the
     * moban73 flag in the same way. A channel that has not reported reads as 0 in the check
     * methods.
     */
    private var rightMap: HashMap<String,Boolean>  = hashMapOf()
    private var rightMapDown: HashMap<String,Boolean>  = hashMapOf()
    override fun initKtListener() {
        super.initKtListener()
        requireView().findViewById<FontIconView>(R.id.model_reset)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.model_color)?.setOnClickListener(this)
        // Read before the request is sent, so initFragment can match it against the returned ids.
        mChannleId = arguments?.getString("channel")

        getModelChannle(100)
    }

    /**
     * Posts the request as a JSON body through ProxyRetrefit. The tag is passed back to the
     * callbacks. A null bean, a null or empty result, a network error and a server error all show
     * the same toast and leave the pager without an adapter.
     */
    fun getModelChannle(tag: Int) {
        val params = ReqParams()
        params.controller = "General"
        params.func = "getMtChannel"
        params.params = ReqParams.Params()
        params.params.page_size = "16"
        val strEntity = Gson().toJson(params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity)
        val stringClientInstance = HttpStringFactory.getInstance()
        val infoMationV7 = stringClientInstance.retrofit.create(ApiService::class.java)
        val infoMationV7Shoes = infoMationV7.getInfoMationV7ShoesBase(requestBody)
        val callBack = ProxyRetrefit.getInstance()
        callBack.postParams(ktContext, infoMationV7Shoes, MoTuChannelBean::class.java, tag, "-1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                val modelBean = entity as? MoTuChannelBean
                if (modelBean != null) {
                    val data = modelBean.result
                    if (data != null && data.isNotEmpty()) {
                        initFragment(modelBean.result)
                        return
                    }
                }
                ToastUtils.showShort("获取资源出错了")
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("获取资源出错了")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("获取资源出错了")
            }
        })
    }

    private fun initFragment(result: ArrayList<MoTuChannelBean.ResultBean>) {
        val fragments = arrayListOf<BaseFragment>()
        val titles = arrayListOf<String>()
        var position = -1
        var needRecmFrag = false
        var recIndex = -1
        // First pass over the list. needRecmFrag is set only when the first channel's id is "0".
        // recIndex ends as the last index whose id equals mChannleId, and stays -1 if no id
        // matches.
        result.forEachIndexed { index, resultBean ->
            if (index == 0 && TextUtils.equals(resultBean.id,"0")){
                needRecmFrag = true
            }
            if(TextUtils.equals(resultBean.id,mChannleId)){
                recIndex = index
            }
        }
        result.forEachIndexed { index, resultBean ->
            val fragment = MoTuModelFragment()
            fragment.setOnPartLoadListener(object : MoTuModelFragment.OnPartLoadFinishListener {
                override fun onPartLoad(list: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, modelId: String?, list_images: String?) {
                    if (::parLFinishistener.isInitialized) {
                        parLFinishistener.onPartLoad(list, modelId, list_images)
                    }
                }
                override fun onRightBack(channleId: String, need_right: Boolean, moban73: Boolean) {
                    rightMap[channleId] = need_right
                    rightMapDown[channleId]=moban73
                }
            })

            val bundle = Bundle()
            // Start tab rule: a match at index above 0 wins; otherwise index 1 if the first
            // channel is "0"; otherwise index 0. Example: ids ["0","5","7"] with mChannleId "7"
            // gives tab 2, and with an unmatched id gives tab 1. With a single channel "0" no tab
            // qualifies, so position stays -1.
            if (recIndex > 0){
                if(index == recIndex){
                    // Only the chosen start fragment gets "need_back" set to true.
                    bundle.putBoolean("need_back",true)
                    position = index
                    mCurrentPage = index
                }
            } else if (needRecmFrag){
                if (index == 1){
                    bundle.putBoolean("need_back",true)
                    position = index
                    mCurrentPage = index
                }
            }else{
                if (index == 0){
                    bundle.putBoolean("need_back",true)
                    position = index
                    mCurrentPage = index
                }
            }
            // Each child fragment receives its own channel id under the same "channel" key.
            bundle.putString("channel",resultBean.id)
            fragment.arguments = bundle
            fragments.add(fragment)
            titles.add("${resultBean.name}")
        }
        if (fragments.isNotEmpty()) {
            // Binds the tabs to the pager. The tab titles come from the adapter set just below.
            requireView().findViewById<TabLayout>(R.id.model_table)?.setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par))
            val supportFragmentManager = childFragmentManager
            val women72vrAdapter = Women72VrAdapter(supportFragmentManager, fragments, titles)
            requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.adapter = women72vrAdapter
            // Keeps up to five pages on each side of the current one alive instead of recreating
            // them.
            requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.offscreenPageLimit = 5
            // Index 0 is already the pager default, and -1 means no tab qualified, so only a
            // positive index is applied.
            if (position > 0) {
                requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.currentItem = position
            }
            requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(p0: Int) {
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageSelected(p0: Int) {
                    // Keeps mCurrentPage in step with swipes and tab taps, so the check methods
                    // read the visible channel.
                    mCurrentPage = p0
                }
            })
           }
    }

    /**
     * Clicks are forwarded only when a listener is set. model_collection and any other id do
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.model_reset->{
                if (::parLFinishistener.isInitialized) {
                    parLFinishistener.onBackOperationClicked()
                }
            }
            R.id.model_color->{
                if (::parLFinishistener.isInitialized) {
                    parLFinishistener.onColorClicked()
                }
            }
            R.id.model_collection->{
            }
            else->{

            }
        }
    }

    /**
     * Starts at 0. It is set by initFragment for the start tab and by onPageSelected afterwards.
     */
    private var mCurrentPage = 0

    /**
     * Returns 2 for channel "0", 1 when that channel reported need_right as true, and 0 when it
     * reported false or has not reported. Call it only after initFragment has set the adapter,
     * because factory!! throws otherwise.
     */
    fun checkPageRight():Int{
        val factory = (requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.adapter as Women72VrAdapter?)
        var channle_id = (factory!!.instantiateItem(requireView().findViewById<NoScrollViewPager>(R.id.info_container_new),mCurrentPage) as MoTuModelFragment)?.mChannleId
        return if (TextUtils.equals(channle_id,"0")){
            2
        }else if (rightMap.containsKey(channle_id)){
            if (rightMap[channle_id] ==true){
                1
            }else{
                0
            }
        }else{
            0
        }
    }

    /**
     * Same rule as checkPageRight, but it reads rightMapDown, which holds the moban73 flag from
     * onRightBack.
     */
    fun checkPageRightDown():Int{
        val factory = (requireView().findViewById<NoScrollViewPager>(R.id.model_container_for_par)?.adapter as Women72VrAdapter?)
        var channle_id = (factory!!.instantiateItem(requireView().findViewById<NoScrollViewPager>(R.id.info_container_new),mCurrentPage) as MoTuModelFragment)?.mChannleId
        return if (TextUtils.equals(channle_id,"0")){
            2
        }else if (rightMapDown.containsKey(channle_id)){
            if (rightMapDown[channle_id] ==true){
                1
            }else{
                0
            }
        }else{
            0
        }
    }

    /**
     * Replaces any earlier listener. Until this is called, the isInitialized checks silently drop
     * part loads and clicks.
     */
    fun setOnPartLoadListener(ll: OnPartLoadFinishListener) {
        this.parLFinishistener = ll
    }

    /**
     * Implemented by the host. It receives the forwarded reset and colour clicks, plus part lists
     * with model id and images from whichever child fragment loaded them.
     */
    interface OnPartLoadFinishListener {
        fun onBackOperationClicked()
        fun onColorClicked()
        fun onPartLoad(list: ArrayList<MotuMainBean.ResultBean.ListBean.ListPartBean>?, id: String?, img: String?)
    }
}
