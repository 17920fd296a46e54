/*
 * Base fragment for a paged list with pull-to-refresh, load-more and a scroll-to-top button.
 * initView binds the list, the refresh layout, the button and the data/no-data containers from
 * mView, then registers the listeners. Refresh and load-more gestures update the page counter and
 * then call open hooks that subclasses override to fetch data. Subclasses also supply setType,
 * which runs from initPresenter, and refreshFiterOrder, which updataOrderType calls after storing
 * a new order type.
 */
package com.talravel.app.android._view.kt.fragment_kt

import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class FashionOftenUseBaseFragment : BaseFragment() {
    /**
     * The empty handleMessage means this handler only runs posted runnables; onDestroy clears
     * them.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }
    var mSheoestype: Boolean = false

    var mRecyList: RecyclerView? = null
    /*刷新view*/
    var refreshLayout: SmartRefreshLayout? = null
    /*悬浮to top的*/
    var mTotop: ImageView? = null

    /*当前页码*/
    var page = 1
    /**
     * Starts at 1 and is replaced only through updataOrderType.
     */
    var  mOrderType = 1
    override fun setLayout(): Int {
        return R.layout.fragment_fashion_often_use_layout
    }

    override fun initPresenter() {
     setType()
    }

    override fun initData() {
    }


    override fun initView() {
        mRecyList = mView.findViewById<RecyclerView>(R.id.fashion_often_uer_recy)


        refreshLayout = mView.findViewById<SmartRefreshLayout>(R.id.fashion_often_uer_refrsh)
        mTotop = mView.findViewById<ImageView>(R.id.fashion_often_uer_to_top)

        mNoDataContainer = mView.findViewById(R.id.server_no_data)
        mDataContainer = mView.findViewById(R.id.blogger_data_container)

        initListener()
    }
    private fun initListener() {
        //刷新
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // The page is reset before the hook runs, so the subclass reads 1 when it builds
                // the first-page request.
                page = 1
                onRefreshListData()
            }

            override fun onLoadMore(refreshlayout: RefreshLayout?) {
                // The page is incremented before the hook runs, so the subclass reads the number
                // of the page it should load next.
                page++
                onLoadMoreListData()
            }
        })
        // The delayed jump is posted first and the smooth scroll is started second, so both run on
        // every click.
        mTotop?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 平滑滚动后延时直接跳到顶部，防止未滚动到位
                mHandler.postDelayed(object : Runnable{
                    override fun run() {
                        mRecyList?.scrollToPosition(0)
                    }

                },200)
                mRecyList?.smoothScrollToPosition(0)
            }
        })

        mRecyList?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scrollY = recyclerView.computeVerticalScrollOffset()
                // The button shows once the vertical scroll offset reaches one screen height. For
                // example, with an 1800 px screen it appears at offset 1800 and hides again below
                // that.
                if (scrollY >= ScreenUtils.getScreenHeight()) {
                    view?.findViewById<ImageView>(R.id.fashion_often_uer_to_top)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.fashion_often_uer_to_top)?.visibility = View.GONE
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }
        })
    }

    /**
     * Called from initPresenter; the default does nothing.
     */
    open fun setType() {

    }

    open fun onRefreshListData() {

    }

    open fun onLoadMoreListData() {

    }

    /**
     * Builds a footer with a fixed tip text for subclasses to attach to their list.
     */
    open fun getFootView(): View {
        val view = View.inflate(activity, R.layout.item_foot_view_stache, null)
        view.findViewById<TextView>(R.id.tips).setText("Tips：在资讯首页长按右上角筛选按钮可快速进入")
        return view
    }
    abstract  fun refreshFiterOrder()

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending scroll-to-top runnable so it cannot run after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun hideLoading() {
      // Both finish calls are made so that a running refresh or a running load-more stops.
      view?.findViewById<SmartRefreshLayout>(R.id.fashion_often_uer_refrsh)?.finishRefresh()
      view?.findViewById<SmartRefreshLayout>(R.id.fashion_often_uer_refrsh)?.finishLoadMore()
    }


    /*修改参数和刷新*/
    fun updataOrderType(orderType :Int) {
        // Logs the previous order type before it is overwritten.
        LogUtils.e("refreshFiterOrder------------------1      "+mOrderType)
        mOrderType=orderType
        refreshFiterOrder()

    }
    var mDataContainer: RelativeLayout?= null
    var mNoDataContainer: LinearLayout?= null
    /**
     * Keeps exactly one of the two containers visible. Null containers are skipped.
     */
    fun showDataContainer(showData: Boolean) {
        if (showData) {
            mDataContainer?.visibility = View.VISIBLE
            mNoDataContainer?.visibility = View.GONE
        } else {
            mDataContainer?.visibility = View.GONE
            mNoDataContainer?.visibility = View.VISIBLE
        }
    }

}
