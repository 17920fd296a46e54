/*
 * Base screen for a refreshable list page. It sets a fixed layout, wires the back icon to finish
 * the activity and hides the share icon. It also finds the SmartRefreshLayout and RecyclerView.
 * The refresh layout's pull-to-refresh and load-more gestures update the page counter and then
 * call the subclass's onDataRefresh or onDataLoadMore. The subclass calls hideRefreshAndLoadMore
 * when its load ends.
 */
package com.talravel.app.android._av7._view.info

import android.support.v7.widget.RecyclerView
import android.view.View
import com.talravel.app.android.R
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.view.SkipTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class RelativeMoreListBaseActivity : BaseActivity() {

    override fun setLayout(): Int {
        return R.layout.v7_activity_more_list_details
    }


    override fun initView() {
        val folder_back = findViewById<FontIconView>(R.id.folder_back)
        // findViewById returns null when the layout has no such id. With the ?.run call, the
        // listener is attached only when the view exists.
        folder_back?.run {
            folder_back.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
        val folder_share = findViewById<FontIconView>(R.id.folder_share)
        folder_share?.run {
            folder_share.visibility = View.GONE
        }
        // Both views are looked up here, so they are null until initView has run. Subclasses must
        // not use them earlier.
        mRefrsh = findViewById(R.id.v7_more_list_refresh)
        mRecyclerList = findViewById(R.id.v7_more_list_recy_list)


        mRefrsh?.run {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    // The counter is reset before the callback, so onDataRefresh always sees page
                    // 1.
                    page = 1
                    onDataRefresh(refreshLayout)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout?) {
                    // The counter is incremented before the callback, so onDataLoadMore gets the
                    // next page: starting from 1, the first load-more asks for page 2.
                    page++
                    onDataLoadMore(refreshLayout)
                }
            })

        }


    }

    protected fun setTitle(title: String) {
        val education_details_title = findViewById<SkipTextView>(R.id.education_details_new_title)
        education_details_title?.apply {
            this.text = title
        }
    }

    protected var mRefrsh: SmartRefreshLayout? = null
    protected var mRecyclerList: RecyclerView? = null

    protected var page: Int = 1

    abstract fun onDataRefresh(refreshLayout: RefreshLayout?)

    abstract fun onDataLoadMore(refreshLayout: RefreshLayout?)

    /**
     * This stops both the refresh and load-more indicators at once, so one call covers either
     * gesture.
     */
    protected fun hideRefreshAndLoadMore() {
        mRefrsh?.finishRefresh()
        mRefrsh?.finishLoadMore()
    }
}
