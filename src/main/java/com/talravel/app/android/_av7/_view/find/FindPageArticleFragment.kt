/*
 * Shows a vertical list of fashion articles that first displays five placeholder rows and loads
 * real data only once. lazyLoad fetches the first time the view is built and the fragment is
 * visible to the user, in whichever order those two events arrive. loadData draws any cached JSON
 * at once, then always sends the request and stores the response. setView rebuilds the shared
 * dataList and tagList, adding a trailing read-more row. ArticleAdapter then lays out article,
 * read-more and placeholder rows and opens detail or list screens on click.
 */
package com.talravel.app.android._av7._view.find

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.FindFashionCircleTabsBean
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
import com.talravel.app.android._view.home.FashionCircleListActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.TabListBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.v7_fragment_article_tabs.*

import java.io.Serializable

class FindPageArticleFragment : BaseFragment(){

    private var mIsPrepare = false
    private var mIsVisible = false
    private var mIsFirstLoad = true
    /**
     * The same instance is handed to ArticleAdapter, so setView only edits it and calls
     * notifyDataSetChanged.
     */
    var dataList = ArrayList<FindFashionCircleTabsBean.ResultBean.FashionsBean>()
    /**
     * Shared by reference with ArticleAdapter, whose read-more click reads it at click time and so
     * sees the latest setView result.
     */
    var tagList = ArrayList<TabListBean>()

    /**
     * Assigned in initKtView before mIsPrepare turns true, so setView, reached only through
     * lazyLoad, never sees it uninitialised.
     */
    lateinit var adapter: ArticleAdapter

    override fun setLayout(): Int {
        return R.layout.v7_fragment_article_tabs
    }

    override fun initView() {

    }

    /**
     * The five rows get show_type 2, which matches the adapter's empty constant, so placeholders
     * show until data arrives.
     */
    override fun initKtView() {
        dataList.clear()
        for (index in 1..5){
            var bean=FindFashionCircleTabsBean.ResultBean.FashionsBean()
            bean.show_type=2
            dataList.add(bean)
        }
        adapter= ArticleAdapter(dataList,tagList)
        var layoutManager= LinearLayoutManager(mContext)
        layoutManager.orientation= OrientationHelper.VERTICAL
        article_recycler_view.layoutManager=layoutManager
        article_recycler_view.addItemDecoration(ItemSpace())
        article_recycler_view.adapter=adapter
        // Set only after the adapter is attached; this call covers a visibility hint that arrived
        // before the view existed.
        mIsPrepare=true
        lazyLoad()
    }
    /**
     * A hint can come before initKtView runs, and then mIsPrepare is still false and lazyLoad does
     * nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){//可见
            mIsVisible=true
            lazyLoad()
        }else{
            mIsVisible=false
        }
    }
    override fun initData() {
    }

    /**
     * Resetting the flags makes a rebuilt view fetch again once it is visible.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mIsFirstLoad=true
        mIsPrepare=false
        mIsVisible =false
    }
    override fun initPresenter() {
    }

    /**
     * Runs loadData only when all three flags allow it, then clears mIsFirstLoad so later
     * visibility changes do not refetch.
     */
    private fun lazyLoad(){
        if (mIsPrepare&&mIsVisible&&mIsFirstLoad){
            loadData()
            mIsFirstLoad=false
        }
    }
    private fun loadData() {
        var params= Params.createParams()
        var findPageFashionCircleDataV7 = HttpStringFactory.getInstance().retrofit
                .create(ApiService::class.java)
                .getFindPageFashionCircleDataV7(params.params)
        var localData = CacheResourceUtisl.getInstance().getLocalData("find_page_article_tab_cache")
        // Captured once, so every callback knows whether cached content is already on screen.
        var isEmpty =TextUtils.isEmpty(localData)
        if (!isEmpty){
            LogUtils.e("loadData有缓存")
            var json =Gson().fromJson(localData,FindFashionCircleTabsBean::class.java)
            setView(json)
        }
        // The request is sent even when the cache was shown, which keeps the stored copy up to
        // date.
        ProxyRetrefit.getInstance()
                .postParams(mContext,findPageFashionCircleDataV7,FindFashionCircleTabsBean::class.java,1010,"1",object :StringCallBackListener<BaseResponse>{
                    // Errors show a toast only when no cached content is on screen.
                    override fun onNetError(tag: Int, desc: String?) {
                        if (isEmpty){
                            showToast(desc.toString())
                        }
                    }

                    override fun onServerError(tag: Int, desc: String?) {
                        if (isEmpty){
                            showToast(desc.toString())
                        }
                    }

                    // The raw json always replaces the cache, but it is drawn only when nothing
                    // cached was shown. With a cache present, fresh data shows up on the next
                    // load.
                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        CacheResourceUtisl.getInstance().saveCacheOneDay(json,"find_page_article_tab_cache")
                        if (isEmpty){
                            setView(entity as FindFashionCircleTabsBean?)
                        }
                    }
                })
    }

    /**
     * Both lists are cleared first, so if fashions is null the placeholders vanish and the list
     * ends up empty.
     */
    private fun setView(json: FindFashionCircleTabsBean?) {
        dataList.clear()
        tagList.clear()
        var fashionData=json?.result?.fashions
        var bean=FindFashionCircleTabsBean.ResultBean.FashionsBean()
        bean.show_type=1
        // The read-more row goes onto the parsed list itself. A non-null list therefore always
        // passes the emptiness check. For example, 3 articles give 4 rows, with read-more last.
        fashionData?.add(bean)
        if (!fashionData.isNullOrEmpty()){
            dataList.addAll(fashionData)
            // Tabs are copied only when article rows exist, and only the first tab is marked
            // selected.
            var tabList =json?.result?.columns
            if(tabList!=null){
                for (index in 0 until tabList.size){
                    val bean=TabListBean()
                    bean.id=tabList[index].id
                    bean.name=tabList[index].name
                    if (index==0){
                        bean.selected=true
                    }
                    tagList.add(bean)
                }
            }
        }
        adapter.notifyDataSetChanged()

    }


    /**
     * data is the fragment's dataList; the constants 1 and 2 match the show_type values given to
     * the read-more and placeholder rows.
     */
    class ArticleAdapter(data: ArrayList<FindFashionCircleTabsBean.ResultBean.FashionsBean>?,private val tagList:ArrayList<TabListBean>) : BaseMultiItemQuickAdapter<FindFashionCircleTabsBean.ResultBean.FashionsBean, BaseViewHolder>(data){

        private val list=0
        private val bottom=1
        private val empty=2

        init {
            addItemType(list,R.layout.v7_item_find_page_article)
            addItemType(bottom,R.layout.v7_item_bottm_article_read_more_view)
            addItemType(empty,R.layout.v7_item_find_page_article_placeholder)
        }

        override fun convert(helper: BaseViewHolder, item: FindFashionCircleTabsBean.ResultBean.FashionsBean) {
            if (helper.itemViewType==list){
                var rootView=helper.getView<RelativeLayout>(R.id.root_view)
                var title=helper.getView<TextView>(R.id.title)
                var des=helper.getView<TextView>(R.id.desc)
                var imageView =helper.getView<SimpleDraweeView>(R.id.image)
                var time=helper.getView<TextView>(R.id.time)
                var readCount=helper.getView<TextView>(R.id.read_count)
                readCount.text=item.pv_count.toString()
                var divider=helper.getView<View>(R.id.blogger_divider)
                title.text=item.title
                des.text=item.des
                time.text=DateUtils.timeStamp2Date(item.publish_time,"yyyy-MM-dd")
                // The image is a square 34% of the screen width; a 1080 px wide screen gives 367
                // px.
                var imageWidth=(ScreenUtils.getScreenWidth()*0.34).toInt()
                var layoutParams=imageView.layoutParams
                layoutParams.width=imageWidth
                layoutParams.height=imageWidth
                imageView.layoutParams=layoutParams
                ImageLoadUtils.loadImage(imageView,item.title_picture)
                // The last row is always read-more, so size minus 2 is the last article. With 4
                // rows the article at position 2 hides its divider.
                if ((mData.size-2)==helper.layoutPosition){
                    divider.visibility=View.GONE
                }else{
                    divider.visibility=View.VISIBLE
                }

                // The click opens the web view on the article's fashion_detail_url.
                rootView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent =Intent(mContext,FashionCirlceWebViewActivity::class.java)
                        intent.putExtra("web_view_address",item.fashion_detail_url)
                        mContext.startActivity(intent)
                    }

                })
            }else if (helper.itemViewType==empty){//放置占位图

                var emptyView=helper.getView<View>(R.id.left_empty_view)
                // Uses the same square size as the article image so the placeholder lines up with
                // the real rows.
                var imageWidth=(ScreenUtils.getScreenWidth()*0.34).toInt()
                var layoutParams=emptyView.layoutParams
                layoutParams.width=imageWidth
                layoutParams.height=imageWidth
                emptyView.layoutParams=layoutParams

            }else if(helper.itemViewType==bottom){
                var rootView=helper.getView<RelativeLayout>(R.id.root_view)
                rootView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent=Intent(mContext,FashionCircleListActivity::class.java)
                        // Opens on the first tab together with the full tab list. Without tabs
                        // the list page fetches them itself.
                        if (tagList.isNotEmpty()){
                            intent.putExtra("tab_list_data",tagList as Serializable)
                            intent.putExtra("current_column_id",tagList[0].id)
                        }
                        // Position 0 is sent even without tabs, matching the first-tab column id
                        // put above.
                        intent.putExtra("current_position",0)
                        mContext.startActivity(intent)
                    }
                })
            }
        }

    }

    /**
     * Adds 18 dp of top space above the first row and 12 dp above every other row.
     */
    private class ItemSpace : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildLayoutPosition(view)==0){
                outRect.top=SizeUtils.dp2px(18f)
            }else{
                outRect.top=SizeUtils.dp2px(12f)
            }
        }

    }

}
