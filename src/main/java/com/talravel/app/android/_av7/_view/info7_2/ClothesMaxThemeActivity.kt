/*
 * Shows a two-column staggered grid of pictures for the subject id passed in the intent, fetched
 * page by page from the DetailData/getPicList endpoint through ProxyRetrefit. Pull-to-refresh
 * resets to page 1 and requests with tag 100, and pull-up requests the next page with tag 200.
 * onSuccess routes on that tag into initAdapterList, which builds the adapter and grid on the
 * first response and later either replaces or appends the data. On the first response it also
 * scrolls to the picture whose id came in as filter_id. Tapping a picture opens
 * ClothesMaxPictureActivity744 with the current list, page and count, and failed load-more
 * requests roll the page number back.
 */
package com.talravel.app.android._av7._view.info7_2

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import com.baidu.mobstat.StatService
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.adapter.ThemeFolderImageAdapterShoesMax
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.v7_4_0_activity_pic_theme_shoes.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as its own network callback, so every request made in getRelativeBean reports back to
 * onSuccess, onNetError or onServerError carrying the tag it was sent with.
 */
class ClothesMaxThemeActivity : Activity(), StringCallBackListener<BaseResponse> {

    private var layoutManagerN: StaggeredGridLayoutManager? = null
    private var themeFolderImageAdapter: ThemeFolderImageAdapterShoesMax? = null
    private var mChannel: String? = ""
    /**
     * Holds the pic_count string from the latest response, which is forwarded to the detail screen
     * when a picture is tapped.
     */
    private var picount = ""
    private var mSubjectId: String? = ""
    /**
     * Page number sent as the p parameter, starting at 1.
     */
    private var mPage = 1
    /**
     * Id from the filter_id extra, used once to find the initial scroll position and also handed
     * to the adapter.
     */
    private  var mCurrentPictureId: String? = null
    /**
     * Makes the search for mCurrentPictureId run only on the first successful response.
     */
    private var mFirstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The entry animation slides in from the bottom, and finish() pairs it with the bottom_out
        // exit.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_4_0_activity_pic_theme_shoes)
        initView()
        PrintUtilsJava.pringtLog("524902---->" + javaClass.simpleName)
    }

    private fun initView() {
        empty_view?.setOnClickListener { finish() }
        // Automatic load-more is off, so a next page is requested only when the user pulls up.
        v7_4_0_theme_refresh?.setEnableAutoLoadMore(false)
        v7_4_0_theme_refresh?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is raised before the request, and a failed load lowers it again.
                mPage++
                getRelativeBean(mSubjectId, 200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Resetting to page 1 with tag 100 makes the response replace the list through
                // setNewData instead of appending.
                mPage = 1
                getRelativeBean(mSubjectId, 100)
            }
        })
        // The extras are read after the listener is set because autoRefresh fires onRefresh, which
        // reads mSubjectId; with an empty subject id nothing is requested and the grid stays
        // empty.
        mSubjectId = intent?.getStringExtra("shoes_subject_id")
        mChannel = intent?.getStringExtra("channel")
        mCurrentPictureId = intent?.getStringExtra("filter_id")
        if (!TextUtils.isEmpty(mSubjectId)) {
            v7_4_0_theme_refresh?.autoRefresh()
        }
    }

    /**
     * 合集详情-返回主题合集列表
     */
    fun getRelativeBean(subject_id: String?, tag: Int) {
        // Builds a JSON body with a fixed page_size of 1000 and p taken from mPage; for example,
        // the first refresh sends p "1" and the first pull-up sends p "2".
        val params = ReqParams()
        params.controller = "DetailData"
        params.params = ReqParams.Params()
        params.func = "getPicList"
        params.params.subject_id = subject_id
        params.params.page_size = "1000"
        params.params.p = mPage.toString() + ""
        val s = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s)
        val retrofit = HttpStringFactory.getInstance().retrofit
        //进行网络请求
        val service = retrofit.create(ApiService::class.java!!)
        val call = service.getInfoMationV7Base(body)
        // The tag passed here comes back unchanged in the callbacks and decides between replacing
        // and appending.
        ProxyRetrefit.getInstance().postParams(this, call, FolderSubjectBean::class.java, tag, "1", this)
    }

    private fun hideRefresh() {
        // Both are finished because either a refresh or a load-more may be in progress when a
        // response arrives.
        v7_4_0_theme_refresh?.finishRefresh()
        v7_4_0_theme_refresh?.finishLoadMore()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // The page name passed here matches the one in onPause, so each start is paired with an
        // end.
        StatService.onPageStart(this, "${"鞋包"}-" + "大图详情-相关主题")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        StatService.onPageEnd(this, "${"鞋包"}-" + "大图详情-相关主题")
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // The spinner is stopped first, so it also stops when the list comes back empty.
        hideRefresh()
        when (entity?.tag) {
            100 -> {
                val bean = entity as FolderSubjectBean?
                if (bean?.result?.pic_list != null && !bean?.result?.pic_list!!.isEmpty()) {
                    // pic_count falls back to "0" when missing, and any tag other than 100 or 200
                    // is ignored.
                    initAdapterList(bean?.result?.pic_list, false, bean?.result?.pic_count ?: "0")
                } else {
                    ToastUtils.showShort("没有数据哦!")
                }
            }
            200 -> {
                val bean = entity as FolderSubjectBean?
                if (bean?.result?.pic_list != null && !bean?.result?.pic_list!!.isEmpty()) {
                    initAdapterList(bean?.result?.pic_list, true, bean?.result?.pic_count ?: "0")
                } else {
                    ToastUtils.showShort("没有更多数据了哦!")
                }
            }
        }
    }

    private fun initAdapterList(picList: ArrayList<FolderSubjectBean.ResultBean.PicListBean>?, loadMore: Boolean, pictureCount: String) {
        picount = pictureCount
        var index: Int = -1
        // The search covers only the first list received; for example, if filter_id matches the
        // fifth item, index becomes 4 and the grid scrolls there, and without a match index stays
        // -1 and no scroll happens.
        if(mFirstLoad) {
            mFirstLoad = false
            for (i in 0 until picList!!.size) {
                if (TextUtils.equals(picList[i].id, mCurrentPictureId)) {
                    index = i
                    break
                }
            }
        }
        // Only the first response builds the adapter, layout manager, scroll listener and
        // decoration; every later response reuses them.
        if (themeFolderImageAdapter == null) {
            themeFolderImageAdapter = ThemeFolderImageAdapterShoesMax(picList!!, 2,mCurrentPictureId)
            themeFolderImageAdapter?.setOnEnterDetailsClickedListener(object : ThemeFolderImageAdapterShoesMax.OnEnterDetailsClickedListener {
                override fun onIEnterDetailsClicked(ids: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, position: Int) {
                    //跳转大图详情
                    val intent = Intent(this@ClothesMaxThemeActivity, ClothesMaxPictureActivity744::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("detail_type", 23)
                    intent.putExtra("pic_count", picount)
                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("page", mPage)
                    intent.putExtra("fold_id", mSubjectId)
                    // The tapped list is stored under the key FolderSubject instead of being put
                    // in the intent, just before the detail activity starts.
                    WeakDataHolder.getInstance().saveData("FolderSubject", ids)
                    startActivity(intent)
                }
            })
            layoutManagerN = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // With gap handling off, invalidateSpanAssignments on each scroll-state change makes
            // the layout manager recompute which column each item goes in.
            layoutManagerN?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            v7_4_0_tag_recycler_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    layoutManagerN?.invalidateSpanAssignments()
                }
            })
            v7_4_0_tag_recycler_list?.layoutManager = layoutManagerN
            v7_4_0_tag_recycler_list?.adapter = themeFolderImageAdapter
            // Scrolling happens after the adapter is attached so the target position exists.
            if(index != -1) {
                v7_4_0_tag_recycler_list?.scrollToPosition(index)
            }
            // Gives 18dp outer margins and a 9dp plus 9dp gap between the two columns, so all
            // three gutters are 18dp; items after the top row also get an 18dp top gap, while
            // full-span items get no side insets.
            v7_4_0_tag_recycler_list?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // If a child's layout params are not staggered-grid params the cast throws,
                    // and the catch leaves the offsets as the superclass set them.
                    try {
                        val index = parent.getChildAdapterPosition(view)
                        val adapter = parent.adapter
                        val manager = parent.layoutManager

                        if (adapter == null || manager == null) return

                        var spanCount = 0
                        var spanIndex = 0
                        if (manager is StaggeredGridLayoutManager) {
                            spanCount = manager.spanCount
                            val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                            spanIndex = layoutParams.spanIndex
                        }
                        val itemCount = adapter.itemCount
                        val lp = view.layoutParams

                        if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams && lp.isFullSpan) {
                            outRect.left = SizeUtils.dp2px(0f)
                            outRect.right = SizeUtils.dp2px(0f)
                        } else if (index < 2) {
                            if (spanIndex % 2 == 0) {
                                LogUtils.e("spanIndex--->左")
                                outRect.left = SizeUtils.dp2px(18f)
                                outRect.right = SizeUtils.dp2px(9f)
                            } else {
                                LogUtils.e("spanIndex--------->右")
                                outRect.left = SizeUtils.dp2px(9f)
                                outRect.right = SizeUtils.dp2px(18f)
                            }
                            outRect.top = SizeUtils.dp2px(0f)
                        } else if (index < itemCount && spanCount == 2 && spanIndex != -1) {
                            if (spanIndex % 2 == 0) {
                                LogUtils.e("spanIndex--->左")
                                outRect.left = SizeUtils.dp2px(18f)
                                outRect.right = SizeUtils.dp2px(9f)
                            } else {
                                LogUtils.e("spanIndex--------->右")
                                outRect.left = SizeUtils.dp2px(9f)
                                outRect.right = SizeUtils.dp2px(18f)
                            }
                            outRect.top = SizeUtils.dp2px(18f)
                        }
                    } catch (e: Exception) {
                    }

                }
            })
        } else {
            // Pull-up results are appended, and refresh results replace the whole list.
            if (loadMore) {
                themeFolderImageAdapter?.addData(picList)
            } else {
                themeFolderImageAdapter?.setNewData(picList)
            }
        }
    }

    override fun onNetError(tag: Int, desc: String?) {
        // Only a failed load-more is undone, so the next pull retries the same page; for example,
        // mPage goes 3 to 2 and the retry requests 3 again, and the guard keeps it at 1 or more.
        if (tag == 200 && mPage > 1) mPage--
        ToastUtils.showShort(desc + "")
        hideRefresh()
    }

    override fun onServerError(tag: Int, desc: String?) {
        // Same rollback as for a network error.
        if (tag == 200 && mPage > 1) mPage--
        ToastUtils.showShort(desc + "")
        hideRefresh()
    }
}
