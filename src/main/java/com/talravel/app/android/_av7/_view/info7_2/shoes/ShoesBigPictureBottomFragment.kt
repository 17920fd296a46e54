/*
 * Shows a horizontal strip of shoe pictures at the bottom of a detail screen. The strip is filled
 * either from a list passed in the fragment arguments (modes 0 and 1) or from a similar-picture
 * request (mode 2). initKtListener reads the arguments and falls back to a stored channel id. It
 * then either hands the list to setBottomeAdapter or starts getSimilarPic, whose callbacks hide
 * the progress wheel and build the adapter. The nested adapter sets each cell's image and margins,
 * and on click opens a screen chosen by the mode, using the ids and bean given to it through
 * setCurrentPictureId.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info.RelativeSimilarPicMoreListActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesThemeImageActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.pnikosis.materialishprogress.ProgressWheel
import java.io.Serializable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShoesBigPictureBottomFragment : BaseFragment() {
     private  var adapter:SinglePictureShoesBottomAdapter?=null
    private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? = null
    /**
     * Mode read from the "BOTTOM_TYPE_FOR_DETAILS" argument: 0 and 1 show the passed list, 2 loads
     * similar pictures, and -1 (argument absent) leaves the strip without an adapter.
     */
    var type = -1
    private var mChannelId: String? = ""
    private var mthemeId4Futu: String? = ""
    private var subjectId: String? = ""
    override fun setLayout(): Int {
        return R.layout.v7_3_bottom_shoes_pic_fragment
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initKtListener() {
        super.initKtListener()
        // All arguments are read before the mode branch, because setBottomeAdapter passes
        // subjectId, mCurrentBean, mChannelId and mthemeId4Futu into the adapter when it builds
        // it.
        val bundle = arguments
        type = bundle?.getInt("BOTTOM_TYPE_FOR_DETAILS") ?: -1

        subjectId = bundle?.getString("subject_id")
        mChannelId = bundle?.getString("channel")
        mthemeId4Futu = bundle?.getString("themeId4Futu")
        // If the argument holds another type, the cast throws, the exception is swallowed and
        // mCurrentBean stays null.
        var bean: Serializable? =bundle?.getSerializable("currentBean")
        if (bean != null) {
            try {
                mCurrentBean = bean as FolderSubjectBean.ResultBean.PicListBean?

            } catch (e: Exception) {

            }
        }
        // An empty or missing "channel" argument is replaced by the channel id kept in shared
        // preferences.
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")

        }



        // Any mode other than 0, 1 or 2 shows nothing; in modes 0 and 1 a missing list also leaves
        // the strip without an adapter.
        when (type) {
            0 -> {
                var list = bundle?.getSerializable("data_list_data")
                if (list != null) {
                    setRecyclerData(list, 0)
                }
            }
            1 -> {
                var list = bundle?.getSerializable("data_list_data")
                if (list != null) {
                    setRecyclerData(list, 1)
                }

            }
            2 ->
            {

                // The progress wheel is shown only in mode 2; each of the three request callbacks
                // hides it again.
                requireView().findViewById<ProgressWheel>(R.id.progressBar_)?.let { it.visibility = View.VISIBLE }

                // A missing pictureId is sent as an empty string rather than skipping the request.
                var pictureId = bundle?.getString("pictureId") ?: ""
                getSimilarPic(pictureId)
            }

        }
    }

    override fun initPresenter() {
    }

    override fun initView() {
    }

    override fun initData() {
    }

    /**
     * Builds a JSON body naming controller "DetailData" and function "getSimilarPic", asking for
     * page 1 with up to 10 items in the current channel.
     */
    fun getSimilarPic(picturenId: String) {
        LogUtils.e("getSimilar-->pic =  发送请求$picturenId")
        val d_params = ReqParams()
        d_params.controller = "DetailData"
        d_params.func = "getSimilarPic"

        //分页需要传p,每页显示多少条需要传入page_size
        val params = ReqParams.Params()
        params.picture_id = picturenId
        params.p = "1"
        params.page_size = "10"
        params.channel=mChannelId
        d_params.params = params
        val jsonParmas = Gson().toJson(d_params)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParmas)
        val stringApi = HttpStringFactory.getInstance()
                .retrofit.create(ApiService::class.java)


            val call = stringApi.getInfoMationV7ShoesBase(requestBody)

            ProxyRetrefit.getInstance().postParamsNoToast(context, call, InfomationImageListBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(result: BaseResponse?, body: String?) {
                    // The reply can arrive after the fragment's view is gone; returning here keeps
                    // requireView from throwing.
                    if (view == null) return
                    requireView().findViewById<ProgressWheel>(R.id.progressBar_)?.let { it.visibility = View.GONE }

                    val bean = result as InfomationImageListBean
                    // A null result, null list or empty list all fall back to an empty adapter, so
                    // the empty-state layout is shown instead of a blank strip.
                    if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                        setBottomeAdapter(bean.result.list, 2)
                    } else {
                        setBottomeAdapter(arrayListOf(), 2)
                    }
                }

                override fun onNetError(tag: Int, desc: String?) {
                    if (view == null) return
                    requireView().findViewById<ProgressWheel>(R.id.progressBar_)?.let { it.visibility = View.GONE }

                    // Network and server errors end the same way as an empty reply: an empty
                    // adapter with the empty-state layout.
                    setBottomeAdapter(arrayListOf(), 2)
                }

                override fun onServerError(tag: Int, desc: String?) {
                    if (view == null) return
                    requireView().findViewById<ProgressWheel>(R.id.progressBar_)?.let { it.visibility = View.GONE }

                    setBottomeAdapter(arrayListOf(), 2)
                }


            })

    }

    /**
     * Because of type erasure, the cast checks only that the value is an ArrayList; anything else
     * throws, is swallowed, and no adapter is set.
     */
    private fun setRecyclerData(serializable: Serializable, type: Int) {
        try {
            setBottomeAdapter(serializable as ArrayList<InfomationImageListBean.ResultBean.ListBean>, type)
        } catch (e: Exception) {

        }
    }

    /**
     * Each call builds a new adapter and replaces the previous one, so the strip always shows
     * exactly the list given here.
     */
    private fun setBottomeAdapter(dataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, type: Int) {
        adapter = SinglePictureShoesBottomAdapter(R.layout.v7_2_item_single_picture_layout, dataList, type)
        val layoutManager = LinearLayoutManager(ktContext)
        // Must run before binding so click handling already has the ids; null channel and theme id
        // become empty strings.
        adapter?.setCurrentPictureId(subjectId, mCurrentBean,(mChannelId?:""),(mthemeId4Futu?:""))
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)?.let {
            it.layoutManager = layoutManager
        }
        requireView().findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)?.let {
            it.adapter = adapter
        }
        try {
           // setEmptyView with a layout id needs the adapter bound to the RecyclerView first,
           // which is why bindToRecyclerView comes before it; failures in either are swallowed.
           adapter?.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.v7_3_bottom_recycler))
            adapter?.setEmptyView(R.layout.status_filter_no_data_new)
        } catch (e: Exception) {


        }

    }



    /**
     * Runs on the main thread, so the adapter's data can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (TextUtils.isEmpty(message.messageType)) {
            return
        }
        when (message.messageType) {
            "refresh_image_fav_status" ->{
                // message.message carries the picture id and message.desc its new state, where "1"
                // means favourited.
                var itemId = message.message //单张图收藏成功或者失败的id
                var state=message.desc
                LogUtils.e("upDateItemStatus--->"+itemId+"   "+state)

                //更新详情页的底部的收藏状态
                if (TextUtils.isEmpty(itemId)) return
                // Ignored if no adapter has been built yet; the call changes only the isFav flags
                // of matching items in the adapter's data.
                adapter?.upDateItemStatus(itemId,state)


            }


        }
    }
    /**
     * Drops references to the current bean, the recycler's child views and the adapter; any
     * exception during cleanup is swallowed.
     */
    override  fun onDestroy(){
        super.onDestroy()
        try {
        if(mCurrentBean!=null){
            mCurrentBean=null
        }
            view?.findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)?.let {
                it.removeAllViews()

            }
            if(adapter!=null){
                adapter=null
            }
        }catch (e: Exception){

        }
    }
    /**
     * mType is fixed at construction and decides which screen a click opens; the other fields stay
     * empty until setCurrentPictureId is called.
     */
    class SinglePictureShoesBottomAdapter(layoutResId: Int, data: ArrayList<InfomationImageListBean.ResultBean.ListBean>, type: Int
    ) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {
        private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? = null
        private var mCurrentPictureId: String? = null
        private var mType = 1
        private var mThemeId4Futo = ""
        private var mCurrentChannel  = ""
        init {
            mType = type
        }

        override fun convert(helper: BaseViewHolder?, itemBean: InfomationImageListBean.ResultBean.ListBean?) {
            ImageLoadUtils.loadImage(helper?.getView<SimpleDraweeView>(R.id.v7_2_btm_cover), itemBean?.title_picture)
           var  root_view= helper?.getView<LinearLayout>(R.id. v7_2_btm_root_view)
            // Gives the first cell 18dp on the left and the last 18dp on the right, with 3dp
            // elsewhere. Position 0 is checked first, so a list of one item gets 18dp left and 3dp
            // right.
            val params=root_view?.layoutParams as RecyclerView.LayoutParams
            when{
                helper?.layoutPosition == 0-> params.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
                helper?.layoutPosition == mData.size - 1-> params.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f))
                else->  params.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
            }
           root_view?.let {
              // The position is read from the holder when the click happens, not when the cell is
              // bound.
              it.setOnClickListener {

                  when (mType  ) {

                      0 -> {
                          // Mode 0: the full item list is passed through WeakDataHolder under
                          // "FolderSubject" rather than in the intent, and the target screen
                          // receives only the tapped position.
                          val intent = Intent(mContext, ShoesMaxPictureInfoActivityNew733::class.java)
                          intent.putExtra("detail_type", 18)
                          intent.putExtra("position", helper?.layoutPosition )

                          intent.putExtra("data_type_v7", "3")
                          intent.putExtra("page", 1)
                          // The theme id given to the fragment takes priority; without it the
                          // current bean's id is sent, or null if there is no bean.
                          if(TextUtils.isEmpty(mThemeId4Futo)){
                              intent.putExtra("themeId", mCurrentBean?.id)


                          }else{
                              intent.putExtra("themeId", mThemeId4Futo)
                          }

                          WeakDataHolder.getInstance().saveData("FolderSubject", mData)
                          mContext.startActivity(intent)
                      }
                      1 -> {
                          // Mode 1 opens a screen only when the current bean has a ref_subject_id;
                          // otherwise the click does nothing.
                          var  subjectId = mCurrentBean?.ref_subject_id
                          var ref_folder_id=mCurrentBean?.ref_folder_id
                          PrintlnUtils.pringLog("subjectId--->"+subjectId+"  "+ref_folder_id)
                          if (!TextUtils.isEmpty(subjectId)) {
                              val intent = Intent(mContext, DetailsShoesThemeImageActivity::class.java)
                              // A missing current bean is replaced by an empty one before
                              // conversion, and the converted bean's id is then overwritten with
                              // the subject id.
                              val currentBean = AdataBeanConver.getImageListBean(mCurrentBean?:FolderSubjectBean.ResultBean.PicListBean())
                              intent.putExtra("relative_subject_item_id", itemBean?.id)
                              currentBean.id=subjectId?:""
                              intent.putExtra("item", currentBean)
                              intent.putExtra("channel",mCurrentChannel)
                              intent.putExtra("relative_subject","1")
                              mContext.startActivity(intent)
                          }
                      }
                      2 -> {//单图跳转更多


                          val intent = Intent(mContext, RelativeSimilarPicMoreListActivity::class.java)
                          // Without a theme id, mCurrentPictureId is sent; the fragment fills it
                          // from its "subject_id" argument, not from "pictureId".
                          if(TextUtils.isEmpty(mThemeId4Futo)){
                              intent.putExtra("picture_id", mCurrentPictureId)
                          }else{
                              intent.putExtra("picture_id", mThemeId4Futo)

                          }
                          intent.putExtra("position", helper?.layoutPosition)
                          intent.putExtra("is_from_shoes_list", 1)
                          mContext.startActivity(intent)
                      }

                    else -> { }
                  }




              }
          }

        }
        /**
         * 更新条目 收藏状态
         * @param itemId
         * @param status
         */
        fun upDateItemStatus(itemId: String?, status: String?) {
            // Every item whose id equals itemId is updated, so duplicates all change. A status of
            // "1" sets isFav to true; any other value, including null, sets it to false.
            LogUtils.e("upDateItemStatus--->"+itemId+"   "+status)
            mData?.let {
                for( item  in   it){
                if(TextUtils.equals(item.id,itemId)){
                    if(status.equals("1")) item.isFav = true else   item.isFav = false
                }
                }

            }
        }

        /**
         * A null pictureId is stored as an empty string, while a null currentBean leaves the
         * previously stored bean in place.
         */
        fun setCurrentPictureId(pictureId: String?, currentBean: FolderSubjectBean.ResultBean.PicListBean?, channel: String, themeId4Futo: String) {
            this.mCurrentPictureId = pictureId?:""
            if (currentBean != null) {
                mCurrentBean = currentBean
            }
            this.mCurrentChannel=channel
            this.mThemeId4Futo=themeId4Futo
            PrintlnUtils.pringLog("setCurrentPictureId-->"+mCurrentPictureId+"  "+pictureId)
            PrintlnUtils.pringLog("setCurrentPictureId-->bean   "+currentBean+"  "+pictureId)
            PrintlnUtils.pringLog("setCurrentPictureId-->themeId4Futo  "+themeId4Futo+"  "+pictureId)

        }
    }
}
