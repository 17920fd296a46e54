/*
 * Turns the response for the user center's collection preview into the state of two tiles.
 * onSuccess decides from the result list and the desc text whether collection data came back and
 * stores that in the fragment's isClothesCollectionDataBack flag. It then shows or hides the four
 * collection views, fills the left and right tiles from the first two list items, and attaches
 * click listeners that hold that list. A tile click goes through goToCollection, which opens a
 * detail screen chosen by the item's temp_type, but only when two stored preference values are
 * both "1". onServerError and onNetError set the same flag from their message text and toggle the
 * same views, and every handler calls the fragment's judgeAllBackDataStatus.
 */
package com.talravel.app.android._av7._view.user

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import com.facebook.drawee.view.SimpleDraweeView

import java.io.Serializable

// 如果[我的收藏]范围内没有一张内容，则将[我的收藏]的title隐藏
class CollDataCallback(private val fragment: UserCenterFragment) : StringCallBackListener<BaseResponse> {

    /**
     * The flag is true only when the list has at least one item and desc is non-empty and contains
     * none of the four listed substrings; for example, a two-item list whose desc contains "无"
     * still gives false and hides the section. The tiles below are filled from the list whatever
     * the flag is, so a hidden section can still hold titles and pictures. Views are reached
     * through requireView, so this must run while the fragment's view exists.
     */
    override fun onSuccess(entity: BaseResponse?, json: String?) {
        val listBean = entity as InfomationImageListBean
        val desc: String? = listBean.desc

        fragment.isClothesCollectionDataBack = listBean != null && listBean.result != null && listBean.result!!.list != null && !listBean.result!!
                .list!!.isEmpty() && desc != null && !TextUtils.isEmpty(desc) &&
                !desc.contains("没") &&
                (!desc.contains("没有")) &&
                !desc.contains("无") &&
                !desc.contains("暂无")
        // The flag is assigned before this call, so judgeAllBackDataStatus runs with this
        // response's result; here it is called before the visibility changes are made.
        fragment.judgeAllBackDataStatus()
        if (fragment.isClothesCollectionDataBack ) {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.GONE
        }
        // At most two items are used: index 0 fills the left tile and index 1 the right, and empty
        // strings are passed for any slot without an item. A five-item list shows only items 0 and
        // 1.
        val dataList = listBean.result?.list
        // A null list and an empty list are handled alike, blanking the text and picture of both
        // tiles.
        if (dataList == null || dataList.size == 0) {
            (fragment.requireView().findViewById<View>(R.id.collection_left_desc) as TextView).text = ""
            (fragment.requireView().findViewById<View>(R.id.collection_right_desc) as TextView).text = ""
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_left_pic) as SimpleDraweeView, "")
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_right_pic) as SimpleDraweeView, "")
        } else if (dataList.size == 1) {
            (fragment.requireView().findViewById<View>(R.id.collection_left_desc) as TextView).text = dataList[0].title
            (fragment.requireView().findViewById<View>(R.id.collection_right_desc) as TextView).text = ""
            // With exactly one item, the right tile gets empty text and an empty picture string,
            // which overwrites whatever an earlier response put there.
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_left_pic) as SimpleDraweeView, dataList[0].title_picture)
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_right_pic) as SimpleDraweeView, "")
        } else {
            (fragment.requireView().findViewById<View>(R.id.collection_left_desc) as TextView).text = dataList[0].title
            (fragment.requireView().findViewById<View>(R.id.collection_right_desc) as TextView).text = dataList[1].title
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_left_pic) as SimpleDraweeView, dataList[0].title_picture)
            ImageLoadUtils.loadImage(fragment.requireView().findViewById<View>(R.id.collection_right_pic) as SimpleDraweeView, dataList[1].title_picture)
        }

        (fragment.requireView().findViewById<View>(R.id.collection_left_pic) as SimpleDraweeView).setOnClickListener(LeftPicClickListener(this, dataList))
        (fragment.requireView().findViewById<View>(R.id.collection_right_pic) as SimpleDraweeView).setOnClickListener(RightPicClickListener(this, dataList))
    }

    /**
     * Click handler for the left tile; it keeps the list from the response that created it, and
     * each later response installs a new listener holding its own list in place of this one.
     */
    internal inner class LeftPicClickListener(val callback: CollDataCallback, val dataList: List<InfomationImageListBean.ResultBean.ListBean>?) : View.OnClickListener {

        override fun onClick(v: View) {
            // For a null or empty list, a newly constructed ListBean is passed instead of null, so
            // goToCollection decides from that object's temp_type.
            callback.goToCollection(if (dataList.isNullOrEmpty()) (
                    InfomationImageListBean.ResultBean.ListBean()) else (
                    dataList[0]))
        }
    }

    internal inner class RightPicClickListener(val callback: CollDataCallback, val dataList: List<InfomationImageListBean.ResultBean.ListBean>?) : View.OnClickListener {

        override fun onClick(v: View) {
            // The right tile needs at least two items; with zero or one, it passes a newly
            // constructed ListBean, just as the left tile does for an empty list.
            callback.goToCollection(if (dataList.isNullOrEmpty() || dataList.size == 1) (
                    InfomationImageListBean.ResultBean.ListBean()) else (dataList[1]))
        }
    }

    /**
     * Opens the detail screen for one collected item. It returns at once for a null item or an
     * empty temp_type, and it does nothing unless both preference values equal "1". Otherwise it
     * picks the target activity from temp_type and passes the item and its channel as extras.
     */
    fun goToCollection(item: InfomationImageListBean.ResultBean.ListBean?) {
        if (item == null || TextUtils.isEmpty(item.temp_type)) {
            return
        }
        // TextUtils.equals compares by content and gives false when only one side is null, so a
        // missing preference counts as not "1".
        val userHasV7Right = TextUtils.equals(SharedPrefsUtils.getString("is_v7_devices_has_right"), "1")
        val userHasBuyV7 = TextUtils.equals(SharedPrefsUtils.getString("IS_V7_HAS_BUY_VIP_VIP_7.0"), "1")

        if (userHasV7Right && userHasBuyV7) {
            // The empty check above guarantees that temp_type is non-null here. The values "1",
            // "2" and "3" all open DetailsPinjieImageActivity and differ only in the "type" extra
            // ("0", "1" and "3"); "7" shows a toast, and any value not listed falls through
            // without action.
            when (item.temp_type!!) {
                "1" -> {
                    val intent = Intent(fragment.ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "0")
                    // The cast selects the Serializable overload of putExtra, so the item is
                    // written into the intent as a serialized object; this requires ListBean to
                    // implement Serializable.
                    intent.putExtra("item", item as Serializable)
                    intent.putExtra("channel", item.channel)
                    fragment.startActivity(intent)
                }
                "8" -> {
                    val intent = Intent(fragment.ktContext, DetailsVideoActivity::class.java)
                    intent.putExtra("item", item as Serializable)
                    intent.putExtra("channel", item.channel)
                    fragment.startActivity(intent)
                }
                "5" -> {
                    val intent = Intent()
                    // For temp_type "5", an item whose type is exactly "1" opens the folder view;
                    // any other type, including null, opens the single theme view.
                    if (TextUtils.equals(item.type, "1")) {
                        intent.setClass(fragment.ktContext, DetailsThemeFolderImageActivity::class.java)
                    } else {
                        intent.setClass(fragment.ktContext, DetailsThemeImageActivity::class.java)
                    }
                    intent.putExtra("channel", item.channel)
                    intent.putExtra("item", item as Serializable)
                    fragment.startActivity(intent)
                }
                "6" -> {
                    val intent = Intent()
                    intent.setClass(fragment.ktContext, DetailsShoesBookListActivity::class.java)
                    intent.putExtra("item", item as Serializable)
                    intent.putExtra("channel", item.channel)
                    fragment.startActivity(intent)
                }
                "2" -> {
                    val intent = Intent(fragment.ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "1")
                    intent.putExtra("item", item as Serializable)
                    intent.putExtra("channel", item.channel)
                    fragment.startActivity(intent)
                }
                "3" -> {
                    val intent = Intent()
                    intent.setClass(fragment.ktContext, DetailsPinjieImageActivity::class.java)
                    intent.putExtra("type", "3")
                    intent.putExtra("item", item as Serializable)
                    intent.putExtra("channel", item.channel)
                    fragment.startActivity(intent)
                }
                "7" -> {
                    // For temp_type "7", no screen opens and the user only sees an error toast.
                    fragment.showToast("数据异常，请稍后重试")
                }
            }
        }
    }

    /**
     * A server error is judged only by its message text: any non-empty message that contains none
     * of the four listed substrings sets the flag true and shows the section. The tiles, their
     * pictures and their click listeners stay as the last success left them.
     */
    override fun onServerError(tag: Int, message: String?) {
        fragment.isClothesCollectionDataBack = message != null && !TextUtils.isEmpty(message) &&
                !message.contains("没") && !message.contains("没有") && !message.contains("无") && !message.contains("暂无")
        if (fragment.isClothesCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.GONE
        }
        // Here the fragment is told after the views are updated, which is the reverse of the order
        // in onSuccess and onNetError.
        fragment.judgeAllBackDataStatus()
    }

    /**
     * Applies the same rule as onServerError, this time to desc; for example, a null desc gives
     * false and hides the four views. The tiles and listeners are not touched.
     */
    override fun onNetError(tag: Int, desc: String?) {
        fragment.isClothesCollectionDataBack = desc != null && !TextUtils.isEmpty(desc) &&
                !desc.contains("没") && !desc.contains("没有") && !desc.contains("无") && !desc.contains("暂无")
        fragment.judgeAllBackDataStatus()
        if (fragment.isClothesCollectionDataBack) {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.VISIBLE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (fragment.requireView().findViewById<View>(R.id.btn_collection) as RelativeLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.ll_collection_container) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_left_collection) as LinearLayout?)?.visibility = View.GONE
            (fragment.requireView().findViewById<View>(R.id.btn_right_collection) as LinearLayout?)?.visibility = View.GONE
        }
    }

}
