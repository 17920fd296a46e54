/*
 * Shows a horizontal strip of tags above a two-column staggered list of items, and loads both
 * through an InspriationPresenter that is given this activity. initData asks for the tags. The
 * view callbacks then receive the tag list, the first tag to load, each page of items, the end of
 * a refresh and which notice panel to show. The fields page and mCurrentTagId are shared by every
 * list request and are also passed to the detail screen: pull-to-refresh and tag clicks reset page
 * to 1, and load-more increments it. The user's rights from AppManager decide the purchase notice
 * and whether load-more is allowed.
 */
package com.talravel.app.android._view.kt

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.user.UserGalleryActivity
import com.talravel.app.android._contract.ktcontract.InspriationContract
import com.talravel.app.android._presenter.kt_presenter.InspriationPresenter
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew
import com.talravel.app.android._view.mine.vip.VipWebViewActivity
import com.talravel.app.android.adapter.ktadapter.InspriationListAdapter
import com.talravel.app.android.adapter.ktadapter.InspriationTagAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.view.SkipTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 *灵感源页面
 */
class InspriationActivityNew : BaseActivity(), InspriationContract.InspriationView {

    override fun setActivityPageName(): String {
        return "灵感源"
    }

    /**
     * Set in initPresenter. Every request below is skipped while it is null, so nothing loads
     * unless initPresenter has run before initData.
     */
    var prsenter: InspriationPresenter? = null
    //定义灵感源列表adapter
    var inspriationListAdapter: InspriationListAdapter? = null


    //获取灵感源列表数据参数
    //当前模块page---page---对灵感源进行分页请求的 page
    var page = 1
    //灵感源列表数据标签tag记录
    var mCurrentTagId: String? = ""
    //灵感源标签列表
    var mRecyclerList: RecyclerView? = null
    //数据列表
    var mDataRecyclerList: RecyclerView? = null
    //内容容器
    var mDataViewContainer: RelativeLayout? = null
    //刷新控件
    var mRefesh: SmartRefreshLayout? = null
    //置顶控件
    var mTop: ImageView? = null
    //收藏
    var mColection: FontIconView? = null
    //返回
    var mBack: FontIconView? = null
    /**
     * Notice bar for users without full blogger rights. initView sets its visibility once, from
     * AppManager's user info.
     */
    var mNoticeContainer: LinearLayout? = null
    /**
     * Gets its text only in the no-right and trial cases of initView.
     */
    var mSkipText: SkipTextView? = null
    /**
     * Always labelled 购买, and its click opens VipWebViewActivity whatever the user's rights.
     */
    var mStatus: TextView? = null

    //----------------为了数据显示异常获取的控件参数----------------------------
    var mServerNOData: LinearLayout? = null
    /**
     * Made visible only by showStatus(3).
     */
    var mNetError: LinearLayout? = null
    /**
     * Hidden by every branch of showStatus, and nothing in this activity makes it visible.
     */
    var mFilterNodata: LinearLayout? = null

    /**
     * Must contain every id looked up in initView. findViewById returns null for a missing id,
     * which quietly turns off the matching feature, because each use is null-checked.
     */
    override fun setLayout(): Int {

        return R.layout.activity_layout_inspiration
    }

    /**
     * Finds the widgets, then sets up the purchase notice from the user's rights. The checks run
     * in order, so a user lacking isHasBloggerRight gets the purchase text even if
     * isHasBloggerRightTry is also true.
     */
    override fun initView() {
        //--------------------定义需要的控件--------------------
        //灵感源标签，图片展示列表
        this.mRecyclerList = findViewById(R.id.spiration_pantong_title)
        this.mDataRecyclerList = findViewById(R.id.fashion_show_list_rec)
        //数据容器
        this.mDataViewContainer = findViewById(R.id.data_view_container)
        //刷新控件
        this.mRefesh = findViewById(R.id.fashion_show_refresh)
        //置顶
        this.mTop = findViewById(R.id.go_top_image)
        //返回
        this.mBack = findViewById(R.id.sprit_back)
        //收藏
        this.mColection = findViewById(R.id.bloger_collect)
        this.mNoticeContainer = findViewById(R.id.notice_conter_container)
        this.mSkipText = findViewById(R.id.skip_to_text)
        this.mStatus = findViewById(R.id.show_status)

        this.mServerNOData = findViewById(R.id.server_no_data)
        this.mNetError = findViewById(R.id.net_error)
        this.mFilterNodata = findViewById(R.id.ll_no_filter_data_show)

        //----------------------------------------

        if (!AppManager.getInstance().userInfo.isHasBloggerRight) {
            if (this.mSkipText != null) {
                this.mSkipText!!.setText("您暂无权限浏览更多内容,请点击购买~~")
            }
            if (this.mNoticeContainer != null) {
                this.mNoticeContainer!!.visibility = View.VISIBLE
            }
            if (this.mStatus != null) {
                this.mStatus!!.text = "购买"
            }
        } else if (AppManager.getInstance().userInfo.isHasBloggerRightTry) {
            if (this.mNoticeContainer != null) {
                this.mNoticeContainer!!.visibility = View.VISIBLE
            }
            if (this.mSkipText != null) {
                this.mSkipText!!.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~")
            }
            if (this.mStatus != null) {
                this.mStatus!!.text = "购买"
            }
        } else {
            // Only users with full rights that are not a trial reach this branch, and for them the
            // notice is hidden.
            if (this.mNoticeContainer != null) {
                this.mNoticeContainer!!.visibility = View.GONE
            }
            if (this.mStatus != null) {
                this.mStatus!!.text = "购买"
            }
        }
        // The purchase button is wired whichever branch above was taken.
        if (this.mStatus != null) {
            this.mStatus!!.setOnClickListener {
                intent = Intent(this@InspriationActivityNew, VipWebViewActivity::class.java)
                startActivity(intent)
            }
        }
    }


    override fun initPresenter() {
        this.prsenter = InspriationPresenter(this, this)
    }

    /**
     * Only the tag request is sent here. Items are requested from loadFirstData, which needs a tag
     * id.
     */
    override fun initData() {
        //加载一级标签数据
        if (this.prsenter != null) {
            this.prsenter!!.getInspriationTag(100, "-1")
        }
        //相关监听
        this.initListneer()
    }

    /**
     * Attaches the refresh, back and collection handlers, and skips each one whose widget initView
     * did not find.
     */
    private fun initListneer() {
        if (this.mRefesh != null) {
            //上拉加载下拉刷新

            this.mRefesh!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Users without isHasBloggerRight get a toast, and hideRefrsh stops the spinner at
                // once. page is not advanced, so their next attempt would ask for the same page.
                // Trial users pass this check, since the trial flag is not tested here.
                override fun onLoadMore(refreshLayout: RefreshLayout?) {

                    //上拉加载
                    if (!AppManager.getInstance().userInfo.isHasBloggerRight) {

                        ToastUtils.showShort("开通会员加载更多~")
                        hideRefrsh()
                        return
                    }
                    // Advanced before the request. For example, after two pull-ups starting from
                    // page 1, the request carries page 3.
                    page += 1
                    if (this@InspriationActivityNew.prsenter != null) {

                        this@InspriationActivityNew.prsenter!!.loadInspriationListData(400, "1", mCurrentTagId, page)
                    }

                }

                // Restarts at page 1 of the current tag. Unlike a tag click, it passes "1" rather
                // than "-1" as the second argument.
                override fun onRefresh(refreshLayout: RefreshLayout?) {

                    //刷新数据
                    page = 1
                    if (this@InspriationActivityNew.prsenter != null) {

                        this@InspriationActivityNew.prsenter!!.loadInspriationListData(300, "1", mCurrentTagId, page)
                    }

                }
            })
        }
        if (this.mBack != null) {
            this.mBack!!.setOnClickListener {
                //返回
                finish()
            }
        }

        /**
         * 收藏
         */
        if (this.mColection != null) {
            // Logged-in users go to UserGalleryActivity with SELECT_BLOGGER set to 1. Other users
            // only get the login dialog from CheckPowerUtils.
            this.mColection!!.setOnClickListener {
                //收藏，重收藏页面
                if (AppManager.getInstance().userInfo.isLogin) {
                    val intent = Intent(this@InspriationActivityNew,
                            UserGalleryActivity::class.java)
                    intent.putExtra("SELECT_BLOGGER", 1)
                    startActivity(intent)


                } else {
                    CheckPowerUtils.showCheckLoginDialog(this@InspriationActivityNew)
                }
            }
        }


    }

    /**
     * Makes the given tag current and requests its items with the current page. That page is 1
     * unless a load-more has already run. A null bean leaves mCurrentTagId null, and the request
     * is still sent, with a null id.
     */
    override fun loadFirstData(bean: BloggerTagBean.ResultBean?) {
        //加载第一页
        //拿到了tag，作为参数去请求
        mCurrentTagId = bean?.id
        if (this.prsenter != null) {

            this.prsenter!!.loadInspriationListData(200, "-1", bean?.id, page)
        }
    }

    /**
     * Builds a horizontal layout and a new InspriationTagAdapter on every call, replacing any
     * earlier adapter.
     */
    override fun setTagListAdapter(result: List<BloggerTagBean.ResultBean>) {
        //设置tag的
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        if (this.mRecyclerList != null) {
            this.mRecyclerList!!.layoutManager = layoutManager
        }
        //adapter
        val tagAdapter = InspriationTagAdapter(R.layout.item_spiration_titlt_tag_layout, result)
        tagAdapter.setOnCollectionClickedListener(object : InspriationTagAdapter.OnCollectionClickedListener {
            // The clicked tag's params becomes the current tag, and page restarts at 1, so a later
            // load-more continues with page 2 of that tag.
            override fun onCollectionClicked(params: String, type: String?) {
                //回调内容，点击标签的tag
                //重置页面为1
                page = 1
                mCurrentTagId = params
                if (this@InspriationActivityNew.prsenter != null) {

                    this@InspriationActivityNew.prsenter!!.loadInspriationListData(300, "-1", mCurrentTagId, page)
                }
            }
        })
        if (this.mRecyclerList != null) {

            this.mRecyclerList!!.adapter = tagAdapter
        }
    }

    /**
     * The first call creates the adapter and a two-column vertical staggered grid, and ignores
     * loadMore. Later calls append result when loadMore is true and replace the list otherwise.
     * For example: first page shown, then a pull-up appends, then a refresh with loadMore false
     * replaces all items.
     */
    override fun setDataListAdapter(result: List<BloggerTagBean.ResultBean>, loadMore: Boolean) {
        //定义数据列表展示榜单
        LogUtils.e("setDataListAdapter---------------->1")
        if (this.inspriationListAdapter == null) {
            LogUtils.e("setDataListAdapter---------------->2")
            val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)


            if (this.mDataRecyclerList != null) {

                this.mDataRecyclerList!!.layoutManager = gridLayoutManager
            }
            //灵感源列表展示
            this.inspriationListAdapter = InspriationListAdapter(R.layout.item_blogger_list_layout_inspira, result)
            if (this.inspriationListAdapter != null) {
                this.inspriationListAdapter!!.setOnEntryDetailerListener(object : InspriationListAdapter.OnEntryDetailerListener {
                    // Returns early when checkEnterRight gives a non-empty message, and does
                    // nothing for an empty list. Otherwise it opens PicDetailsActivityNew at the
                    // tapped position.
                    override fun onEntryDetails(list: List<BloggerTagBean.ResultBean>, position: Int) {

                        val toastTipCotent = CheckPowerUtils.checkEnterRight("1", this@InspriationActivityNew)
                        if (!TextUtils.isEmpty(toastTipCotent)) {
                            return
                        }

                        if (list.size > 0) {
                            val intent = Intent()
                            try {
                                intent.putExtra("position", position)
                                intent.putExtra("is_power", 1)
                                intent.putExtra("is_try", 0)
                            } catch (e: Exception) {
                            }


                            // The current page and tag id go with the position, so they reflect
                            // the latest refresh, tag click or load-more.
                            intent.putExtra("page", page)
                            intent.putExtra("detail_type", 3)
                            intent.getBooleanExtra("is_from_list", false)

                            intent.setClass(mContext, PicDetailsActivityNew::class.java)
                            // Reads count from the first item, which the size check above
                            // guarantees exists.
                            intent.putExtra("pic_count", list[0].count)
                            //----------------------当前tag的id---------------------
                            intent.putExtra("inspriation_new_tag_id", mCurrentTagId)
                            intent.putExtra("IS_SPIRATION_LIST", true)
                            // The list is not put into the intent. It is stored in WeakDataHolder
                            // under DetailList just before the activity starts.
                            WeakDataHolder.getInstance().saveData("DetailList", list)
                            startActivity(intent)

                        }

                    }
                })

            }

            if (this.mDataRecyclerList != null) {

                this.mDataRecyclerList!!.adapter = this.inspriationListAdapter
            }
        } else {
            LogUtils.e("setDataListAdapter---------------->3")
            if (loadMore) {
                LogUtils.e("setDataListAdapter---------------->4")
                if (this.inspriationListAdapter != null) {

                    this.inspriationListAdapter!!.addData(result)
                }
            } else {
                LogUtils.e("setDataListAdapter---------------->5")
                if (this.inspriationListAdapter != null) {

                    this.inspriationListAdapter!!.setNewData(result)
                }
            }
        }
    }

    /**
     * Ends both the load-more and the refresh animation, so one call serves either gesture.
     */
    override fun hideRefrsh() {
        if (this.mRefesh != null) {

            this.mRefesh!!.finishLoadMore()
        }
        if (this.mRefesh != null) {

            this.mRefesh!!.finishRefresh()
        }
    }



    /**
     * For types 1, 2 and 3, shows exactly one of the data container, the empty-server notice and
     * the network-error notice. mFilterNodata is hidden in all three, and any other type leaves
     * every view as it was.
     */
    override fun showStatus(type: Int) {
        when (type) {
            1 -> {
                if (this.mServerNOData != null) {
                    this.mServerNOData!!.visibility = View.GONE
                }
                if (mNetError != null) {
                    mNetError!!.visibility = View.GONE
                }
                if (this.mFilterNodata != null) {
                    this.mFilterNodata!!.visibility = View.GONE
                }
                //数据显示
                if (mDataViewContainer != null) {
                    this.mDataViewContainer!!.visibility = View.VISIBLE
                }
            }
            2 -> {
                //服务器返回数据为空
                if (this.mServerNOData != null) {
                    this.mServerNOData!!.visibility = View.VISIBLE
                }
                if (mNetError != null) {
                    mNetError!!.visibility = View.GONE
                }
                if (this.mFilterNodata != null) {
                    this.mFilterNodata!!.visibility = View.GONE
                }
                //数据显示
                if (mDataViewContainer != null) {
                    this.mDataViewContainer!!.visibility = View.GONE
                }
            }
            3 -> {
                //网络出了毛病
                if (this.mServerNOData != null) {
                    this.mServerNOData!!.visibility = View.GONE
                }
                if (mNetError != null) {
                    mNetError!!.visibility = View.VISIBLE
                }
                if (this.mFilterNodata != null) {
                    this.mFilterNodata!!.visibility = View.GONE
                }
                //数据显示
                if (mDataViewContainer != null) {
                    this.mDataViewContainer!!.visibility = View.GONE
                }
            }
            else -> {
            }
        }

    }
}
