/*
 * Shows the user's collected pictures in a two-column grid, loaded page by page through
 * BloggerCollectionPresenter, and lets them act on a single picture. initData requests the first
 * page. The presenter answers through loadRecyclerImageList, showDataContainer and hideLoading,
 * while the refresh and load-more gestures move the page counter. When fromX is 1, tapping an item
 * opens a detail screen. Otherwise the tapped item's ids are saved into fields and an action popup
 * opens; its buttons, and the later cancelItemSuccess and changeTagSuccess callbacks, all read
 * those same fields. EventBus messages trigger a reload or apply a tag filter.
 */
package com.talravel.app.android._view.kt

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._contract.ktcontract.BloggerCollectionContract
import com.talravel.app.android._presenter.kt_presenter.BloggerCollectionPresenter
import com.talravel.app.android._view.blogger.BloggerAllTagActivity
import com.talravel.app.android._view.blogger.BloggerPicDetailsActivity
import com.talravel.app.android._view.blogger.MyGalleryActivity
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew
import com.talravel.app.android.adapter.ktadapter.BloggerCollectionAdapter
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.BloggerTagBean
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.WeakDataHolder
import com.talravel.app.android.view.BloggerFilterPopupWindow
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BloggerCollectionActivity : BaseActivity(), BloggerCollectionContract.BloggerCollectionView {

    var mList: RecyclerView? = null
    var mDataContainer: RelativeLayout? = null
    var mNodata: LinearLayout? = null
    var bloggerCollectionPresenter: BloggerCollectionPresenter? = null
    var bloggerCollectionAdapter: BloggerCollectionAdapter? = null
    /**
     * Read from the "from_inspriation" extra. A value of 1 picks the alternate item layout, hides
     * the title bar's right button and makes item taps open the detail screen instead of the
     * popup.
     */
    var fromX = 0
    var popupWindow: PopupWindow? = null
    var bloggerFilterPopupWindow: BloggerFilterPopupWindow? = null
    /**
     * Maps tag name to tag id for the most recent tag choice; changeTagSuccess hands it to the
     * adapter to relabel the item. It starts non-null and is only cleared, never set to null,
     * which is what the !! in changeTagSuccess relies on.
     */
    private var propertyType: HashMap<String, String>? = HashMap()
    private var mLableId: String? = ""
    private var mlable_name: String? = ""
    /**
     * Starts at 1. Load more increments it before requesting, while refresh and the filter event
     * reset it to 1.
     */
    var page: Int = 1
    /**
     * Stays -1 until an item is tapped in popup mode; the popup's cancel-collection button checks
     * for -1.
     */
    var mPostion: Int? = -1
    /**
     * imageId, imageNumIdS, mLableId and mlable_name hold the last tapped item. Popup buttons and
     * presenter callbacks read them when they run, so they always act on the most recently tapped
     * item.
     */
    var imageId: String? = ""
    var imageNumIdS: String? = ""

    /**
     * Tag filter passed with every data request. It is empty until a
     * "blogger_collection_filter_tag_01" event sets it.
     */
    var labId: String = ""

    /**
     * Returning true makes the base class register for events; scanModeMessage receives nothing
     * without it.
     */
    override fun needRegisterEvent(): Boolean {
        return true
    }

    override fun initPresenter() {
        bloggerCollectionPresenter = BloggerCollectionPresenter(this)
    }

    override fun setLayout(): Int {
        return R.layout.activity_blogger_collection_layout
    }

    override fun initView() {
        mList = findViewById(R.id.blogger_list)
        mNodata = findViewById(R.id.server_no_data)
        mDataContainer = findViewById(R.id.blogger_data_container)
    }

    override fun initData() {
        // fromX must be set before the first request, because it is passed to the presenter and
        // later decides which adapter layout loadRecyclerImageList builds.
        fromX = this.intent.getIntExtra("from_inspriation", 0)
        bloggerCollectionPresenter?.getCollectionData(100, "-1", page, labId, fromX)
        initListener()
        if (fromX == 1) {
            findViewById<CommonTitleBar>(R.id.titlebar_blogger_collection)?.rightImageButton?.visibility = View.GONE
        }
    }

    fun initListener() {
        // Each gesture passes its own request code to the presenter, so the two kinds of response
        // can be told apart.
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                page++
                bloggerCollectionPresenter?.getCollectionData(200, "1", page, labId, fromX)
            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                page = 1
                bloggerCollectionPresenter?.getCollectionData(300, "1", page, labId, fromX)
            }
        })

        findViewById<ImageView>(R.id.to_top)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                mList?.scrollToPosition(0)
            }
        })

        findViewById<CommonTitleBar>(R.id.titlebar_blogger_collection)?.setListener(object : CommonTitleBar.OnTitleBarListener {
            override fun onClicked(v: View?, action: Int, extra: String?) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish()
                } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    showFilterView()
                }
            }
        })
    }

    private fun showFilterView() {
        val intent = Intent(this, BloggerAllTagActivity::class.java)
        intent.putExtra("is_come_from_search", 2)
        startActivity(intent)
    }

    override fun loadRecyclerImageList(result: List<BloggerTagBean.ResultBean>, loadMore: Boolean) {
        if (bloggerCollectionAdapter == null) {
            // Only the first result builds the layout manager and adapter, whatever loadMore says.
            // Later results append when loadMore is true and replace the list otherwise.
            mList?.layoutManager = GridLayoutManager(this, 2)
            if (fromX == 1) {
                bloggerCollectionAdapter = BloggerCollectionAdapter(R.layout.item_blogger_list_layout_inspira, result, 1)
            } else {
                bloggerCollectionAdapter = BloggerCollectionAdapter(R.layout.item_blogger_list_layout, result, 0)
            }

            bloggerCollectionAdapter?.setOnCollectionClickedListener(object : BloggerCollectionAdapter.OnCollectionClickedListener {

                // The adapter calls this when deleting its last item, which swaps the grid for the
                // empty view.
                override fun onDeleteToEmpty() {
                    showDataContainer(false)
                }

                override fun onCollectionClicked(position: Int, image_id: String?, lableId: String?, lable_name: String?, imageNumId: String?) {
                    LogUtils.e("onCollectionClicked  " + position + "  " + image_id + "   " + lableId)
                    if (fromX == 1) {
                        // The detail screen gets the whole current list through WeakDataHolder
                        // under "DetailList", not through the intent, along with the tapped
                        // position, page and list size.
                        val dataList = bloggerCollectionAdapter?.getDataList()
                        val mIntent = Intent()
                        try {
                            mIntent?.putExtra("position", position)
                        } catch (e: Exception) {

                        }
                        mIntent.putExtra("page", page)
                        mIntent.putExtra("detail_type", 3)
                        mIntent.getBooleanExtra("is_from_list", false)
                        mIntent.setClass(mContext, PicDetailsActivityNew::class.java)
                        mIntent.putExtra("pic_count", dataList?.size.toString())
                        mIntent.putExtra("IS_SPIRATION_LIST", true)
                        WeakDataHolder.getInstance().saveData("DetailList", dataList)
                        startActivity(mIntent)
                    } else {
                        // The ids are stored before the popup opens because its buttons read them
                        // at click time.
                        mPostion = position
                        imageId = image_id
                        imageNumIdS = imageNumId
                        mLableId = lableId
                        mlable_name = lable_name
                        showOnItemClickPopupWindow(position)
                    }
                }
            })
            mList?.adapter = bloggerCollectionAdapter
        } else {
            if (loadMore) {
                bloggerCollectionAdapter?.addData(result)
            } else {
                bloggerCollectionAdapter?.setNewData(result)
            }
        }
    }

    /**
     * The popup is inflated once and then reused. Its listeners read the activity fields rather
     * than position, so reopening it for another item needs no rebinding.
     */
    fun showOnItemClickPopupWindow(position: Int) {
        if (popupWindow == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_bloger_collection_clicked_layout, null)
            val bglTransprent = ColorDrawable(Color.TRANSPARENT)
            // Fills the whole window; the transparent area behind the menu is the empty view that
            // dismisses it on tap.
            popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.findViewById<View>(R.id.blogger_collection_empty_view).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                }
            })

            val addToGallery = view.findViewById<TextView>(R.id.add_to_gallery)
            addToGallery.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                    val intent = Intent(this@BloggerCollectionActivity, MyGalleryActivity::class.java)
                    intent.putExtra("imageId", imageId)
                    startActivity(intent)
                }
            })

            view.findViewById<TextView>(R.id.blogger_tag_changed).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                    //弹出筛选选择
                    bloggerFilterPopupWindow = BloggerFilterPopupWindow(this@BloggerCollectionActivity)
                    // The selection lists are reached through the class rather than the instance,
                    // so they are shared. They are cleared before each new filter so earlier
                    // choices do not show up as preselected.
                    BloggerFilterPopupWindow.selectedIdList.clear()
                    BloggerFilterPopupWindow.selectedTagList.clear()

                    bloggerFilterPopupWindow?.setOnTagChooedListener(object : BloggerFilterPopupWindow.OnTagChooedListener {
                        override fun OnTagChooessed(id: MutableList<String>?, name: MutableList<String>?) {
                            propertyType?.clear()
                            // id is asserted non-null here, so a null id list throws before any
                            // request is sent.
                            for (i in id!!.indices) {
                                LogUtils.e("OnTagChooessed =${name?.get(i)}")
                                LogUtils.e("OnTagChooessed =${id[i]}")
                            }
                            LogUtils.e("OnTagChooessed =   1  id  " + name?.size)
                            LogUtils.e("OnTagChooessed =   1  name  " + id.size)
                            // The name-to-id map is filled only when both lists have the same
                            // length. For example, ids [a, b] with names [x, y] give {x=a, y=b}.
                            // If the lengths differ the map stays empty, but the ids are still
                            // sent below.
                            if (name != null && id.size == name.size) {
                                for (i in id.indices) {
                                    (propertyType)?.put(name[i], id[i])
                                }
                            }

                            // Sends the chosen ids for the tapped image; on success
                            // changeTagSuccess applies propertyType to that image's item.
                            bloggerCollectionPresenter?.changedTags(id,imageId,500)
                            LogUtils.e("OnTagChooessed =" + propertyType?.size)
                            try {
                                BloggerFilterPopupWindow.selectedIdList.clear()
                                BloggerFilterPopupWindow.selectedTagList.clear()
                            } catch (e: Exception) {
                            }
                        }
                    })
                    // Preselects the tapped item's current label, if it has one, before loading
                    // the tag list from the server.
                    if (!TextUtils.isEmpty(mLableId)) {
                        bloggerFilterPopupWindow?.initSelectedId(mLableId, mlable_name)
                    }
                    bloggerFilterPopupWindow?.getFilterServerData()
                    bloggerFilterPopupWindow?.show()
                }
            })

            view.findViewById<TextView>(R.id.blogger_collection_cancel).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                    // Cancels the collection only once an item has been tapped; -1 means nothing
                    // has been tapped yet.
                    if (mPostion == -1) {
                    } else {
                        bloggerCollectionPresenter?.cancelCollection(imageId)
                    }
                }
            })

            view.findViewById<TextView>(R.id.blogger_collection_orgrinal).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                    val intent = Intent(this@BloggerCollectionActivity, BloggerPicDetailsActivity::class.java)
                    // The position is sent as a string. The adapter's data goes through
                    // WeakDataHolder under "BloggetRec" instead of the intent.
                    intent.putExtra("position", mPostion.toString())
                    intent.putExtra("type",5)
                    val bundle = Bundle()
                    WeakDataHolder.getInstance().saveData("BloggetRec",bloggerCollectionAdapter?.getData())
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            })

            view.findViewById<TextView>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss()
                }
            })

            // The focusable popup, transparent background and slide animation are set only at
            // first build; later calls just show the existing window again.
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(bglTransprent)
            popupWindow?.animationStyle = R.style.PullUpDownPopupAnimation
            popupWindow?.showAsDropDown(findViewById<CommonTitleBar>(R.id.titlebar_blogger_collection))
        } else {
            popupWindow?.showAsDropDown(findViewById<CommonTitleBar>(R.id.titlebar_blogger_collection))
        }
    }

    /**
     * Removes the item whose id matches imageId, then posts "blogger_picture_cancel_rerefsh" so
     * other listeners can refresh.
     */
    override fun cancelItemSuccess() {
        bloggerCollectionAdapter?.deleteCancleItem(imageId)
        val bean = MessageBean()
        bean.messageType = "blogger_picture_cancel_rerefsh"
        EventBus.getDefault().post(bean)
    }

    /**
     * Closes the filter popup if it is still showing, then relabels the item matching imageId with
     * the name-to-id pairs stored by the tag listener.
     */
    override fun changeTagSuccess() {
        if (bloggerFilterPopupWindow != null) {
            if (bloggerFilterPopupWindow!!.isShowing()) {
                bloggerFilterPopupWindow?.dismiss()
            }
        }
        bloggerCollectionAdapter?.updataItemTag(propertyType!!,imageId)
    }

    /**
     * Runs on the main thread. A "refresh_blogger_collection" message reloads the current page
     * unless collectionOrFocus is true. A filter message stores its text as labId, resets to page
     * 1, reloads and marks the filter button red.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun scanModeMessage(messageBean: MessageBean) {
        LogUtils.e("refresh_blogger_collection " + " BloggerCollectionActivity ")
        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_collection")) {
            if (!messageBean.collectionOrFocus) {
                bloggerCollectionPresenter?.getCollectionData(300, "1", page, labId, fromX)
            }
        } else if (TextUtils.equals(messageBean.messageType, "blogger_collection_filter_tag_01")) {
            labId = messageBean.message
            page = 1
            bloggerCollectionPresenter?.getCollectionData(300, "-1", page, labId, fromX)
            findViewById<CommonTitleBar>(R.id.titlebar_blogger_collection)?.btnRight?.setImageResource(R.mipmap.filter_red)
        }
    }


    /**
     * Ends both the load-more and refresh indicators, since the base class does not know which
     * gesture started the request.
     */
    override fun hideLoading() {
        super.hideLoading()
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.finishRefresh()
    }

    /**
     * Shows exactly one of the data container and the empty-state view.
     */
    override fun showDataContainer(dataShow: Boolean) {
        if (dataShow) {
            mDataContainer?.visibility = View.VISIBLE
            mNodata?.visibility = View.GONE
        } else {
            mDataContainer?.visibility = View.GONE
            mNodata?.visibility = View.VISIBLE
        }

    }
}
