/*
 * Shows a two-column staggered grid of blogger image cards under a header, and loads its data once
 * per created view. Loading needs two calls in either order: initKtView, which builds the grid
 * with six placeholder squares, and setUserVisibleHint(true). The second of these reaches loadData
 * through lazyLoad. loadData draws any cached JSON right away and then always asks the network.
 * The response refreshes the cache, but it is drawn only when there was no cache. setView swaps
 * the list for the results plus a trailing full-width "more" card, and onDestroyView resets the
 * flags so a new view loads again.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FindBloggerTabListBean
import com.talravel.app.android._view.blogger.BloggerPicDetailsActivity
import com.talravel.app.android._view.blogger.FashionBloggerActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.UserInfo
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

class FindPageBloggerFragment : BaseFragment() {

    // 标志位，View已经初始化完成。
    private var mIsPrepare = false

    // 标志位，fragment是否对用户可见
    private var mIsVisible = false

    // 是否已被加载过一次，第二次就不再去请求数据了
    private var mIsFirstLoad = true

    /**
     * The adapter is built from this list, and setView changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same list object.
     */
    var dataList: ArrayList<FindBloggerTabListBean.ResultBean> = java.util.ArrayList()

    lateinit var adapter: ArticleAdapter
    override fun initKtView() {
        dataList.clear()
        // Six items with show_type 2, the value of the adapter's empty type, fill the grid with
        // blank squares until setView replaces them.
        for (i in 1..6) {
            val bean = FindBloggerTabListBean.ResultBean()
            bean.show_type = 2
            dataList.add(bean)
        }
        adapter = ArticleAdapter(dataList)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.article_recycler_view).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.article_recycler_view).addItemDecoration(ItemSpace())
        requireView().findViewById<RecyclerView>(R.id.article_recycler_view).adapter = adapter

        // With the header at adapter position 0, every data item moves down by one, which the card
        // click handler and ItemSpace both account for.
        val headerView = View.inflate(mContext, R.layout.v7_item_find_page_blogger_header, null)
        adapter.addHeaderView(headerView)
        mIsPrepare = true
        lazyLoad()
    }

    /**
     * Every item gets 9dp of bottom and left spacing. Only items other than layout position 0, the
     * header, also get 9dp of right and top spacing.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = SizeUtils.dp2px(9f)
            outRect.left = SizeUtils.dp2px(9f)
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.right = SizeUtils.dp2px(9f)
                outRect.top = SizeUtils.dp2px(9f)
            }
        }
    }

    /**
     * Maps three item types to layouts (0 for an image card, 1 for the "more" footer, 2 for a
     * blank placeholder), and convert binds each type separately.
     */
    class ArticleAdapter(data: MutableList<FindBloggerTabListBean.ResultBean>?) : BaseMultiItemQuickAdapter<FindBloggerTabListBean.ResultBean, BaseViewHolder>(data) {
        private val list = 0
        private val bottom = 1
        private val empty = 2

        init {
            addItemType(list, R.layout.v7_item_find_page_blogger)
            addItemType(bottom, R.layout.v7_item_bottm_blogger_more_view)
            addItemType(empty, R.layout.v7_item_find_page_blogger_placeholder)
        }

        override fun convert(helper: BaseViewHolder, item: FindBloggerTabListBean.ResultBean) {
            if (helper.itemViewType == list) {
                val rootView = helper.getView<LinearLayout>(R.id.root_view)
                val imgView = helper.getView<SimpleDraweeView>(R.id.image)
                val headImgView = helper.getView<SimpleDraweeView>(R.id.head)
                val nameTv = helper.getView<TextView>(R.id.name)
                // Square side is half of the screen width minus 54dp. For example, a 1080px screen
                // at density 3 gives (1080 - 162) / 2 = 459px.
                val w = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
                val lp = imgView.layoutParams
                lp.height = w
                lp.width = w
                imgView.setLayoutParams(lp)
                ImageLoadUtils.loadImage(imgView, item.img_url)
                ImageLoadUtils.loadImage(headImgView, item.profile_pic_url_hd)
                nameTv.text = item.blogger_id

                rootView.setOnClickListener {
                    // 复制除最后一项（底部“更多”）外的全部数据
                    val mLists: MutableList<BloggerTagBean.ResultBean> = ArrayList()
                    // The range stops one short of the end to leave out the "more" item that
                    // setView appends last. With one item, 0..-1 is empty and nothing is copied.
                    // The follow and collection counts become strings in the target bean.
                    for (i in 0..mData.size - 2) {
                        val bean = BloggerTagBean.ResultBean()
                        bean.add_time = (mData[i].add_time);
                        bean.blogger_follow = (mData[i].blogger_follow.toString());
                        bean.blogger_id = (mData[i].blogger_id);
                        bean.collection_number = (mData[i].collection_number.toString());
                        bean.file_path = (mData[i].file_path);
                        bean.id = (mData[i].id);
                        bean.img_id = (mData[i].img_id);
                        bean.img_url = (mData[i].img_url);
                        bean.img_url_thumbnail = (mData[i].img_url_thumbnail);
                        bean.is_publish = (mData[i].is_publish);
                        bean.like_count = (mData[i].like_count);
                        bean.order_id = (mData[i].order_id);
                        bean.pic_follow = (mData[i].pic_follow.toString());
                        bean.profile_pic_url_hd = (mData[i].profile_pic_url_hd);
                        bean.release_time = (mData[i].release_time);
                        bean.report = (mData[i].report);
                        bean.img_text = (mData[i].img_text);
                        mLists.add(bean)
                    }

                    // Guests get the login dialog and do not navigate. Logged-in users pass the
                    // copied list through WeakDataHolder under "BloggetRec" rather than inside the
                    // Intent.
                    val mUser = AppManager.getInstance().userInfo as UserInfo
                    if (!mUser.isLogin) {
                        CheckPowerUtils.showCheckLoginDialog(mContext)
                    } else {
                        val intent = Intent()
                        // Subtracting the header gives the index into mLists. For example, the
                        // first card at layout position 1 sends "0".
                        intent.putExtra("position", (helper.layoutPosition - 1).toString())
                        WeakDataHolder.getInstance().saveData("BloggetRec", mLists)
                        intent.setClass(mContext, BloggerPicDetailsActivity::class.java)
                        mContext.startActivity(intent)
                    }
                }
            } else if (helper.itemViewType == empty) {

                // Placeholders use the same square size as real cards, so the grid keeps its shape
                // before data arrives.
                val emptyView = helper.getView<View>(R.id.top_empty_view)
                val w = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54f)) / 2
                val lp = emptyView.layoutParams
                lp.height = w
                lp.width = w
                emptyView.setLayoutParams(lp)
            } else if (helper.itemViewType == bottom) {
                // The "more" footer spans both columns of the staggered grid.
                setFullSpan(helper)
                helper.getView<RelativeLayout>(R.id.root_view).setOnClickListener {
                    val intent = Intent(mContext, FashionBloggerActivity::class.java)
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /**
     * This may run before the view exists, and lazyLoad then does nothing until initKtView sets
     * mIsPrepare.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mIsVisible = true
            lazyLoad()
        } else {
            mIsVisible = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting mIsFirstLoad makes a recreated view request its data again.
        mIsFirstLoad = true
        mIsPrepare = false
        mIsVisible = false
    }

    private fun lazyLoad() {
        // 仅在View已初始化、可见且尚未加载过时加载一次
        if (mIsPrepare && mIsVisible && mIsFirstLoad) {
            loadData()
            // The flag is cleared when the request starts, not when it succeeds, so a failed load
            // is not retried until the view is destroyed.
            mIsFirstLoad = false
        }
    }

    private fun loadData() {
        // The request is fixed to tag 1, page 1, 20 items, and no other page is requested here.
        val params = Params.createParams();
        params.add("tags_id", "1");
        params.add("p", "1");
        params.add("page_size", "20");
        val retrofit = HttpStringFactory.getInstance().retrofit
        val serviceApi = retrofit.create(ApiService::class.java)
        val callBack = serviceApi.getBloggerList(params.getParams())
        var cacheResource = CacheResourceUtisl.getInstance().getLocalData("find_page_blogger_tab_cache");
        if (!TextUtils.isEmpty(cacheResource)) {
            LogUtils.e("loadData有缓存")
            val bean: FindBloggerTabListBean = Gson().fromJson<FindBloggerTabListBean>(cacheResource, FindBloggerTabListBean::class.java)
            setView(bean)
        }
        // This is worked out before the request so the callbacks know whether cached data is
        // already on screen. When it is, the response only updates the cache and errors stay
        // silent.
        val isEmpty = TextUtils.isEmpty(cacheResource)
        ProxyRetrefit.getInstance()
            .postParams(mContext, callBack, FindBloggerTabListBean::class.java, 1010, "1", object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(obj: BaseResponse?, data: String?) {
                    // The raw response string is stored under the same key read above, so the next
                    // load can render from it.
                    CacheResourceUtisl.getInstance().saveCacheOneDay(data, "find_page_blogger_tab_cache");
                    // 无缓存时才用网络数据渲染
                    if (isEmpty) {
                        setView(obj as FindBloggerTabListBean?)
                    }
                }

                override fun onServerError(tag: Int, error: String?) {
                    if (isEmpty) showToast(error.toString())
                }

                override fun onNetError(tag: Int, error: String?) {
                    if (isEmpty) showToast(error.toString())
                }
            })
    }

    /**
     * Clearing dataList also removes the placeholders. If bean or its result is null, the grid
     * ends up empty below the header, with no "more" card.
     */
    private fun setView(bean: FindBloggerTabListBean?) {
        dataList.clear()
        val list: MutableList<FindBloggerTabListBean.ResultBean>? = bean?.result
        val bottomBean = FindBloggerTabListBean.ResultBean()
        bottomBean.show_type = 1
        // The "more" item is added to the bean's own result list, so it is always last, which the
        // click handler's copy loop depends on.
        list?.add(bottomBean)
        if (list != null && list.isNotEmpty()) {
            dataList.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_blogger_tabs
    }

    /**
     * Left empty, because all view setup happens in initKtView.
     */
    override fun initView() {

    }

    override fun initPresenter() {

    }

    override fun initData() {

    }
}
