/*
 * Shows a two-column grid of blogger items for one topic keyword taken from the intent, with
 * pull-to-refresh and load-more. Both gestures call getTopicList, which posts the page, a page
 * size and the keyword through ProxyRetrefit with this activity as the listener. Tag 200 marks a
 * refresh and tag 300 a next page, and onSuccess uses the tag to either replace or append. The
 * page field is the only paging state: a refresh resets it to 1, load-more raises it, and errors
 * on tag 300 undo the raise. EventBus messages update collection and follow states in the adapter
 * or start a fresh refresh.
 */
package com.talravel.app.android._view.blogger

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener
import com.talravel.app.android.adapter.BloggerListAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.FontIconView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BloggerTopicDetailActivity : BaseActivity(), StringCallBackListener<BaseResponse>, OnInfoMationAdapterItemClickListener {

    /**
     * Shared by the refresh listener, both error callbacks and the LOGIN_SUCCESS event.
     */
    private var page = 1
    /**
     * Created on the first successful load. Until then it is null, so item clicks and event
     * updates do nothing.
     */
    private var mMInspirationAdapter: BloggerListAdapter? = null
    /**
     * Set in initData from the topic_tag extra and sent unchanged as the keyword parameter, even
     * when null.
     */
    private var mKeyWord: String? = null
    override fun setLayout(): Int = R.layout.v7_4_4_activity_blogger_topic_detaisl
    override fun initPresenter() {}
    override fun needRegisterEvent(): Boolean = true

    override fun initView() {
        findViewById<FontIconView>(R.id.details_back)?.setOnClickListener { finish() }
        findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout?) {

                    // Without blogger rights no request is sent and page stays as it is;
                    // hideLoading still stops the load-more animation.
                    if (!AppManager.getInstance().userInfo.isHasBloggerRight) {
                        ToastUtils.showShort("开通会员加载更多~")
                        hideLoading()
                        return
                    }
                    // page is raised before the request is sent. The error callbacks lower it
                    // again, so the same page is requested next time.
                    page += 1
                    getTopicList(page, "1", 300)
                }

                override fun onRefresh(refreshLayout: RefreshLayout?) {
                    // Resetting to 1 means the next load-more asks for page 2.
                    page = 1
                    getTopicList(page, "1", 200)
                }
            })
    }

    override fun initData() {
        mKeyWord = intent.getStringExtra("topic_tag")
        findViewById<TextView>(R.id.details_title)?.text = mKeyWord
        // Starts the first page-1 request through the onRefresh listener instead of calling
        // getTopicList directly.
        findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.autoRefresh()
    }


    /**
     * Ends both the load-more and refresh animations, because callers don't track which of the two
     * is running.
     */
    override fun hideLoading() {
        findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.finishRefresh()
    }

    /**
     * The page parameter shadows the field; both callers pass the field's current value.
     */
    private fun getTopicList(page: Int, msg: String, tag: Int) {
        val params = Params.createParams()
        params.add("p", "$page")
        params.add("page_size", "20")
        params.add("keyword", mKeyWord)
        val requestBodyCall = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getBloggerTopicListDetails(params.getParams())
        ProxyRetrefit.getInstance().postParams(this, requestBodyCall, BloggerTagBean::class.java, tag, msg, this)
    }

    /**
     * Stops the loading animation first, whatever the tag or result.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        hideLoading()
        // Only tags 200 and 300 are handled; any other tag or a null entity just stops the
        // loading.
        when (entity?.tag) {
            200-> {
                if (entity != null) {
                    val dataBean = entity as BloggerTagBean
                    // An empty first page only shows a toast, so any list already on screen stays
                    // as it was.
                    if (dataBean.result != null &&
                            !dataBean.result.isEmpty()) {
                        loadBloggerList(dataBean.result, false)
                    } else {
                        ToastUtils.showShort("没有数据哦~")
                    }

                }
            }
            300
                ->
                if (entity != null) {
                    val dataBean = entity as BloggerTagBean
                    if (dataBean.result != null &&
                            !dataBean.result.isEmpty()) {
                        // Appends the next page; an empty page shows the no-more-data toast and
                        // leaves page at its raised value.
                        loadBloggerList(dataBean.result, true)
                    } else {
                        ToastUtils.showShort("没有更多数据了哦~")
                    }
                }
        }

    }

    /**
     * Checks run in order: a logged-out user gets the login dialog, a user without blogger rights
     * gets a toast, and a missing adapter means nothing happens.
     */
    override fun onInfoMationItemClicked(detailsId: String?, itemTitle: String?, view_type: String?, fav_type: String?, share_path: String?, title_pic: String?, position: String?) {
        if (AppManager.getInstance().userInfo.isLogin) {
            if (!AppManager.getInstance().userInfo.isHasBloggerRight) {
                ToastUtils.showShort("开通会员即可浏览~")
                return
            }
            if (mMInspirationAdapter == null) {
                return
            }
            // The whole adapter list, not just the tapped item, goes to the detail screen through
            // WeakDataHolder under the key "BloggetRec".
            val mInspirationDetailsDatas = mMInspirationAdapter!!.getData()
            val intentDetails = Intent()
            // position arrives as a String, so the receiving screen must read a string extra.
            intentDetails.putExtra("position", position)
            intentDetails.putExtra("type", 2)
            WeakDataHolder.getInstance().saveData("BloggetRec", mInspirationDetailsDatas)
            intentDetails.setClass(this, BloggerPicturenDetailsNew::class.java)
            startActivity(intentDetails)
        } else {
            CheckPowerUtils.showCheckLoginDialog(this)
        }
    }

    /**
     * The first call creates the adapter from this list whatever loadMore is, and sets up a
     * two-column grid. Later calls append when loadMore is true, or else scroll to the top and
     * replace the data.
     */
    fun loadBloggerList(resultBeans: List<BloggerTagBean.ResultBean>, loadMore: Boolean) {
        LogUtils.e("loadBloggerList --------------->$loadMore")
        if (mMInspirationAdapter == null) {
            mMInspirationAdapter = BloggerListAdapter(R.layout.item_blogger_list_layout, resultBeans, this)

            mMInspirationAdapter?.setBloggerType(1101)
            val linearLayout = GridLayoutManager(this, 2)
            findViewById<RecyclerView>(R.id.blogger_list).layoutManager = linearLayout
            findViewById<RecyclerView>(R.id.blogger_list).adapter = mMInspirationAdapter
        } else {
            if (loadMore) {
                mMInspirationAdapter?.addData(resultBeans)
            } else {
                findViewById<RecyclerView>(R.id.blogger_list)?.scrollToPosition(0)
                mMInspirationAdapter?.setNewData(resultBeans)
            }
        }
    }


    /**
     * A network error always shows its message, unlike onServerError, which picks a fixed toast by
     * tag.
     */
    override fun onNetError(tag: Int, desc: String) {
        ToastUtils.showShort("" + desc)
        hideLoading()
        // For example, if loading page 3 fails, page drops back to 2, so the next load-more asks
        // for 3 again.
        if (tag == 300) page -= 1
    }

    override fun onServerError(tag: Int, desc: String) {
        hideLoading()
        if (tag == 300) page -= 1
        // A server error on a refresh shows the no-data toast, and one on load-more shows the
        // no-more-data toast; other tags show nothing.
        when (tag) {
            200
                ->
                ToastUtils.showShort("没有数据哦~")

            300
                ->
                ToastUtils.showShort("没有更多数据了哦~")

        }
    }


    /**
     * Runs on the main thread, where the adapter and views may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        LogUtils.e("refresh_blogger_collection   ")
        // The collection update looks up the item by its blogger image id and applies the new
        // collect flag.
        if (TextUtils.equals(bean.messageType, "refresh_blogger_collection")) {
            val bloggerImageId = bean.bloggerImageId
            val collection_or_focusOrFlag = bean.collectionOrFocus

            if (mMInspirationAdapter != null) {
                mMInspirationAdapter?.updateCollction(bloggerImageId, collection_or_focusOrFlag)
            }
        } else if (TextUtils.equals(bean.messageType, "refresh_blogger_focus")) {

            // Follow changes are applied only when blogger_type is 2, using the message field as
            // the blogger id.
            if (bean.blogger_type == 2) {
                val bloggerId = bean.message
                val collection_or_focusOrFlag = bean.collectionOrFocus

                if (mMInspirationAdapter != null) {
                    mMInspirationAdapter?.updateFocus(bloggerId, collection_or_focusOrFlag)
                }
            }

        } else if (TextUtils.equals(bean.messageType, "LOGIN_SUCCESS")) {
            // After a login, the list is reloaded from page 1; onRefresh also sets page to 1.
            page = 1
            findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.autoRefresh()
        } else if (TextUtils.equals(bean.messageType, "blogger_picture_cancel_rerefsh")) {
            // This refresh also goes through onRefresh, so it resets paging to page 1.
            findViewById<SmartRefreshLayout>(R.id.blogger_refresh)?.autoRefresh()
        }
    }
}
