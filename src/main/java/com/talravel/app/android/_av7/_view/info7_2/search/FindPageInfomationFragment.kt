/*
 * Runs a keyword search and builds a tabbed result screen: a horizontal strip of channel chips
 * above a pager with one result fragment per channel. initView reads the keyword and starts two
 * chained requests. The first, tagged 800, is handled by this fragment's own callbacks; the
 * second, tagged 900, is handled by an inline listener. A failed request passes on an empty list,
 * so the chain still reaches setViewPage, which merges both lists, picks the starting page from
 * saved preferences, and has setHeaderRecycer build the chips and pages. The chip strip and pager
 * stay in step through onPageSelected and the chip click listener, and mCurrentPage decides which
 * result count reaches the host listener.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.domain.ShoesSearchHeaderCountBean
import com.talravel.app.android._av7.domain.ShoesSearchHeaderCountBean.ResultBean.ListBean
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.MuiltsViewPager
import com.google.gson.Gson

import java.io.Serializable
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

class FindPageInfomationFragment : BaseFragment(), StringCallBackListener<BaseResponse> {
    private var adapter: ColumnListAdapter? = null
    private var mIndexs: String? = ""
    //搜索参数
    private var mKeyWrods: String? = ""
    /**
     * Host callback that receives the result count of the page on screen; while it is unset,
     * counts are dropped.
     */
    private var countListener: OnPictureBackListener? = null
    private var mViewPager: MuiltsViewPager? = null
    private var mColumnRecycler: RecyclerView? = null
    private var mSearchNoData: LinearLayout? = null
    /**
     * Index of the page the pager is showing. Child pages report counts tagged with their own
     * index, and only a report whose index equals this value is forwarded.
     */
    private var mCurrentPage = 0

    override fun setLayout(): Int {
        return R.layout.v7_3_7_find_search_fragment_layout
    }

    override fun initView() {
        mColumnRecycler = mView.findViewById<RecyclerView>(R.id.column_recycler_)
        mViewPager = mView.findViewById<MuiltsViewPager>(R.id.view_page)
        mSearchNoData = mView.findViewById<LinearLayout>(R.id.search_no_data)
        mKeyWrods = arguments?.getString("key_words")
        mIndexs = arguments?.getString("index")
        // Starts the request chain before the pager has an adapter; the page listener added below
        // only matters once initViewPager installs one.
        loadKeyWrodPage()
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for a swipe, a chip click or the delayed setCurrentItem in initViewPager. It
            // moves the chip highlight, records the page, scrolls the strip so the chip is
            // visible, and pushes that page's count if it is already known.
            override fun onPageSelected(position: Int) {
                adapter?.addPosition(position)
                mCurrentPage = position
                mColumnRecycler?.scrollToPosition(position)
                // Any exception from the lookup, such as a failed cast or a missing view, is
                // dropped here; the count is then simply not pushed for this page change.
                try {
                    getCurrentFragment(position)
                } catch (e: Exception) {
                }
            }

        })
    }

    /**
     * Looks up the fragment at mCurrentPage, which onPageSelected has just set to the same
     * position, and sends its count to countListener when it is non-empty. Fragments of other
     * types and empty counts send nothing; counts that arrive later come through the per-page
     * listeners set up in setHeaderRecycer.
     */
    private fun getCurrentFragment(position: Int) {
        val viewPagerAdapter: FragmentStatePagerAdapter =
            mViewPager?.adapter as FragmentStatePagerAdapter
        val infoContainerNew: NoScrollViewPager = view!!.findViewById<NoScrollViewPager>(R.id.info_container_new)
        val fragment: Any = viewPagerAdapter.instantiateItem(infoContainerNew, mCurrentPage)
        if (fragment is ClothesSearchResultFragment) {
            val count: String = fragment.getCurrentCount()
            if (!TextUtils.isEmpty(count)) {
                countListener?.onPictureCountBack(count)
            }
            //鞋子
        } else if (fragment is ShoesSearchResultFragment) {
            val count: String = fragment.getCurrentCount()
            if (!TextUtils.isEmpty(count)) {
                countListener?.onPictureCountBack(count)
            }
        }
    }

    /**
     * First step of the chain: posts the keyword with controller ListDataKw to
     * getInfoMationV7Base. Tag 800 lets onSuccess, onNetError and onServerError, which ignore
     * other tags, route the reply. The list from this reply becomes the type 1 entries in
     * setViewPage.
     */
    fun loadKeyWrodPage() {
        val reqParams = ReqParams()
        reqParams.controller = "ListDataKw"
        reqParams.func = "getChannelSKWCount"
        reqParams.params = ReqParams.Params()
        reqParams.params.data_type = 3.toString()
        reqParams.params.key_words = mKeyWrods
        // The whole ReqParams object is serialised as the JSON body and sent with a UTF-8 JSON
        // content type.
        val json: String = Gson().toJson(reqParams)
        val p = MediaType.parse("application/json; charset=utf-8")
        val body: RequestBody = RequestBody.create(p, json)
        val call: Call<String> =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7Base(body)
        ProxyRetrefit.getInstance().postParams(
            ktContext,
            call,
            ShoesSearchHeaderCountBean::class.java,
            800,
            "-1",
            this
        )
    }

    //鞋子个数
    fun loadKeyWrodPageShoes(result: ArrayList<ListBean>) {
        // Second step: result carries the first reply's list, or an empty list after a failure.
        // The body matches the first request except for controller ListData, and it goes to
        // getInfoMationV7ShoesBase with tag 900. Success, network error and server error all end
        // in setViewPage, with an empty shoes list unless a tagged reply with a list arrives.
        val reqParams = ReqParams()
        reqParams.controller = "ListData"
        reqParams.func = "getChannelSKWCount"
        reqParams.params = ReqParams.Params()
        reqParams.params.data_type = 3.toString()
        reqParams.params.key_words = mKeyWrods
        val json: String = Gson().toJson(reqParams)
        val p = MediaType.parse("application/json; charset=utf-8")
        val body: RequestBody = RequestBody.create(p, json)
        val call: Call<String> =
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                .getInfoMationV7ShoesBase(body)
        ProxyRetrefit.getInstance().postParams(
            ktContext, call,
            ShoesSearchHeaderCountBean::class.java, 900, "-1",
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse?, jsonStr: String?) {
                    // A null entity or a reply with a tag other than 900 ends the chain here, and
                    // the screen is left as it was.
                    if (entity?.tag == 900) {
                        val infoBean: ShoesSearchHeaderCountBean =
                            entity as ShoesSearchHeaderCountBean
                        if (infoBean.result != null && infoBean.result.list != null) {
                            setViewPage(infoBean.result.list, result)
                        } else {
                            setViewPage(ArrayList(), result)
                        }

                    }
                }

                override fun onNetError(tag: Int, desc: String?) {
                    setViewPage(ArrayList(), result)
                }

                override fun onServerError(tag: Int, desc: String?) {
                    setViewPage(ArrayList(), result)
                }
            })
    }

    /**
     * Chooses between the no-data state and the result state. The no-data branch runs only when
     * both lists are empty: the strip and pager are hidden and a toast shows the keyword with a
     * no-data message. Otherwise clothes entries are marked type 1 and the shoes list is appended
     * to the clothes list, which is changed in place. Example: 2 clothes and 3 shoes give 5 chips,
     * with indices 0 and 1 for clothes pages and 2 to 4 for the rest.
     */
    private fun setViewPage(shoesList: ArrayList<ListBean>, clothesList: ArrayList<ListBean>) {
        if (clothesList.isEmpty()) {
            if (shoesList.isEmpty()) {
                mSearchNoData?.setVisibility(View.VISIBLE)
                mColumnRecycler?.setVisibility(View.GONE)
                mViewPager?.setVisibility(View.GONE)
                ToastUtils.showShort("$mKeyWrods${"没有数据哦~"}")
                return
            }
        }
        mSearchNoData?.setVisibility(View.GONE)
        mColumnRecycler?.setVisibility(View.VISIBLE)
        mViewPager?.setVisibility(View.VISIBLE)

        if (clothesList.isNotEmpty()) {
            for (i in clothesList.indices) {
                clothesList.get(i).type = 1
            }
        }
        clothesList.addAll(shoesList)
        var initIndex = 0
        // The start page stays 0 unless the IS_V7_NEW_INFO_MATION pref is set. The value 1 looks
        // up the id saved under new_v7_his_channal, and any other non-empty value uses the id
        // under v7_new_shoes_channel_id_id_new_shoes. The first entry with a matching id wins;
        // with no match the start stays 0. Example: flag 2 and a saved id equal to the entry at
        // index 3 give initIndex 3.
        if (clothesList.isNotEmpty()) {
            if (!TextUtils.isEmpty(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))) {
                if (TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "1")) {
                    if (!TextUtils.isEmpty(SharedPrefsUtils.getString("new_v7_his_channal"))) {
                        val channel: String = SharedPrefsUtils.getString("new_v7_his_channal")
                        for (i in 0 until clothesList.size) {
                            val headBean: ListBean = clothesList[i]
                            if (TextUtils.equals(channel, headBean.id)) {
                                initIndex = i
                                break
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes"))) {
                        val channel: String =
                            SharedPrefsUtils.getString("v7_new_shoes_channel_id_id_new_shoes")
                        for (i in 0 until clothesList.size) {
                            val headBean: ListBean = clothesList[i]
                            if (TextUtils.equals(channel, headBean.id)) {
                                initIndex = i
                                break
                            }
                        }
                    }
                }
            }
            setHeaderRecycer(clothesList, initIndex)
        }
    }

    //设置头部导航
    private fun setHeaderRecycer(headList: ArrayList<ListBean>, initIndex: Int) {
        // Builds one chip and one page per entry, in headList order, so chip position and page
        // position match. The highlight starts at initIndex; a chip click asks the pager to move,
        // and onPageSelected then updates the highlight as well.
        val linearLayoutManager = LinearLayoutManager(ktContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mColumnRecycler?.setLayoutManager(linearLayoutManager)
        adapter = ColumnListAdapter(R.layout.v7_2_item_column_recy_layout, headList)
        adapter?.addPosition(initIndex)
        adapter?.setOnColumnClickedListener(object : ColumnListAdapter.OnColumnClickedListener {
            override fun onColumnClickedListener(bean: ListBean, postion: Int) {
                mViewPager?.setCurrentItem(postion)
            }
        })
        mColumnRecycler?.setAdapter(adapter)
        mColumnRecycler?.scrollToPosition(initIndex)
        //加载资讯数据
        val fragmentList: ArrayList<BaseFragment> = ArrayList<BaseFragment>()
        for (i in headList.indices) {
            val headBean: ListBean = headList.get(i)
            // Type 1 marks the entries from the first reply and gets a clothes results page; any
            // other type value gets a shoes results page.
            if (headBean.type == 1) {
                val fragment = ClothesSearchResultFragmentOld()
                fragment.setOnPictureBackListener(object :
                    ClothesSearchResultFragmentOld.OnPictureBackListener {
                    override fun onPictureCountBack(
                        pictureCount: String, mChannel: String?,
                        mColumn: String?, mCurrentPage: String?
                    ) {
                        PrintlnUtils.pringLog("onPictureCountBackClothesSearchResultFragment---02" + pictureCount)
                        // Each page reports counts tagged with the current_page string it was
                        // given. Comparing that string with mCurrentPage drops reports from
                        // neighbouring pages the pager keeps alive. Example: while page 1 is
                        // showing, a report from page 2 compares "1" with "2" and is ignored.
                        if (TextUtils.equals(this@FindPageInfomationFragment.mCurrentPage.toString(), mCurrentPage)) {
                            countListener?.onPictureCountBack(pictureCount)
                        }
                    }
                })
                val fragBundle = Bundle()
                fragBundle.putSerializable("bean", headBean as Serializable)
                fragBundle.putString("channel", headBean.id)
                fragBundle.putString("column", "0")
                // Only clothes pages get an index argument; shoes pages are built without one.
                fragBundle.putString("index", "1")
                fragBundle.putString("current_page", i.toString()) //current_page 当前第几个fragment
                fragBundle.putString("key_words", mKeyWrods)
                fragment.setArguments(fragBundle)
                fragmentList.add(fragment)
            } else {
                val fragment = ShoesSearchResultFragment()
                fragment.setOnPictureBackListener(object :
                    ShoesSearchResultFragment.OnPictureBackListener {
                    override fun onPictureCountBack(
                        pictureCount: String, mChannel: String?,
                        mColumn: String?, page: String?
                    ) {
                        PrintlnUtils.pringLog("onPictureCountBackClothesSearchResultFragment---03" + pictureCount)
                        // Here page is the child's own index and mCurrentPage is this fragment's
                        // field, so the same current-page filter applies as for clothes pages.
                        if (TextUtils.equals(mCurrentPage.toString(), page)) {
                            countListener?.onPictureCountBack(pictureCount)
                        }
                    }
                })
                val fragBundle1 = Bundle()
                fragBundle1.putSerializable("bean", headBean as Serializable)
                fragBundle1.putString("channel", headBean.id)
                fragBundle1.putString("current_page", i.toString()) //current_page 当前第几个fragment
                fragBundle1.putString("column", "0")
                fragBundle1.putString("key_words", mKeyWrods)
                fragment.setArguments(fragBundle1)
                fragmentList.add(fragment)
            }
        }
        PrintlnUtils.pringLog("fragmentList--index ->   $initIndex  size = ${fragmentList.size}")
        if (fragmentList.isNotEmpty()) {
            initViewPager(fragmentList, initIndex)
        }

    }

    //创建ViewPager
    private fun initViewPager(fragmentList: ArrayList<BaseFragment>, index: Int) {
        PrintlnUtils.pringLog("fragmentList--index ->02   $index  size = ${fragmentList.size}")
        // A new adapter is installed on each call, so a new keyword from scanModeMessage replaces
        // every page, just as setHeaderRecycer replaced the chip adapter.
        val fragmentAdapter = ClothesStyleWomanAdapter<BaseFragment>(childFragmentManager, fragmentList)
        mViewPager?.setAdapter(fragmentAdapter)
        // A new adapter starts the pager on page 0 without calling onPageSelected.
        mCurrentPage = 0
        // After 300 ms the pager jumps to the start page without animation. When index is not 0,
        // this fires onPageSelected, which sets mCurrentPage, moves the highlight and pushes the
        // count. With index 0 the page does not change, so mCurrentPage stays 0.
        mViewPager?.postDelayed({ mViewPager?.setCurrentItem(index, false) }, 300)
        //设置缓存的个数
        mViewPager?.setOffscreenPageLimit(2)
        mViewPager?.setFocusable(true)
    }

    /**
     * Pager adapter that serves fragments from the given list by position; its page count is the
     * list size.
     */
    class ShoesSearchPagerAdapter(
        fragmentManager: FragmentManager,
        private val fragmentList: ArrayList<BaseFragment>
    ) :
        FragmentStatePagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment = fragmentList[position]

        override fun getCount() = fragmentList.size

    }

    /**
     * Handles only the tag 800 reply from loadKeyWrodPage. It passes on the reply's list, or an
     * empty list when result or list is null, so the second request still runs when the first one
     * returns nothing.
     */
    override fun onSuccess(entity: BaseResponse?, jsonStr: String?) {
        if (entity?.tag == 800) {
            val infoBean: ShoesSearchHeaderCountBean =
                entity as ShoesSearchHeaderCountBean
            if (infoBean.result != null && infoBean.result.list != null) {
                loadKeyWrodPageShoes(infoBean.result.list)
            } else {
                loadKeyWrodPageShoes(ArrayList())
            }
        }
    }

    /**
     * A network or server failure of the first request continues the chain with an empty clothes
     * list, so shoes results can still be shown.
     */
    override fun onNetError(tag: Int, desc: String?) {
        if (tag == 800) {
            loadKeyWrodPageShoes(ArrayList())
        }
    }

    override fun onServerError(tag: Int, desc: String?) {
        if (tag == 800) {
            loadKeyWrodPageShoes(ArrayList())
        }
    }

    fun setOnPictureBackListener(ll: OnPictureBackListener) {
        countListener = ll
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun needRegistEventBus() = true

    /**
     * Receives MessageBean posts on the main thread. Only type msg_for_find_page_737 with a
     * non-empty message is acted on: it replaces the keyword and reruns the whole request chain,
     * which rebuilds the chips and pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(bean: MessageBean) {
        if (TextUtils.equals(bean.messageType, "msg_for_find_page_737")) {
            if (!TextUtils.isEmpty(bean.message)) {
                mKeyWrods = bean.message
                loadKeyWrodPage()
            }
        }
    }


    /**
     * Chip adapter whose selection is a single stringified position in positionSelected, starting
     * at "0". addPosition and chip clicks replace that entry and redraw every row, and convert
     * draws the matching row dark with white text.
     */
    class ColumnListAdapter(resId: Int, list: ArrayList<ListBean>) :
        BaseQuickAdapter<ListBean, BaseViewHolder>(resId, list) {

        override fun convert(helper: BaseViewHolder?, item: ListBean?) {
            helper?.setText(R.id.column_name, item?.name)
            val columnName: TextView = helper!!.getView<View>(R.id.column_name) as TextView
            val rootView: LinearLayout = helper.getView<View>(R.id.root_view) as LinearLayout
            val layoutParams = rootView.layoutParams as RecyclerView.LayoutParams
            // The first chip gets 18dp on its left and the last chip 18dp on its right, with 6dp
            // everywhere else. With a single item only the first branch applies, so its right
            // margin is 6dp.
            if (helper.layoutPosition == 0) {
                layoutParams.setMargins(
                    SizeUtils.dp2px(18F),
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F)
                )
            } else if (helper.layoutPosition == mData.size - 1) {
                layoutParams.setMargins(
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(18F),
                    SizeUtils.dp2px(6F)
                )
            } else {
                layoutParams.setMargins(
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F),
                    SizeUtils.dp2px(6F)
                )
            }
            if (positionSelected.contains(helper.layoutPosition.toString())) {
                columnName.setBackground(mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_222222_bg))
                columnName.setTextColor(Color.WHITE)
            } else {
                columnName.setBackground(mContext.resources.getDrawable(R.drawable.v7_circle_radius_15dp_fff0f2f4_bg))
                columnName.setTextColor(Color.BLACK)
            }
            // A click on the chip that is already selected does nothing. A chip with id -3 keeps
            // the current highlight but still calls the listener, so the pager still moves to its
            // page.
            columnName.setOnClickListener {
                if (!positionSelected.contains(helper.layoutPosition.toString())) {
                    if (!TextUtils.equals(item?.id, "-3")) {
                        positionSelected.clear()
                        positionSelected.add(helper.layoutPosition.toString())
                        notifyDataSetChanged()
                    }
                    if (detailsListener != null) {
                        detailsListener!!.onColumnClickedListener(
                            item ?: ListBean(),
                            helper.layoutPosition
                        )
                    }
                }
            }
        }

        interface OnColumnClickedListener {
            fun onColumnClickedListener(bean: ListBean, postion: Int)
        }

        private var detailsListener: OnColumnClickedListener? = null
        /**
         * Holds the selected position as a string; convert and the click handler compare it with
         * layoutPosition.toString().
         */
        var positionSelected: ArrayList<String> = arrayListOf("0")
        fun setOnColumnClickedListener(ll: OnColumnClickedListener) {
            detailsListener = ll
        }

        fun addPosition(position: Int) {
            positionSelected.clear()
            positionSelected.add(position.toString())
            notifyDataSetChanged()
        }
    }

    /**
     * Decoration with the same spacing as ColumnListAdapter's margins: 18dp outside the first and
     * last of totalSize items, 6dp between items, and 6dp above and below. totalSize is fixed when
     * the decoration is created, so it must match the item count.
     */
    open class ItemSpace(private var totalSize: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildLayoutPosition(view)
            val leftSpac: Int = SizeUtils.dp2px(18F)
            val standard: Int = SizeUtils.dp2px(6F)
            outRect.left = if (position == 0) {
                leftSpac
            } else {
                standard
            }
            outRect.bottom = standard
            outRect.top = standard
            outRect.right = if (position == totalSize - 1) {
                leftSpac
            } else {
                standard
            }
        }
    }


    /**
     * Adds 12dp above every item except the first, which leaves gaps between rows without padding
     * the top of the list.
     */
    open class ItemSpaceTop(private var totalSize: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position: Int = parent.getChildLayoutPosition(view)
            val leftSpac: Int = SizeUtils.dp2px(12F)
            if (position != 0) {
                outRect.top = leftSpac
            }
        }
    }


    /**
     * Host callback for the result count of the page on screen; the count is passed on as the
     * string the child page sent.
     */
    interface OnPictureBackListener {
        fun onPictureCountBack(pictureCount: String)
    }
}
