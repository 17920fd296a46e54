/*
 * Binds the rows of a subject list with two view types: type 3 is an empty square placeholder, and
 * type 8 is a subject card with a cover, title, brand text, season and area, view count and
 * publish date. A mask overlay covers each card unless finalRight has been set through
 * setImageRight(Boolean), which also rebinds every row. Which mask child shows depends on the
 * right type that AppManager holds for channnelId, so setColumnId should run before rows are
 * bound. A title turns grey once its id is recorded in ScanHistoryUtils under mTitleKey. A tap
 * records the id only while the mask is hidden, and then hands the item to the registered
 * listener.
 */
package com.talravel.app.android._av7.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.utils.DateUtils
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ScanHistoryUtils
import com.talravel.app.android.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView

class InfomationSubjectStyleAdapterV7 constructor( list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>) :
    BaseMultiItemQuickAdapter<InfomationImageListBean.ResultBean.ListBean, BaseViewHolder>(list) {
    /**
     * Called on every card tap; while null, a tap can only update the read history.
     */
    private var detailsListener: InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener? = null
    private var channelRight: Boolean = false
    private var columnIdRight: Boolean = false
    private var isTry: Boolean = false
    private var buyVip: Boolean = false
    private var devicedRight: Boolean = false
    /**
     * Key looked up in AppManager's channel right-type map while a card is bound; set through
     * setColumnId.
     */
    private var channnelId: String? = ""
    private var columnId: String? = ""
    /**
     * When true, the mask is hidden on every card, so taps also mark the item as read.
     */
    private var finalRight: Boolean = false
    /**
     * Key under which read ids are kept in ScanHistoryUtils; replaced through setTitleKey.
     */
    private var mTitleKey: String = "001"

    /**
     * Receives the tapped item so the caller can open the subject details.
     */
    interface OnEnteryDetialsSubjectListener {
        fun onEnteryDetails( item: InfomationImageListBean.ResultBean.ListBean )
    }

    /**
     * The item may be null, so every field is read with safe calls.
     */
    override fun convert( helper: BaseViewHolder, item: InfomationImageListBean.ResultBean.ListBean? ) {
        // 类型 3 为占位项，只设置尺寸
        if (helper.itemViewType == 3) {
            val leftEmptyView = helper.getView<View>(R.id.left_empty_view)
            // The placeholder is a square 34% of the screen width, e.g. 1080 px gives 367.2,
            // truncated to 367 px for both sides.
            val mLl = (ScreenUtils.getScreenWidth() * 0.34).toInt()
            val layoutParams = leftEmptyView.layoutParams
            layoutParams.width = mLl
            layoutParams.height = mLl
            leftEmptyView.layoutParams = layoutParams
        } else {
            val simple =
                helper.getView<SimpleDraweeView>(R.id.v7_subject_list_item)
            ImageLoadUtils.loadImage(simple, item?.title_picture)
            val root = helper.getView<LinearLayout>(R.id.v7_subject_root)

            val mengcengContainer = helper.getView<LinearLayout>(R.id.mengcengContainer)
            val mengceng = helper.getView<ImageView>(R.id.mengceng)
            val mengcengText = helper.getView<TextView>(R.id.mengceng_text)
            if (finalRight) {
                mengcengContainer?.visibility = View.GONE
            } else {
                val nInSPCustom = AppManager.getInstance()
                // Right type "4" shows the text label instead of the mask image; a missing key or
                // any other value shows the image, and the container is visible in both cases.
                if (nInSPCustom.getChannelRightTypeList().containsKey(channnelId) && TextUtils.equals(
                        AppManager.getInstance().getChannelRightTypeList().get(
                            channnelId
                        ), "4"
                    )
                ) {
                    mengceng.visibility = View.GONE
                    mengcengText.visibility = View.VISIBLE
                } else {
                    mengceng.visibility = View.VISIBLE
                    mengcengText.visibility = View.GONE
                }
                mengcengContainer?.visibility = View.VISIBLE
            }
            val title =
                helper.getView<TextView>(R.id.v7_subject_list_title)
            title.text = "${item?.title}"

            // A null id is concatenated into the text "null", which is then used as the history
            // key.
            if (ScanHistoryUtils.isScaned(mTitleKey, item?.id + "")) {
                title.setTextColor(mContext.resources.getColor(R.color.color_666666))
            } else {
                title.setTextColor(mContext.resources.getColor(R.color.color_000000))
            }
            val desc = helper.getView<TextView>(R.id.v7_subject_list_desc)
            if (TextUtils.isEmpty(item?.tag_base?.brand_more)) {
                desc.setVisibility(View.GONE)
            } else {
                desc.setVisibility(View.VISIBLE)
                // Commas become two spaces, e.g. "A,B" shows as "A  B".
                desc.text = (item?.tag_base?.brand_more + "").replace(",", "  ")
            }
            val type = helper.getView<TextView>(R.id.v7_subject_list_area)
            val builder = StringBuilder()
            // Both parts give "Spring | Asia"; season only gives "Spring | ", which the check
            // below trims to "Spring"; without a season, any " | " is stripped from the area text.
            var finalMArea =
                builder.append(if (item?.tag_base?.season.isNullOrEmpty()) "" else item?.tag_base?.season + " | ")
                    .append(item?.tag_base?.area ?: "").toString()
            if (!TextUtils.isEmpty(item?.tag_base?.season)) {
                if (TextUtils.isEmpty(item?.tag_base?.area)) {
                    finalMArea = finalMArea.replace(" | ", "")
                }
            } else {
                finalMArea = finalMArea.replace(" | ", "")
            }

            type.setText("" + finalMArea)
            val mArea =
                helper.getView<TextView>(R.id.subject_scan)
            // A null view count shows as "0".
            mArea.setText("" + (item?.pv ?: "0"))
            val mTime =
                helper.getView<TextView>(R.id.subject_time)
            mTime.setText("" + DateUtils.timeStamp2Date(item?.publish_time, "yyyy-MM-dd"))
            // A new listener is set on every bind, replacing the one left on a recycled view, so
            // each tap uses this row's item.
            root.setOnClickListener( object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The title is greyed here right away because the row is not rebound after the
                    // history changes.
                    if (mengcengContainer.visibility == View.GONE) {
                        title.setTextColor(mContext.resources.getColor(R.color.color_666666))
                        ScanHistoryUtils.updataScanHistory(mTitleKey, item?.id)
                    }


                    // A null item is replaced by a new empty ListBean, so the listener never
                    // receives null.
                    detailsListener?.onEnteryDetails(item ?: InfomationImageListBean.ResultBean.ListBean())
                }
            })

        }
    }



    /**
     * 进入专题详情
     */
    fun setOnEnteryDetialsSubjectListener( ll: InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener ) {
        this.detailsListener = ll
    }

    /**
     * Sets isFav on every bean whose id matches; "1" gives true, and any other status, including
     * null, gives false. No refresh is triggered here.
     */
    fun upDateItemStatus(
         id: String?,
         status: String?
    ) {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (TextUtils.equals(status, "1")) {
                    bean.isFav = true
                } else {
                    bean.isFav = false
                }
            }
        }
    }

    fun setImageRight(
         channelRight: Boolean?, columnIdRight: Boolean?,
        isTry: Boolean?,
        buyVip: Boolean,
        devicedRight: Boolean
    ) {
        // Null arguments are stored as false.
        this.channelRight = channelRight ?: false
        this.columnIdRight = columnIdRight ?: false
        this.isTry = isTry ?: false
        this.buyVip = buyVip
        this.devicedRight = devicedRight

    }

    /**
     * Sets the flag that hides the mask and rebinds all rows so the change shows at once.
     */
    fun setImageRight(devicedRight: Boolean) {
        this.finalRight = devicedRight
        notifyDataSetChanged()
    }

    /**
     * Maps view types to layouts; each item's type must be 3 or 8.
     */
    init {
        addItemType(3, R.layout.v7_item_find_page_article_placeholder)
        addItemType(8, R.layout.v7_item_info_subject_layout)
    }

    fun setTitleKey( titleKey: String) {
        this.mTitleKey = titleKey
    }

    fun setColumnId(
         mCurrentColumn: String?,
         mCurrentChannel: String?
    ) {
        this.columnId = mCurrentColumn
        // These values are read only at bind time, so rows bound earlier keep their old mask until
        // they are rebound.
        this.channnelId = mCurrentChannel
    }
}
