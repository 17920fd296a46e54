/*
 * Shows the frequently used shoes and bags in a two-column grid and keeps the list in step with
 * event-bus messages. initPresenter builds the presenter and sets isInited, and every load path
 * checks that flag before calling the presenter with the page, a caller code and mOrderType.
 * Results arrive in initRecyclerView, which creates the adapter on the first call and afterwards
 * appends or replaces data. scanModeMessage drops one item on a delete message and reloads from
 * page 1 on an update message.
 */
package com.talravel.app.android._view.kt.fragment_kt

import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._contract.ktcontract.FashionOftenUserShoesBagsContract
import com.talravel.app.android._presenter.kt_presenter.OftenUserShoesBagsPresenter
import com.talravel.app.android.adapter.ktadapter.FashionShoesBagsOftenUseAdapter
import com.talravel.app.android.entity.MessageBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FashionShoesBagOfterUseFragment : FashionOftenUseBaseFragment(), FashionOftenUserShoesBagsContract.View_Collection
{
    // Guards every presenter call, because mPresenter is lateinit and throws if it is read before
    // initPresenter has assigned it.
    var isInited = false
    override fun initPresenter()
    {
        mPresenter = OftenUserShoesBagsPresenter(this)
        isInited = true
    }
    lateinit var  mPresenter: OftenUserShoesBagsPresenter

    override fun initData()
    {
        if (isInited)
        {
            // The code passed differs by caller: 100 for the initial load, 200 for refresh,
            // reorder and update reloads, 300 for load more.
            mPresenter.loadShoesBagsOftenUsedList(this.page, 100,"-1", false,mOrderType)
        }
    }

    override fun onRefreshListData()
    {
        if (isInited)
        {
            mPresenter.loadShoesBagsOftenUsedList(this.page, 200, "1", false, mOrderType)
        }
    }

    override fun onLoadMoreListData()
    {
        if (isInited)
        {
            mPresenter.loadShoesBagsOftenUsedList(this.page, 300, "1", false, mOrderType)
        }
    }

    var mAdapter: FashionShoesBagsOftenUseAdapter? = null
    // With no adapter yet, builds it from dataList with a footer and click listener; afterwards
    // loadMore true appends the new page and false replaces all rows.
    override fun initRecyclerView(dataList: MutableList<OftenUseBean.ResultBean>, loadMore: Boolean)
    {
        if (mAdapter == null)
        {
            mRecyList?.layoutManager = GridLayoutManager(activity, 2)
            mAdapter = FashionShoesBagsOftenUseAdapter(R.layout.item_fashion_clthes_often_user_layout, dataList)
            mAdapter?.addFooterView(getFootView())

            //点击事件监听[收藏\取消收藏]
            mAdapter?.setOnCollectionClickedListener(object : FashionShoesBagsOftenUseAdapter.OnCollectionClickedListener
            {
                // Sends the click out as a MessageBean; this fragment's own subscriber also gets
                // it but ignores it, since its type is neither delete nor update.
                override fun onCollectionClicked(params: String, type: String?)
                {
                    val messageBean = MessageBean()
                    messageBean.messageType = "often_user_brower_Shoes_by"
                    messageBean.message = params
                    messageBean.bloggerImageId = type
                    EventBus.getDefault().post(messageBean)

                }
            })

            mRecyList?.adapter = mAdapter
        }
        else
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

    // Delivered on the main thread so the adapter is changed on the UI thread; the message types
    // checked here differ from those in the clothes list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean)
    {
        if (TextUtils.equals(bean.messageType, "delete_tag_shoes"))
        {
            val id = bean.message
            mAdapter?.removeOneOftenUse(id)
        }
        else if (TextUtils.equals(bean.messageType, "update_tag_shoes"))
        {
            // Paging restarts at page 1 before the reload, and the reload is skipped if the
            // presenter has not been created yet.
            this.page = 1
            if (isInited)
            {
                mPresenter.loadShoesBagsOftenUsedList(this.page, 200, "1", false, mOrderType)
            }
        }
    }


    // Asks for event-bus registration, without which scanModeMessage would receive no messages.
    override fun needRegistEventBus(): Boolean
    {
        return true
    }

    // Reloads from page 1 with the present mOrderType after the sort order changes.
    override fun refreshFiterOrder() {
        this.page = 1
        if (isInited)
        {
            mPresenter.loadShoesBagsOftenUsedList(this.page, 200, "1", false, mOrderType)
        }
    }
}
