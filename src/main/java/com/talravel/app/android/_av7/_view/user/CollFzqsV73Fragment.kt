/*
 * Fetches a paged list of collected items from the server and shows it in a date-grouped
 * RecyclerView, by overriding the data-fetch, adapter, navigation and delete hooks of
 * MyFootPrintShoesV73. getShoesFootPrintData posts a JSON request with this fragment as the
 * callback. setRecyclerAdaoter builds the adapter and sticky headers on the first data it
 * receives, and after that only appends or replaces rows. A row tap goes to doToDetailsToEntery,
 * which opens a detail screen chosen by temp_type. A delete tap goes to doDeleteFromServer, which
 * removes the row locally only after the server confirms. The sticky header lookup, the delete
 * callback and later page loads all share the mClothesAdapter field.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.adapter.ClothesCollectionNewSubjectAdapter
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._av7.view.sticky.GroupListener
import com.talravel.app.android._av7.view.sticky.StickyDecoration
import com.talravel.app.android._view.mine.footprint.MyFootPrintShoesV73
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.google.gson.Gson

import java.io.Serializable

import okhttp3.MediaType
import okhttp3.RequestBody

class CollFzqsV73Fragment : MyFootPrintShoesV73() {

    /**
     * Stays null until the first setRecyclerAdaoter call, and that null is the trigger for
     * one-time setup. If it is reset to null, the next call adds a second header decoration and
     * builds a new adapter.
     */
    private var mClothesAdapter: ClothesCollectionNewSubjectAdapter? = null

    override fun getShoesFootPrintData(tag: Int, msg: String) {
        PrintlnUtils.pringLog("CollXbqsV73Fragment----------------------------->")
        // The request uses controller UserCenter and func collection, with data_type "11",
        // page_size 20 and p taken from the inherited page. This method only reads page and never
        // changes it.
        var params = ReqParams()
        params.controller = "UserCenter"
        params.func = "collection"
        params.params = ReqParams.Params()
        params.params.data_type = "11"
        params.params.p = page.toString()
        params.params.page_size = "20"
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // The response is parsed as InfomationImageListBean and delivered to this fragment's own
        // callback methods, with the caller's tag and msg passed through unchanged.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, InfomationImageListBean::class.java, tag, msg, this)
    }

    /**
     * 设置适配器
     */
    override fun setRecyclerAdaoter(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        // Setup runs only on the first call. Every later call skips straight to the data update in
        // the else branch.
        if (mClothesAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(ktContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            mRecycler?.layoutManager = linearLayoutManager
            // The decoration asks this listener for a group name at each adapter position, and the
            // listener returns the row's add_time formatted as yyyy-MM-dd. A null adapter, empty
            // data, a position past the end or any thrown exception gives "" instead of crashing
            // while the list draws.
            val book = StickyDecoration.Builder
                    .init(GroupListener { position ->
                        try {
                            if (mClothesAdapter != null) {
                                // Bounds check against the current data size. For example, with 3
                                // rows, position 3 fails this test and returns "".
                                if (mClothesAdapter?.data != null && mClothesAdapter?.data?.isNotEmpty() == true && position < mClothesAdapter?.data?.size ?: 0) {
                                    if (mClothesAdapter?.data != null && mClothesAdapter?.data?.isNotEmpty()!! && position < mClothesAdapter?.data!!.size) {
                                        val data = DateUtils.timeStamp2Date(mClothesAdapter?.data?.get(position)?.add_time, "yyyy-MM-dd")
                                        data
                                    } else {
                                        ""
                                    }
                                } else {
                                    ""
                                }
                            } else {
                                ""
                            }
                        } catch (e: java.lang.Exception) {
                            ""
                        }

                    })
                    .setGroupBackground(resources.getColor(R.color.color_f7f7f7))
                    .setGroupHeight(SizeUtils.dp2px(35f))
                    .setDivideColor(Color.TRANSPARENT)
                    .setDivideHeight(SizeUtils.dp2px(0f))
                    .setGroupTextColor(Color.parseColor("#666666"))
                    .setGroupTextBold(android.graphics.Typeface.BOLD)
                    .setGroupTextSize(SizeUtils.sp2px(12f))
                    .setTextSideMargin(SizeUtils.dp2px(0f))
                    .isAlignLeft(true)
                    .build()
            book.isCenter = true
            mRecycler?.addItemDecoration(book)
            // The adapter wraps the list from this first call. Later pages reach it through
            // addData or setNewData below.
            mClothesAdapter = ClothesCollectionNewSubjectAdapter(R.layout.v7_3_shoes_item_foot_print_delete, list)
            // Connects the adapter's row-tap and delete actions to this fragment's overridable
            // methods, so subclasses or changes there take effect without touching the adapter.
            mClothesAdapter?.setOnEnteryDetialsSubjectListener(object : ClothesCollectionNewSubjectAdapter.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    doToDetailsToEntery(item)
                }

                override fun deleteFootPrint(item: InfomationImageListBean.ResultBean.ListBean?) {
                    doDeleteFromServer(item)
                }

            })
            // Binding and the empty view are tried together. If bindToRecyclerView throws,
            // setEmptyView is skipped and the exception is ignored. The adapter is still attached
            // directly on the next line.
            try {
                mClothesAdapter?.bindToRecyclerView(mRecycler)
                mClothesAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: java.lang.Exception) {
            }

            mRecycler?.adapter = mClothesAdapter
        } else {
            // When loadMore is true, the page is appended after the existing rows. When it is
            // false, all rows are replaced by this list.
            if (loadMore) {
                mClothesAdapter?.run {
                    mClothesAdapter?.addData(list)
                }
            } else {
                mClothesAdapter?.setNewData(list)
            }
        }
    }

    /**
     * 根据模板类型进入详情页
     */
    override fun doToDetailsToEntery(item: InfomationImageListBean.ResultBean.ListBean) {
        // Only an item whose isRight.isRightB is exactly true can be opened. A null isRight, or a
        // null or false flag, shows a toast and returns without navigating.
        if (item.isRight?.isRightB != true) {
            ToastUtils.showShort("\u60a8\u5f53\u524d\u6743\u9650\u4e0d\u8db3,\u65e0\u6cd5\u6d4f\u89c8~")
            return
        }
        // temp_type "1", "2" and "3" all open DetailsPinjieImageActivity, with type extra "0", "1"
        // and "3" respectively. "5" opens the folder screen when item.type is "1" and the theme
        // screen otherwise. "6" opens the book list and "8" opens the video screen. "7" or any
        // other value does nothing.
        when (item.temp_type) {
            "1" -> {
                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                intent.putExtra("type", "0")
                // The whole bean is passed under the "item" key, with "channel" alongside it.
                intent.putExtra("item", item as Serializable)
                intent.putExtra("channel", item.channel)
                startActivity(intent)
            }
            "2" -> {
                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                intent.putExtra("type", "1")
                intent.putExtra("item", item as Serializable)
                intent.putExtra("channel", item.channel)
                startActivity(intent)
            }
            "3" -> {
                val intent = Intent()
                intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                intent.putExtra("type", "3")
                intent.putExtra("item", item as Serializable)
                intent.putExtra("channel", item.channel)
                startActivity(intent)
            }
            "5" -> {
                val intent = Intent()
                if (TextUtils.equals(item.type, "1")) {
                    intent.setClass(ktContext, DetailsThemeFolderImageActivity::class.java)
                } else {
                    intent.setClass(ktContext, DetailsThemeImageActivity::class.java)
                }
                intent.putExtra("item", item as Serializable)
                intent.putExtra("channel", item.channel)
                startActivity(intent)
            }
            "6" -> {
                val intent = Intent()
                intent.setClass(ktContext, DetailsShoesBookListActivity::class.java)
                intent.putExtra("item", item as Serializable)
                intent.putExtra("channel", item.channel)
                startActivity(intent)
            }
            "7" -> {
            }
            "8" -> {
                val intent = Intent(ktContext, DetailsVideoActivity::class.java)
                intent.putExtra("channel", item.channel)
                intent.putExtra("item", item as Serializable)
                startActivity(intent)
            }
        }
    }

    /**
     * 取消收藏
     */
    override fun doDeleteFromServer(item: InfomationImageListBean.ResultBean.ListBean?) {
        // Sends func delFav with the item's id and the current page. If item is null, id is null
        // and none of the data_type branches below match.
        val params = ReqParams()
        params.controller = "UserCenter"
        params.func = "delFav"
        params.params = ReqParams.Params()
        params.params.p = page.toString()
        params.params.id = item?.id
        // data_type follows the same temp_type split as navigation. Types 1 to 3 send "2", type 5
        // sends "1" when item.type is "1" and "2" otherwise, and types 6 and 8 send "1". Type 7 or
        // an unknown type leaves data_type unset. For example, temp_type "5" with type "0" sends
        // "2".
        when (item?.temp_type) {
            "1" -> params.params.data_type = "2"
            "2" -> params.params.data_type = "2"
            "3" -> params.params.data_type = "2"
            "5" -> {
                if (TextUtils.equals(item?.type, "1")) {
                    params.params.data_type = "1"
                } else {
                    params.params.data_type = "2"
                }
            }
            "6" -> params.params.data_type = "1"
            "7" -> {
            }
            "8" -> params.params.data_type = "1"
        }
        val json = Gson().toJson(params)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        // Uses the fixed tag 1011 and msg "1" with an inline listener. The result therefore goes
        // only to this listener and not to the fragment's list-loading callbacks.
        ProxyRetrefit.getInstance().postParamsNoToast(mContext, call, BaseResponse::class.java, 1011, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(entity: BaseResponse?, json: String?) {
                if (mClothesAdapter != null) {
                    // The row is removed only after the server reports success. On a network or
                    // server error, the list is left unchanged and only a toast is shown.
                    mClothesAdapter?.removeItem(item)
                }
                ToastUtils.showShort("\u5220\u9664\u6536\u85cf\u6210\u529f!")
            }

            override fun onNetError(tag: Int, desc: String?) {
                ToastUtils.showShort("\u7f51\u7edc\u51fa\u9519\u4e86!")
            }

            override fun onServerError(tag: Int, desc: String?) {
                ToastUtils.showShort("\u5220\u9664\u6536\u85cf\u5931\u8d25!")
            }
        })
    }

}
