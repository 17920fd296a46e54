/*
 * Shows the frequently used clothes in a two-column grid and keeps the list in step with event-bus
 * messages. initPresenter must run first: it builds the presenter and sets isInited, and initData,
 * the refresh and load-more hooks and refreshFiterOrder check that flag before asking the
 * presenter for a page with the current mOrderType. Results come back through initRecyclerView,
 * which builds the adapter once and later appends or replaces data. scanModeMessage removes one
 * item on a delete message and reloads from page 1 on an update message.
 */
package com.talravel.app.android._view.kt.fragment_kt

import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._contract.ktcontract.FashionOftenUserClothesContract
import com.talravel.app.android._presenter.kt_presenter.OftenUserClothesPresenter
import com.talravel.app.android.adapter.ktadapter.FashionClothesOftenUseAdapter
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 衣橱界面——常用的衣物
 */
open class FashionClothesOfterUseFragment : FashionOftenUseBaseFragment(), FashionOftenUserClothesContract.View_Collection
{

    // Stays false until initPresenter runs; mPresenter is lateinit, so reading it earlier would
    // throw, and the load calls check this flag first.
    var isInited = false
    override fun initPresenter()
    {
        mPresenter = OftenUserClothesPresenter(this)
        isInited = true
    }

    lateinit var mPresenter: OftenUserClothesPresenter

    override fun initData()
    {
        if (isInited)
        {
            // Each caller passes its own code (100 here, 200 for refresh and reloads, 300 for load
            // more) together with the current page and sort order.
            mPresenter.loadClothesOftenUsedList(this.page, 100, "-1", false,mOrderType)
        }
    }

    //刷新事件
    override fun onRefreshListData()
    {
        if (isInited)
        {
            mPresenter.loadClothesOftenUsedList(this.page, 200, "1", false,mOrderType)
        }
    }

    //加载更多的监听
    override fun onLoadMoreListData()
    {
        if (isInited)
        {
            mPresenter.loadClothesOftenUsedList(this.page, 300, "1", false,mOrderType)
        }
    }


    //recyclerView设置
    var mAdapter: FashionClothesOftenUseAdapter? = null
    // The first call, while mAdapter is null, sets up the grid, footer, click listener and adapter
    // from dataList; later calls append when loadMore is true and otherwise replace, so a refresh
    // returning 10 items leaves exactly those 10.
    override fun initRecyclerView(dataList: MutableList<OftenUseBean.ResultBean>, loadMore: Boolean)
    {
        if (mAdapter == null)
        {
            mRecyList?.layoutManager = GridLayoutManager(activity, 2)
            mAdapter = FashionClothesOftenUseAdapter(R.layout.item_fashion_clthes_often_user_layout, dataList)
            mAdapter?.addFooterView(getFootView())
            //点击事件监听[收藏\取消收藏]
            mAdapter?.setOnCollectionClickedListener(object : FashionClothesOftenUseAdapter.OnCollectionClickedListener
            {
                // Forwards the click as a MessageBean on the event bus; scanModeMessage here also
                // receives it but ignores it, because its type matches neither branch.
                override fun onCollectionClicked(params: String, type: String?)
                {
                    val messageBean = MessageBean()
                    messageBean.messageType = "often_user_brower_clothes_by"
                    messageBean.message = params
                    messageBean.bloggerImageId = type
                    EventBus.getDefault().post(messageBean)

                }
            })

            mRecyList?.adapter = mAdapter
        } else
        {
            if (loadMore)
            {
                mAdapter?.addData(dataList)
            } else
            {
                mAdapter?.setNewData(dataList)
            }
        }
    }

    //eventbus的处理逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean)
    {
        // Runs on the main thread, so the adapter is changed on the UI thread; a delete drops the
        // item whose id is in message without any reload.
        if (TextUtils.equals(bean.messageType, "delete_tag_clothes"))
        {
            val id = bean.message
            mAdapter?.removeOneOftenUse(id)
        }
        //如果是更新，那么需要重新加载页面
        else if (TextUtils.equals(bean.messageType, "update_tag_clothes"))
        {
            // An update restarts paging at page 1 and reloads with the current sort order.
            this.page = 1
            mPresenter.loadClothesOftenUsedList(this.page, 200, "-1", false,mOrderType)
        }
    }

    // EventBus delivers to scanModeMessage only once this fragment is registered, and true asks
    // for that registration.
    override fun needRegistEventBus(): Boolean
    {
        return true
    }

    override fun refreshFiterOrder() {
        LogUtils.e("refreshFiterOrder------------------"+5)
        // Resets paging so the reordered list is fetched again from its first page.
        this.page = 1
        if (isInited)
        {
            mPresenter.loadClothesOftenUsedList(this.page, 200, "-1", false,mOrderType)
        }
    }

    private fun text(name: Int) {

    }
}
