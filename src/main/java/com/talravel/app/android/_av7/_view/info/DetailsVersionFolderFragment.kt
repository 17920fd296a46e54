/*
 * Shows one folder's pictures in a two-column staggered grid with pull-to-refresh and load-more.
 * initKtView reads the fragment arguments into fields and calls autoRefresh, which fires the
 * refresh listener set in initKtListener, so FolderDetailsPresenter is asked for page 1. The
 * presenter answers through setAdapterData, setRecommendList and hideLoading. The first delivery
 * builds the adapter, optionally puts a header item first and scrolls to a chosen item; later
 * deliveries append or replace data, and each delivery then decides from the picture count whether
 * load-more stays on.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.FolderDetailsContract
import com.talravel.app.android._av7._presenter.FolderDetailsPresenter
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.ThemeFolderImageAdapter
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.RecommendBean
import com.talravel.app.android._av7.view.FolderRecommondView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailsVersionFolderFragment: BaseFragment(), FolderDetailsContract.ViewInfo{
    /**
     * Folder passed in the arguments; it supplies the type and id sent to the presenter and the
     * tags and description used for the header item.
     */
    private var item: FolderSubjectBean.ResultBean.ListBean? = null
    private var mType:String? = null
    private var presenter: FolderDetailsPresenter? = null
    private var themeFolderImageAdapter: ThemeFolderImageAdapter?= null
    private var folderId: String? = null
    private var list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>? = null
    private var isTry:String? = null
    private var mChannel:String? = ""
    private var recommendPage = -1
    private var commentKey:String? = ""
    /**
     * Total picture count as a string, replaced on every delivery; checkPictureCount parses it and
     * the picture screen receives it as "pic_count".
     */
    private var pictureCount:String? = "-1"
    private var commentMap: InfomationImageListBean.ResultBean.ListBean.TabMapBean? = null
    private var recommendFootView: FolderRecommondView? = null
    /**
     * 当前第几页
     */
    var page = 1
    /**
     * Id of the item to scroll to on first load, compared with each list entry's id.
     */
    private var initPositionID = ""   // 定位的位置
    override fun setLayout(): Int {
        return R.layout.v7_details_version_fragment_layout
    }

    override fun needRegistEventBus(): Boolean {
        return true
    }

    override fun initPresenter() {
        presenter = FolderDetailsPresenter(this, getKtContext())
    }

    override fun initData() {

    }

    override fun initKtView() {
        // The "item" argument is required, because casting a missing value to this non-null type
        // throws.
        item = arguments?.getSerializable("item") as FolderSubjectBean.ResultBean.ListBean
        pictureCount = arguments?.getString("pic_count")
        mType = item?.type
        folderId = item?.id
        // A missing flag becomes "", and only "1" is later treated as try mode.
        isTry = arguments?.getString("is_try") ?: ""
        mChannel = arguments?.getString("channel")
        initPositionID = arguments!!.getString("relative_folder_item_id")
        commentKey = arguments?.getString("commendKey")

        // "commendMap" is optional; if the cast fails because it is absent, the exception is
        // swallowed and commentMap stays null.
        try {
            commentMap = arguments?.getSerializable("commendMap") as InfomationImageListBean.ResultBean.ListBean.TabMapBean
        }catch (e:Exception){
        }

        getHeadItemBean()
        list = arguments?.getSerializable("first_page") as ArrayList<FolderSubjectBean.ResultBean.PicListBean>?
        val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)

        // Starting a refresh here triggers onRefresh, which resets page to 1 and requests the
        // first page.
        mRefreshLayout?.autoRefresh()
    }

    override fun setAdapterData(pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean, picCount: String) {
        // The count is stored before the adapter is updated, so checkPictureCount at the end of
        // initAapterData uses the value for this page.
        this.pictureCount = picCount
        PrintlnUtils.pringLog("33566-01-数据      $pictureCount")
        initAapterData(pic_list,loadMore)
    }

    private fun initAapterData(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>,loadMore:Boolean) {
        // The first delivery creates and wires the adapter; every later one only changes its data.
        if (themeFolderImageAdapter == null) {
            val headerItemBean = getHeadItemBean()
            // The header exists only when the folder has tags or a description. It is inserted
            // before the id search, so tempTag already counts it: a match at index 3 of the page
            // becomes position 4.
            if (headerItemBean.item_type == 1)
                list.add(0, headerItemBean)
            var tempTag = -1
            // The first matching id wins; with no match tempTag stays -1 and no scroll happens.
            for (index in list.indices) {
                if (TextUtils.equals(list[index]?.id, initPositionID)) {// 定位当前的位置
                    tempTag = index
                    break
                }
            }
            themeFolderImageAdapter = ThemeFolderImageAdapter(list, 1)
            themeFolderImageAdapter?.setOnEnterDetailsClickedListener(object : ThemeFolderImageAdapter.OnEnterDetailsClickedListener {
                // The tapped list goes through WeakDataHolder under "FolderSubject" rather than in
                // the Intent, and it is saved before startActivity.
                override fun onIEnterDetailsClicked(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, position: Int) {
                    PrintlnUtils.pringLog("size--->${list.size}")
                    val intent = Intent(mContext, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("detail_type", 1)
                    intent.putExtra("data_type_v7", "" + SharedPrefsUtils.getString("new_v7_his_channal"))
                    intent.putExtra("page", page)  // 当前第几页
                    // Try mode is reduced to "1" or "0".
                    intent.putExtra("is_try", if  (TextUtils.equals(isTry,"1")) "1" else "0")
                    intent.putExtra("pic_count", pictureCount)
                    intent.putExtra("fold_id", folderId)
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    startActivity(intent)
                }
            })
            // Two columns, scrolling vertically; the field is declared further down.
            layoutManagerN = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL)
            view!!.findViewById<RecyclerView>(R.id.details_version_list)?.layoutManager = layoutManagerN// VERTICAL
            view!!.findViewById<RecyclerView>(R.id.details_version_list)?.adapter = themeFolderImageAdapter

            if (tempTag != -1) {
                view!!.findViewById<RecyclerView>(R.id.details_version_list)?.scrollToPosition(tempTag)
            }
            // Sets all item animation durations to zero, so data changes appear without animation.
            cleanRecyclerAnimation(view!!.findViewById<RecyclerView>(R.id.details_version_list))
            view!!.findViewById<RecyclerView>(R.id.details_version_list)?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        } else {
            // Footers are removed on every later delivery, so the recommendation footer shows
            // again only when setRecommendList re-adds it.
            themeFolderImageAdapter?.removeAllFooterView()
            // Load-more appends. A refresh replaces all data and prepends a newly built header.
            if (loadMore){
                themeFolderImageAdapter?.addData(list)
            }else{
                val headerItemBean = getHeadItemBean()
                if (headerItemBean.item_type == 1)
                    list.add(0, headerItemBean)
                themeFolderImageAdapter?.setNewData(list)
            }
        }

        checkPictureCount()
    }

    /**
     * Assumes 16 pictures per page. For a count of 40, page 2 gives 32 < 40, so load-more stays
     * on; page 3 gives 48 ≥ 40, so it turns off. A count under 16, or a null count read as -1,
     * turns it off.
     */
    private fun checkPictureCount(){
        try {
            val count = pictureCount?.let { Integer.parseInt(it) }
            if ((count ?: -1) < 16) {
                commentKey?.length
                PrintlnUtils.pringLog("33566-02-数据      $pictureCount")
                val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)
                mRefreshLayout?.setEnableLoadMore(false)
            } else {
                if (page * 16 < (count ?: -1)) {
                    PrintlnUtils.pringLog("33566-03-数据      $pictureCount")
                    val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    commentKey?.length
                    PrintlnUtils.pringLog("33566-04-数据      $pictureCount")
                    val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)
                    mRefreshLayout?.setEnableLoadMore(false)
                }
            }
        }catch (e:Exception){
            PrintlnUtils.pringLog("33566-05-数据      $pictureCount")
            val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)
            mRefreshLayout?.setEnableLoadMore(true)
        }

    }


    /**
     * Returns an item of type 0, which is never inserted, when the folder has neither tags nor a
     * description. Otherwise it returns a type-1 header carrying the folder's channel and
     * description.
     */
    private fun getHeadItemBean():FolderSubjectBean.ResultBean.PicListBean{
        if (item?.attr_tag.isNullOrEmpty()&&TextUtils.isEmpty(item?.description)) {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 0
            return picListBean
        }else {
            val picListBean = FolderSubjectBean.ResultBean.PicListBean()
            picListBean.item_type = 1
            picListBean.channel = item?.channel
            // Each tag is copied into a new bean rather than shared with the folder's tag objects.
            val attr_tagList = picListBean.attr_tag?: ArrayList<FolderSubjectBean.ResultBean.PicListBean.AttrTagBean>()
            if (!item?.attr_tag.isNullOrEmpty()){
                item?.attr_tag?.forEach { attr_tag->
                    val attr_tagBean2 = FolderSubjectBean.ResultBean.PicListBean.AttrTagBean()
                    attr_tagBean2.name = attr_tag.name
                    attr_tagBean2.pid = attr_tag.pid
                    attr_tagBean2.tag_id = attr_tag.tag_id
                    attr_tagBean2.tag_str = attr_tag.tag_str
                    attr_tagBean2.tag_str_zh = attr_tag.tag_str_zh
                    // Each copy takes the header's channel, not the source tag's.
                    attr_tagBean2.channel = picListBean.channel
                    attr_tagList.add(attr_tagBean2)
                }
            }
            // A null description becomes an empty string.
            picListBean.setDesc(item?.description ?: "")
            return picListBean
        }
    }

    override fun initView() {

    }

    override fun initKtListener() {
        val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)

        // Load-more fires by itself when the list is scrolled to the bottom.
        mRefreshLayout?.setEnableAutoLoadMore(true)
        //下拉刷新和上拉加载
        mRefreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh always restarts from page 1 before requesting.
                page = 1
                presenter?.getFolderThemePicList(folderId, 200, "-1", mType ?: "", page)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                // The counter advances before the request, so checkPictureCount compares against
                // the page just requested.
                page++
                presenter?.getFolderThemePicList(folderId, 300, "-1", mType ?: "", page)
            }
        })
    }

    override fun setRecommendList(result: ArrayList<RecommendBean.ResultBean>) {
        // The first call keeps only groups whose inner list is non-empty and builds the footer
        // only if at least one group remains. Later calls re-add the same footer view without
        // looking at the new result.
        if (recommendFootView==null){
            val list1 = ArrayList<RecommendBean.ResultBean>()
            result.forEach {
                if (it.list!=null&&it.list.size>0){
                    list1.add(it)
                }
            }
            if (list1.isNotEmpty()){
                recommendFootView = FolderRecommondView(getKtContext(),list1,if  (TextUtils.equals(isTry,"1")) "1" else "0",mChannel)
                themeFolderImageAdapter?.addFooterView(recommendFootView!!)
                themeFolderImageAdapter?.addFootViewNotify()
                // Records the page at which the footer was added.
                recommendPage = page
            }
        }else{
                // Re-attaches the existing footer, which initAapterData removes on each later
                // delivery.
                themeFolderImageAdapter?.addFooterView(recommendFootView!!)
                themeFolderImageAdapter?.addFootViewNotify()
                recommendPage = page

        }

    }

    /**
     * Ends both the refresh and the load-more indicators whichever one was running; failures such
     * as a missing view are swallowed.
     */
    override fun hideLoading() {
        super.hideLoading()
        try{
            val mRefreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.details_version_refresh)

            mRefreshLayout?.finishLoadMore()
            mRefreshLayout?.finishRefresh()
        }catch (e:Exception){}
    }

    /**
     * 清空 recycleview的动画
     *
     * @param recyclerView
     */
    private fun cleanRecyclerAnimation(recyclerView: RecyclerView?) {
        // Durations are set before the cast, so they still apply if the animator is not a
        // SimpleItemAnimator. The failed cast is caught and logged, and clearAnimation is then
        // skipped.
        try {
            if (recyclerView != null) {
                recyclerView.itemAnimator?.addDuration = 0
                recyclerView.itemAnimator?.changeDuration = 0
                recyclerView.itemAnimator?.moveDuration = 0
                recyclerView.itemAnimator?.removeDuration = 0
                (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                recyclerView.clearAnimation()
                LogUtils.e("cleanRecyclerAnimation------>全部清空了")
            }

        } catch (e: Exception) {

            LogUtils.e("cleanRecyclerAnimation------>全部清空了" + e.toString())
        }

    }

    private var layoutManagerN: StaggeredGridLayoutManager?= null

    /**
     * 卡片状态刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        // Reacts only to "refresh_image_fav_status" messages with a non-empty message, passing
        // message and desc to the adapter so the matching card can update.
        if (TextUtils.equals(bean.messageType, "refresh_image_fav_status")) {
            val message = bean.message
            val desc = bean.desc
            if (!TextUtils.isEmpty(message))
                themeFolderImageAdapter?.upDateItemStatus(message, desc)

        }
    }
}
