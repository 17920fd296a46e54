/*
 * Binds each OftenUseBean.ResultBean into a two-column card for the shoes-and-bags list, with an
 * image, a title and a tag icon. convert sizes the card from the screen width and sets margins by
 * position. A tag tap turns the item's JSON params into filter extras for
 * ConditionFilterScanEditActivity, marked with is_shoes_filter. A card tap calls
 * InformationFragmentFactory.caculateOftenuse, then opens XbDetailActivity when params hold a
 * brand_id and otherwise calls the listener. Both tap handlers catch any exception, log it and
 * show a toast. removeOneOftenUse edits mData in place and refreshes the whole list.
 */
package com.talravel.app.android.adapter.ktadapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.OftenUseBean
import com.talravel.app.android._view.information.InformationFragmentFactory
import com.talravel.app.android._view.information.clothes.ConditionFilterScanEditActivity
import com.talravel.app.android._view.information.detail.XbDetailActivity
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

class FashionShoesBagsOftenUseAdapter(layoutResId: Int, data: List<OftenUseBean.ResultBean>) : BaseQuickAdapter<OftenUseBean.ResultBean, BaseViewHolder>(layoutResId, data) {
    /**
     * Set directly or through setOnCollectionClickedListener; it is only called from a card tap
     * whose params have no brand_id.
     */
    var listener: OnCollectionClickedListener? = null

    override fun convert(helper: BaseViewHolder, item: OftenUseBean.ResultBean) {
        // Half the tag background's height is used below so the tag is centred on the image's
        // bottom edge.
        val drawable = mContext.resources.getDrawable(R.drawable.biao_qian_bg)
        val biaoqianBgHeight = drawable.intrinsicHeight
        val halfHeight = biaoqianBgHeight / 2

        val simpleDraweeView = helper.getView<SimpleDraweeView>(R.id.often_user_image)
        val layoutParams = simpleDraweeView?.layoutParams
        // Two columns share the screen width after 30dp of margins: 10dp on each outer side plus
        // 5dp+5dp between cards. For example, 1080px at 3x density gives (1080-90)/2 = 495px wide
        // and 495*0.65 = 321px high.
        layoutParams?.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2
        layoutParams?.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2 * 0.65).toInt()
        val imgPath = "" + item.img
        // Paths that are empty or do not start with "http" are treated as relative and prefixed
        // with the image host.
        ImageLoadUtils.loadImage(simpleDraweeView, if (TextUtils.isEmpty(imgPath) || !imgPath.startsWith("http")) "http://images.example" + imgPath else imgPath)

        val imgTag = helper.getView<ImageView>(R.id.biaoqian)

        val tagLayoutParams = imgTag.layoutParams as RelativeLayout.LayoutParams
        // The top margin is the image height minus half the tag height, e.g. 321 - 30 = 291px for
        // a 60px-tall tag background.
        tagLayoutParams.setMargins(0, ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2 * 0.65).toInt() - halfHeight, SizeUtils.dp2px(8f), 0)


        imgTag.setOnClickListener {
            try {
                val intent = Intent(mContext, ConditionFilterScanEditActivity::class.java)
                // Gson parses untyped JSON numbers as Double, so a column of 7 arrives as 7.0 and
                // is turned into "7" by stripping ".0".
                val map = Gson().fromJson(item.params.toString(), Map::class.java)

                intent.putExtra("channel", map?.get("channel").toString().replace(".0", ""))
                intent.putExtra("column", map?.get("column").toString().replace(".0", ""))
                intent.putExtra("subcolumn", map?.get("subcolumn").toString().replace(".0", ""))
                intent.putExtra("tag_id_often_use", item.id)



                // Every key other than channel, column and subcolumn becomes a filter, with keys
                // in filter_key and values in filter_id at the same index.
                val mutableListOf = mutableListOf<String>()
                val ids = mutableListOf<String>()
                for (entry in map.entries) {
                    if (!TextUtils.equals(entry.key.toString(), "channel") && !TextUtils.equals(entry.key.toString(), "column") && !TextUtils.equals(entry.key.toString(), "subcolumn")) {
                        mutableListOf.add(entry.key.toString())
                        val value = entry.value
                        // Whole-number Doubles lose their fraction, e.g. 12.0 becomes "12"; other
                        // values use toString and are not trimmed here.
                        ids.add(if (value is Double && !value.isInfinite() && value % 1.0 == 0.0) value.toLong().toString() else value.toString())
                        LogUtils.e("biaoqian--->${entry.key}   ${entry.value}")
                    }
                }
                // On the JVM, mutableListOf creates a java.util.ArrayList, so this cast succeeds.
                intent.putStringArrayListExtra("filter_key", mutableListOf as ArrayList<String>)
                intent.putStringArrayListExtra("filter_id", ids as ArrayList<String>)
                intent.putExtra("tag_id_often_use_ttagtagta", item.name)
                // Tells the filter screen that these filters come from the shoes-and-bags list.
                intent.putExtra("is_shoes_filter", true)
                mContext.startActivity(intent)
            } catch (ex: Exception) {
                // Any failure, such as params that are not a JSON object, is logged with the
                // exception text before the toast.
                LogUtils.e("出错了--->"+ex.toString())
                ToastUtils.showShort("出错了!")
            }
        }
        val constraintLayout = helper.getView<RelativeLayout>(R.id.datu_root_use_often)
        val layoutParams1 = constraintLayout?.layoutParams as RecyclerView.LayoutParams

        // Positions 0 and 1 form the first row and get a 10dp top margin. After that, even
        // positions are the left column (10dp left, 5dp right) and odd positions the right column
        // (5dp left, 10dp right).
        if (helper.layoutPosition == 0) {
            layoutParams1.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
        } else if (helper.layoutPosition == 1) {
            layoutParams1.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(5f))
        } else {
            if (helper.layoutPosition.rem(2) == 0) {
                layoutParams1.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(5f))
            } else {
                layoutParams1.setMargins(SizeUtils.dp2px(5f), SizeUtils.dp2px(5f), SizeUtils.dp2px(10f), SizeUtils.dp2px(5f))
            }
        }

        // Concatenating with "" means a null name shows as the text "null".
        helper.setText(R.id.ofter_title, "" + item.name)

        constraintLayout?.setOnClickListener {
            // Passes true, and runs before params are parsed, so it happens even when parsing
            // fails below.
            InformationFragmentFactory.caculateOftenuse(item.id,mContext,true)
            try {
                // A null parse result is turned into an exception, so it reaches the catch below
                // and shows the toast instead of silently doing nothing.
                val map = Gson().fromJson(item.params.toString(), Map::class.java)
                        ?: throw TypeCastException("null cannot be cast to non-null type kotlin.collections.Map<K, *>")
                // A brand_id key sends the tap to the brand detail screen and skips the listener;
                // without it, the listener gets the raw params string and the type.
                if (map.containsKey("brand_id")) {
                    val intent = Intent()
                    intent.putExtra("channel", map["channel"].toString().replace(".0", ""))
                    intent.putExtra("column", map["column"].toString().replace(".0", ""))
                    intent.putExtra("subcolumn", map["subcolumn"].toString().replace(".0", ""))

                    // If brand_id is not a Double, such as a JSON string, the fallback uses its
                    // text with ".0" stripped.
                    LogUtils.e("brand_id--->${map["brand_id"]}")
                    // brand_id is a Double in the parsed map, so it is converted to a whole number here.
                    intent.putExtra("brand_id_details", (map["brand_id"] as? Double)?.toLong()?.toString() ?: map["brand_id"].toString().replace(".0", ""))
                    intent.setClass(mContext, XbDetailActivity::class.java)
                    mContext.startActivity(intent)
                } else {
                    listener?.onCollectionClicked(item.params.toString(), item.type)
                }
            } catch (ex: Exception) {
                // Covers both parsing and navigation failures in the card tap.
                LogUtils.e("出错了--->"+ex.toString())
                ToastUtils.showShort("出错了!")
            }
        }
    }

    /**
     * Scans all of mData for an item whose id equals the given one, where null matches null; with
     * duplicates, the last match's index wins. The full refresh rebinds every card, so the
     * position-based margins follow the shifted items.
     */
    fun removeOneOftenUse(id: String?) {
        val listData = mData
        var index = -1
        for (i in 0 until listData.size) {
            if (TextUtils.equals(listData[i].id, id)) {
                index = i
            }
        }
        if (index != -1) {
            val tBean = listData[index]
            listData.remove(tBean)
            notifyDataSetChanged()
        }
    }

    fun setOnCollectionClickedListener(ll: OnCollectionClickedListener) {
        this.listener = ll
    }

    /**
     * Receives the tapped item's params as a JSON string, plus its type.
     */
    interface OnCollectionClickedListener {
        fun onCollectionClicked(params: String, type: String?)
    }
}
