/*
 * Shows a horizontal strip of picture thumbnails and opens a detail screen when one is tapped.
 * initKtListener reads the fragment arguments into the shared fields (type, channel, subject id,
 * current bean, permission flag). It then either takes the list from a serialized argument or asks
 * the server for similar pictures. Every path ends in setBottomeAdapter, which builds a fresh
 * SinglePictureBottomAdapter, gives it those fields and binds it to the recycler. An EventBus
 * subscription passes favourite-status messages to the current adapter so its items' isFav flags
 * follow changes made on other screens.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.AdataBeanConver
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.RelativeSimilarPicMoreListActivity
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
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
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.pnikosis.materialishprogress.ProgressWheel
import java.io.Serializable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call

@Suppress("DEPRECATION")
class ClothesBigPictureBottomFragment : BaseFragment() {

    /**
     * Picks the list source and the adapter's click target; -1 matches no branch in
     * initKtListener, so no adapter is ever built.
     */
    var type = -1
    /**
     * Replaced on every setBottomeAdapter call and set to null in onDestroy, so callers reach it
     * only through safe calls.
     */
    private var adapter: SinglePictureBottomAdapter? = null
    /**
     * The picture being shown; the adapter uses its id as a themeId fallback for type 0 and its
     * ref ids for type 1.
     */
    private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? = null
    /**
     * Permission flag passed to the adapter; null is treated as false there, and every click
     * branch stops with a toast when it is false.
     */
    private var right: Boolean? = false
    private var mChannelId: String? = ""
    /**
     * When non-empty, overrides the themeId in type 0 clicks and the picture_id in type 2 clicks.
     */
    private var mthemeId4Futu: String? = ""
    /**
     * Becomes the adapter's mCurrentPictureId, which is sent as picture_id for type 2 clicks when
     * no themeId4Futu is set.
     */
    private var subjectId: String? = ""

    override fun setLayout(): Int {
        return R.layout.v7_3_bottom_shoes_pic_fragment
    }

    override fun initView() {}

    override fun initPresenter() {}

    override fun initData() {}

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initKtListener() {
        super.initKtListener()
        // Bundle.getInt returns 0 for a missing key, so arguments without BOTTOM_TYPE_FOR_DETAILS
        // give type 0; only null arguments give -1.
        type = arguments?.getInt("BOTTOM_TYPE_FOR_DETAILS") ?: -1
        subjectId = arguments?.getString("subject_id")
        mChannelId = arguments?.getString("channel")
        mthemeId4Futu = arguments?.getString("themeId4Futu")
        right = arguments?.getBoolean("right")
        // A value of another class makes the cast throw, the catch swallows it and mCurrentBean
        // stays null.
        val serializable = arguments?.getSerializable("currentBean")
        if (null != serializable) {
            try {
                mCurrentBean = serializable as FolderSubjectBean.ResultBean.PicListBean
            } catch (e: Exception) {
            }

        }
        // Fallback channel from a two-step lookup: the value stored under "new_v7_his_channal" is
        // itself used as the key of a second read, e.g. if the first read gives "abc", the channel
        // is the value stored under "abc".
        if (TextUtils.isEmpty(mChannelId)) {
            val string_v7_his_channal = SharedPrefsUtils.getString(SharedPrefsUtils.getString("new_v7_his_channal"))
            mChannelId = string_v7_his_channal
        }
        // 0 and 1: list handed over in the arguments; 2: similar pictures loaded from the server
        when (type) {
            0 -> {
                val serializable2 = arguments?.getSerializable("data_list_data")
                if (null != serializable2) {
                    // With no data_list_data argument, no adapter is built and the strip stays
                    // empty.
                    setRecyclerData(serializable2, 0)
                }
            }
            1 -> {
                val serializablet3 = arguments?.getSerializable("data_list_data")
                if (null != serializablet3) {
                    setRecyclerData(serializablet3, 1)
                }
            }
            2 -> {
                // view!! throws if this runs before the fragment's view exists.
                val progressWheel = view!!.findViewById<ProgressWheel>(R.id.progressBar_)
                progressWheel?.visibility = View.VISIBLE

                // A missing pictureId becomes an empty string, so the request is still sent.
                var picturenId = arguments?.getString("pictureId")
                if (picturenId == null) picturenId = ""
                getSimilarPic(picturenId)
            }
        }

    }

    /**
     * Posts a JSON request for the first page of similar pictures; each of the three callbacks
     * hides the progress wheel and builds the adapter, and both error cases pass an empty list so
     * the empty view shows.
     */
    fun getSimilarPic(picturenId: String) {
        LogUtils.e("getSimilar-->pic =  发送请求$picturenId")
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.func = "getSimilarPic"
        reqParams.params = ReqParams.Params()
        reqParams.params.id = picturenId
        // Only page 1 with 10 items is requested; nothing here loads further pages.
        reqParams.params.p = "1"
        reqParams.params.page_size = "10"
        reqParams.params.channel = mChannelId
        val gson = Gson()
        val toJson = gson.toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
        val service = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
        val call: Call<String> = service.getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParamsNoToast(context, call, InfomationImageListBean::class.java, 100, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // Nothing is shown once the fragment's view is gone.
                val root = view ?: return
                val progressWheel = root.findViewById<ProgressWheel>(R.id.progressBar_)
                progressWheel?.visibility = View.GONE
                // Assumes the parsed entity is the InfomationImageListBean class passed to
                // postParamsNoToast.
                val bean = entity as InfomationImageListBean
                // A null result, a null list or an empty list all end in an empty adapter, which
                // shows the empty-view layout.
                if (bean.result != null && bean.result.list != null && bean.result.list.size > 0) {
                    setBottomeAdapter(bean.result.list, 2)
                } else {
                    val arrayList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                    setBottomeAdapter(arrayList, 2)
                }
            }

            // A server error is shown the same way as an empty result.
            override fun onServerError(tag: Int, desc: String?) {
                val root = view ?: return
                val progressWheel = root.findViewById<ProgressWheel>(R.id.progressBar_)
                progressWheel?.visibility = View.GONE
                val arrayList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                setBottomeAdapter(arrayList, 2)
            }

            // A network error is also shown as an empty list.
            override fun onNetError(tag: Int, desc: String?) {
                val root = view ?: return
                val progressWheel = root.findViewById<ProgressWheel>(R.id.progressBar_)
                progressWheel?.visibility = View.GONE
                val arrayList = ArrayList<InfomationImageListBean.ResultBean.ListBean>()
                setBottomeAdapter(arrayList, 2)
            }
        })

    }

    /**
     * Because of type erasure the cast checks only that the value is an ArrayList, not its element
     * type; a non-list value throws, the catch swallows it, and no adapter is built.
     */
    private fun setRecyclerData(serializable: Serializable, type: Int) {
        try {
            val arrayList = serializable as ArrayList<InfomationImageListBean.ResultBean.ListBean>
            setBottomeAdapter(arrayList, type)
        } catch (e: Exception) {

        }
    }

    /**
     * Builds a new adapter on each call, so earlier favourite updates held by an old adapter's
     * data are not carried over.
     */
    private fun setBottomeAdapter(dataList: ArrayList<InfomationImageListBean.ResultBean.ListBean>, type: Int) {
        adapter = SinglePictureBottomAdapter(R.layout.v7_2_item_single_picture_layout, dataList, type, right ?: false)
        val linearLayoutManager = LinearLayoutManager(ktContext)
        // Null channel and theme id become empty strings; a null subjectId is turned into an empty
        // string inside the adapter.
        adapter?.setCurrentPictureId(subjectId, mCurrentBean, mChannelId ?: "", mthemeId4Futu ?: "")
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val findViewById = view!!.findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)
        findViewById?.layoutManager = linearLayoutManager
        val findViewById1 = view!!.findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)
        findViewById1?.adapter = adapter
        try {
            val findViewById2 = view!!.findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)
            // The layout-id form of setEmptyView inflates against the bound RecyclerView, so it
            // must come after bindToRecyclerView; the try keeps a failure here from crashing the
            // screen.
            adapter?.bindToRecyclerView(findViewById2)
            adapter?.setEmptyView(R.layout.status_filter_no_data_new_text)
        } catch (e: Exception) {

        }

    }

    /**
     * mType selects the activity opened on click, and right gates every click branch.
     */
    class SinglePictureBottomAdapter(resId: Int, list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, private var mType: Int, private val right: Boolean) : BaseQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(resId, list) {
        private var mCurrentPictureId: String? = null
        private var mCurrentBean: FolderSubjectBean.ResultBean.PicListBean? = null
        private var mThemeId4Futo: String? = ""
        private var mCurrentChannel: String? = ""

        /**
         * Loads the cover, sets edge-aware margins and attaches the click handler for one row.
         */
        override fun convert(helper: BaseViewHolder?, itemBean: InfomationImageListBean.ResultBean.ListBean?) {
            ImageLoadUtils.loadImage(helper?.getView<SimpleDraweeView>(R.id.v7_2_btm_cover), itemBean?.title_picture)

            val linearLayout = helper?.getView<LinearLayout>(R.id.v7_2_btm_root_view)
            // The cast is non-null, so a row root without RecyclerView.LayoutParams throws here.
            val params1 = linearLayout?.layoutParams as RecyclerView.LayoutParams
            if (helper != null) {
                // Margins: the first item gets 18dp left and 3dp right, the last 3dp left and 18dp
                // right, and the rest 3dp on both sides, giving 6dp between neighbours; a
                // single-item list matches position 0 first, so it gets 18dp left and only 3dp
                // right.
                if (helper.layoutPosition == 0) {
                    params1.setMargins(SizeUtils.dp2px(18f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
                } else if (helper.layoutPosition == mData.size - 1) {
                    params1.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(18f), SizeUtils.dp2px(0f))
                } else {
                    params1.setMargins(SizeUtils.dp2px(3f), SizeUtils.dp2px(0f), SizeUtils.dp2px(3f), SizeUtils.dp2px(0f))
                }
            }

            // The listener is replaced on each bind and reads helper.layoutPosition when tapped,
            // so it uses the row's position at click time.
            linearLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (mType) {
                        0 -> {
                            if (!right) {
                                // Without permission a short toast is shown and nothing opens;
                                // types 1 and 2 do the same.
                                ToastUtils.showShort("权限不足，无法查看")
                                return
                            }
                            val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                            intent.putExtra("detail_type", 8)
                            // The Int position is boxed to a Serializable Integer, so the
                            // Serializable overload of putExtra is used.
                            intent.putExtra("position", helper?.layoutPosition as Serializable?)
                            intent.putExtra("data_type_v7", "3")
                            intent.putExtra("page", 1)
                            // themeId comes from mThemeId4Futo when it is non-empty, otherwise
                            // from the current bean's id.
                            if (TextUtils.isEmpty(mThemeId4Futo)) {
                                intent.putExtra("themeId", mCurrentBean?.id)
                            } else {
                                intent.putExtra("themeId", mThemeId4Futo)
                            }
                            intent.putExtra("v7_filter_id_list", ArrayList<String>() as Serializable)
                            // The whole list, not only the tapped item, is handed over through
                            // WeakDataHolder under "FolderSubject"; the position extra indexes
                            // into it.
                            WeakDataHolder.getInstance().saveData("FolderSubject", mData)
                            mContext.startActivity(intent)
                        }
                        1 -> {
                            if (!right) {
                                ToastUtils.showShort("权限不足，无法查看")
                                return
                            }
                            /**
                             * 相关访问1.如果有收藏跳回收藏夹，如果没有收藏夹 跳套系
                             */
                            val refSubjectId = mCurrentBean?.ref_subject_id
                            // The folder target is tried first; a folder id of empty or the
                            // literal string "null" counts as absent.
                            val refFolderId = mCurrentBean?.ref_folder_id

                            if (!TextUtils.isEmpty(refFolderId) && !TextUtils.equals(refFolderId, "null")) {
                                val intent = Intent(mContext, DetailsThemeFolderImageActivity::class.java)
                                val imageListBean = AdataBeanConver.getImageListBean(mCurrentBean
                                        ?: FolderSubjectBean.ResultBean.PicListBean())
                                // The converted bean's id is replaced with the folder id, and the
                                // tapped item's id is sent in a separate extra.
                                imageListBean.id = refFolderId ?: ""
                                intent.putExtra("item", imageListBean as Serializable)
                                intent.putExtra("relative_folder_item_id", itemBean?.id)
                                intent.putExtra("channel", mCurrentChannel)
                                intent.putExtra("relative_folder", "1")
                                mContext.startActivity(intent)
                                // Returning here keeps the subject target from also opening when
                                // both ref ids are set.
                                return
                            }
                            // Reached only when there is no usable folder id; when the subject id
                            // is also empty, the tap does nothing.
                            if (!TextUtils.isEmpty(refSubjectId)) {
                                val intent = Intent(mContext, DetailsThemeImageActivity::class.java)
                                val imageListBean = AdataBeanConver.getImageListBean(mCurrentBean
                                        ?: FolderSubjectBean.ResultBean.PicListBean())
                                intent.putExtra("relative_subject_item_id", itemBean?.id)
                                imageListBean.id = refSubjectId ?: ""
                                intent.putExtra("item", imageListBean as Serializable)
                                intent.putExtra("channel", mCurrentChannel)
                                intent.putExtra("relative_subject", "1")
                                mContext.startActivity(intent)
                            }
                        }
                        2 -> {
                            if (!right) {
                                ToastUtils.showShort("权限不足，无法查看")
                                return
                            }
                            val intent = Intent(mContext, RelativeSimilarPicMoreListActivity::class.java)
                            // picture_id is the theme id when set, otherwise the subject id given
                            // in setCurrentPictureId.
                            if (TextUtils.isEmpty(mThemeId4Futo)) {
                                intent.putExtra("picture_id", mCurrentPictureId)
                            } else {
                                intent.putExtra("picture_id", mThemeId4Futo)
                            }
                            intent.putExtra("position", helper?.layoutPosition as? Serializable)
                            mContext.startActivity(intent)
                        }
                    }

                }
            })
        }

        /**
         * Sets isFav on every item whose id equals message: desc "1" gives true, any other value
         * (including null) gives false, and items with other ids are left unchanged.
         */
        fun upDateItemStatus(message: String?, desc: String?) {
            LogUtils.e("upDateItemStatus--->$message   $desc")
            if (null != mData) {
                for (listBean in mData) {
                    if (TextUtils.equals(listBean.id, message)) {
                        if (TextUtils.equals(desc, "1")) {
                            listBean.isFav = true
                        } else {
                            listBean.isFav = false
                        }
                    }
                }
            }

        }

        /**
         * A null bean keeps any bean set earlier, while channel and theme id are always
         * overwritten; a null subjectId is stored as an empty string.
         */
        fun setCurrentPictureId(subjectId: String?, bean: FolderSubjectBean.ResultBean.PicListBean?, channel: String, themeId4Futo: String) {
            mCurrentPictureId = subjectId ?: ""
            if (bean != null) {
                mCurrentBean = bean
            }
            mCurrentChannel = channel
            mThemeId4Futo = themeId4Futo
            PrintlnUtils.pringLog("setCurrentPictureId-->$mCurrentPictureId  $subjectId")
            PrintlnUtils.pringLog("setCurrentPictureId-->bean   $bean  $subjectId")
            PrintlnUtils.pringLog("setCurrentPictureId-->themeId4Futo  $themeId4Futo  $subjectId")
        }
    }

    /**
     * Delivered on the main thread; only "refresh_image_fav_status" messages with a non-empty
     * message are handled, the message being a picture id and desc its new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateUserInfos(message: MessageBean) {
        if (!TextUtils.isEmpty(message.messageType)) {
            if (message.messageType == "refresh_image_fav_status") {
                val messageString = message.message
                val desc = message.desc
                LogUtils.e("upDateItemStatus--->$messageString   $desc")
                if (TextUtils.isEmpty(messageString)) {
                    return
                }
                // Does nothing while no adapter exists, e.g. before the similar-picture request
                // has answered.
                adapter?.upDateItemStatus(messageString, desc)
            }
        }
    }

    /**
     * Any exception during cleanup is swallowed.
     */
    override fun onDestroy() {
        // The view may already be gone at this point, so the RecyclerView lookup uses a safe call
        // and is skipped when the view is null.
        super.onDestroy()
        try {
            if (mCurrentBean != null) {
                mCurrentBean = null
            }
            val findViewById = view?.findViewById<RecyclerView>(R.id.v7_3_bottom_recycler)
            findViewById?.removeAllViews()
            if (adapter != null) {
                adapter = null
            }
        } catch (e: Exception) {

        }

    }
}
