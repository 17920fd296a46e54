/*
 * Shows a two-column staggered grid of pictures that belong to one subject, fetched page by page
 * from the server, and opens a detail screen when a picture is tapped. The subject, channel and
 * picture ids come from the launching intent, and a pull gesture (refresh or load-more) triggers
 * getRelativeBean, which posts a JSON request tagged 100 or 200. The response comes back through
 * onSuccess or one of the error callbacks, which branch on that tag, and initAdapterList creates
 * the adapter on the first successful load and appends or replaces data afterwards. mPage is
 * shared state: the pull handlers set it before the request, and a failed load-more rolls it back.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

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
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesMaxPictureInfoActivityNew733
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Acts as its own response listener, so every request it posts reports back to onSuccess,
 * onNetError or onServerError here.
 */
class ShoesMaxThemeActivity : Activity(), StringCallBackListener<BaseResponse> {

    private var layoutManagerN: StaggeredGridLayoutManager? = null

    private var themeFolderImageAdapter: ThemeFolderImageAdapterShoesMax? = null

    private var mSubjectId: String? = "" //专题Id
    private var mChannel: String? = "" //频道Id
    private var mCurrentPictureId: String? = null //当前ID

    /**
     * Page number sent as the request's p parameter; refresh resets it to 1.
     */
    private var mPage = 1
    /**
     * True until the first non-empty list arrives; only that load searches for mCurrentPictureId
     * to scroll to it.
     */
    private var mFirstLoad = true


    /**
     * Picture count from the latest response, read when a tile is tapped so the detail screen gets
     * the newest value.
     */
    private var picount: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate to set the entry animation; finish() sets the matching exit
        // animation.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_4_0_activity_pic_theme_shoes)
        initView()
        PrintUtilsJava.pringtLog("524902---->" + javaClass.simpleName)
    }

    private fun initView() {
        // Tapping the empty view closes the screen, which then runs the exit animation in
        // finish().
        findViewById<View>(R.id.empty_view)?.setOnClickListener { this@ShoesMaxThemeActivity.finish() }
        // Auto load-more is off, so the next page is requested only from the user's pull-up
        // gesture.
        findViewById<SmartRefreshLayout>(R.id.v7_4_0_theme_refresh)?.setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.v7_4_0_theme_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // The page is advanced before the request, and a failed load lowers it again.
                mPage += 1
                getRelativeBean(mSubjectId, 200)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                mPage = 1
                getRelativeBean(mSubjectId, 100)
            }
        })

        mSubjectId = intent?.getStringExtra("shoes_subject_id")
        mChannel = intent?.getStringExtra("channel")
        mCurrentPictureId = intent?.getStringExtra("filter_id")
        // Without a subject id no request is ever made and the grid stays empty.
        if (!TextUtils.isEmpty(mSubjectId)) {
            findViewById<SmartRefreshLayout>(R.id.v7_4_0_theme_refresh)?.autoRefresh()
        }
    }


    /**
     * Reads mPage, so callers must set the page first. The tag passed in (100 refresh, 200
     * load-more) is what the callbacks branch on. Example: after two pull-ups from a refresh, p is
     * sent as "3", with page_size "1000".
     */
    fun getRelativeBean(subject_id: String?, tag: Int) {
        val reqParams = ReqParams()
        reqParams.controller = "DetailData"
        reqParams.params = ReqParams.Params()
        reqParams.func = "getPicList"
        reqParams.params.subject_id = subject_id
        reqParams.params.page_size = "1000"
        reqParams.params.p = mPage.toString()
        val data = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data)
        val stringFactory = HttpStringFactory.getInstance()
        val req = stringFactory.retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        // The response is parsed as FolderSubjectBean, which is why onSuccess can cast the entity
        // to that type.
        ProxyRetrefit.getInstance().postParams(this, req, FolderSubjectBean::class.java, tag, "1", this)
    }

    /**
     * Both are called because this runs for refresh and load-more results alike, and it is unknown
     * which spinner is active.
     */
    private fun hideRefresh() {
        findViewById<SmartRefreshLayout>(R.id.v7_4_0_theme_refresh)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.v7_4_0_theme_refresh)?.finishLoadMore()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Page start here and page end in onPause use the same label so the two events pair into
        // one visit.
        StatService.onPageStart(this, "鞋包-大图详情-相关主题")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        StatService.onPageEnd(this, "鞋包-大图详情-相关主题")
    }

    override fun onSuccess(entity: BaseResponse?, json: String?) {
        // Spinners are stopped first so they end even when the response is empty or carries a tag
        // other than 100 or 200, which is ignored.
        hideRefresh()
        val tag = entity?.tag
        if (tag == 100) {
            // 下拉刷新
            val rtnData = entity as FolderSubjectBean
            if (rtnData.result != null) {
                val dataUrl = rtnData.result.pic_list
                if (dataUrl != null && !dataUrl.isEmpty()) {
                    // A missing pic_count is passed on as "0".
                    initAdapterList(dataUrl, false, rtnData.result.pic_count ?: "0")
                    return
                }
            }
            ToastUtils.showShort("没有数据哦!")
        } else if (tag == 200) {
            // 上拉加载
            val rtnData = entity as FolderSubjectBean
            if (rtnData.result != null) {
                val dataUrl = rtnData.result.pic_list
                if (dataUrl != null && !dataUrl.isEmpty()) {
                    initAdapterList(dataUrl, true, rtnData.result.pic_count ?: "0")
                    return
                }
            }
            ToastUtils.showShort("没有更多数据了哦!")
        }
    }

    /**
     * On the first call the adapter, layout manager, scroll listener and item decoration are all
     * created; later calls only change the adapter's data, so the loadMore flag matters only after
     * that.
     */
    private fun initAdapterList(pic_list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, loadMore: Boolean, pictureCount: String) {
        picount = pictureCount
        var mScrollPosition = -1
        // The flag is cleared even if no id matches. Example: the id found at index 5 scrolls the
        // grid to 5; no match leaves -1 and no scroll.
        if (mFirstLoad) {
            mFirstLoad = false
            for (i in pic_list.indices)
                if (TextUtils.equals(pic_list[i].id, mCurrentPictureId)) {
                    mScrollPosition = i
                    break
                }
        }
        if (themeFolderImageAdapter == null) {
            themeFolderImageAdapter = ThemeFolderImageAdapterShoesMax(pic_list, 2, mCurrentPictureId)

            themeFolderImageAdapter?.setOnEnterDetailsClickedListener(object : ThemeFolderImageAdapterShoesMax.OnEnterDetailsClickedListener {

                // The adapter supplies the list, which is handed over through WeakDataHolder under
                // "FolderSubject" instead of the intent; page and fold_id are sent too.
                override fun onIEnterDetailsClicked(list: ArrayList<FolderSubjectBean.ResultBean.PicListBean>, position: Int) {
                    val intent = Intent(this@ShoesMaxThemeActivity, ShoesMaxPictureInfoActivityNew733::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("detail_type", 23)

                    intent.putExtra("pic_count", picount)

                    intent.putExtra("data_type_v7", "3")
                    intent.putExtra("channel", mChannel)
                    intent.putExtra("page", mPage)
                    intent.putExtra("fold_id", mSubjectId)
                    WeakDataHolder.getInstance().saveData("FolderSubject", list)
                    startActivity(intent)
                }
            })
            layoutManagerN = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // With gap handling off, span assignments are invalidated on every scroll state change
            // so the layout can place items into the two columns again.
            layoutManagerN?.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            findViewById<RecyclerView>(R.id.v7_4_0_tag_recycler_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    layoutManagerN?.invalidateSpanAssignments()
                }
            })
            findViewById<RecyclerView>(R.id.v7_4_0_tag_recycler_list)?.layoutManager = layoutManagerN
            findViewById<RecyclerView>(R.id.v7_4_0_tag_recycler_list)?.adapter = themeFolderImageAdapter
            if (mScrollPosition != -1) findViewById<RecyclerView>(R.id.v7_4_0_tag_recycler_list)?.scrollToPosition(mScrollPosition)


            // Offsets are computed per item from its column. Example: an item in span 0 gets left
            // 18dp and right 9dp, and one in span 1 gets 9dp and 18dp, so outer margins are 18dp
            // and the gap between columns is 9+9=18dp.
            findViewById<RecyclerView>(R.id.v7_4_0_tag_recycler_list)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    try {
                        val itemPosition = parent.getChildAdapterPosition(view)

                        val adapter = parent.adapter
                        val layoutManager = parent.layoutManager
                        if (adapter == null || layoutManager == null) {
                            return
                        }

                        var spanCount = 0
                        var spanIndex = 0
                        if (layoutManager is StaggeredGridLayoutManager) {
                            spanCount = layoutManager.spanCount
                            // Any exception while reading these values, such as a failed cast, is
                            // caught below and leaves the offsets as already set.
                            spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                        }
                        val totalItemCount = adapter.itemCount
                        layoutManager.childCount

                        // Full-span items get no horizontal inset so they stretch edge to edge.
                        if (view.layoutParams != null && view.layoutParams is StaggeredGridLayoutManager.LayoutParams && (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan) {
                            outRect.left = SizeUtils.dp2px(0f)
                            outRect.right = SizeUtils.dp2px(0f)
                        } else {
                            // Positions 0 and 1 form the first row and get no top offset; every
                            // later item gets 18dp above it.
                            if (itemPosition < 2) {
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
                            } else if (itemPosition < totalItemCount && spanCount == 2 && spanIndex != -1) {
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
                        }
                    } catch (ee: Exception) {
                    }

                }
            })
        } else {
            // Load-more appends the page to the current list; a refresh replaces it.
            if (loadMore)
                themeFolderImageAdapter?.addData(pic_list)
            else
                themeFolderImageAdapter?.setNewData(pic_list)
        }
    }

    /**
     * On either error the spinners are cleared and a failed load-more lowers the page again.
     */
    override fun onNetError(tag: Int, desc: String?) {
        // The guard keeps the page at 1 or above. Example: a failed load-more that sent page 4
        // sets mPage back to 3, so the next pull asks for 4 again.
        if (tag == 200 && mPage > 1) mPage--
        ToastUtils.showShort(desc + "")
        hideRefresh()
    }

    /**
     * Server failures are handled like network failures; a null desc gives a toast reading "null",
     * because desc + "" turns null into that text.
     */
    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 200 && mPage > 1) mPage--
        ToastUtils.showShort(desc + "")
        hideRefresh()
    }

}
