/*
 * Shows the chosen filter conditions as removable entries. Tapping an entry's delete icon removes
 * the first entry with its id and reports its leftKey to the listener. When a delete, removerBeam
 * or clean leaves the list empty, onItemListClear is also called. addBean keeps at most one entry
 * per leftKey by replacing the earlier one.
 */
package com.talravel.app.android._av7.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android.entity.FilterRightCommonBean
import com.talravel.app.android.utils.SizeUtils

/**
 * 筛选条件adapter
 */
class FilterIdSelectedAdapter(resId: Int, list: ArrayList<FilterRightCommonBean>) : BaseQuickAdapter<FilterRightCommonBean, BaseViewHolder>(resId, list) {
    /**
     * While this is null, deletes and clears make no callbacks.
     */
    private var emptyListener: OnItemDeletyToEmpty? = null

    interface OnItemDeletyToEmpty {
        fun onItemListClear()
        fun onConditionDelete(leftKey: String)

    }

    override fun convert(helper: BaseViewHolder?, item: FilterRightCommonBean?) {
        val filterSelectText = helper?.getView<TextView>(R.id.filterSelectText)
        val filterRoot = helper?.getView<LinearLayout>(R.id.filter_root)
        val itemDelected = helper?.getView<ImageView>(R.id.delected_id)
        // An empty name shows a fixed label only when leftKey is "6"; other empty names show blank
        // text.
        if (TextUtils.isEmpty(item?.name) && TextUtils.equals(item?.leftKey, "6")) {
            filterSelectText?.text = "品牌"
        } else
            filterSelectText?.text = item?.name
        val params = filterRoot?.layoutParams as (RecyclerView.LayoutParams)
        // The first entry gets an 18sp left margin and the rest get 4sp.
        if (helper?.layoutPosition == 0) {
            params.setMargins(SizeUtils.sp2px(18f), 0, 0, 0)
        } else {
            params.setMargins(SizeUtils.sp2px(4f), 0, 0, 0)
        }
        // A null id becomes "-1", which only matches an entry whose id is "-1". onConditionDelete
        // runs after the removal, and therefore after any onItemListClear; it receives "" when
        // leftKey is null.
        itemDelected?.setOnClickListener {
            val removeId = item?.id ?: "-1"
            removePosition(removeId)
            emptyListener?.onConditionDelete(item?.leftKey ?: "")

        }


    }


    /**
     * Stopping right after the remove ends the iteration before the changed list is read again,
     * and it removes only the first match.
     */
    private fun removePosition(removeId: String) {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, removeId)) {
                mData.remove(bean)
                break
            }
        }
        if (mData.isEmpty()) {
            if (emptyListener != null) {
                emptyListener!!.onItemListClear()
            }
        }
        notifyDataSetChanged()
    }


    /**
     * Appends without checking for an existing leftKey or id.
     */
    fun addList(list: ArrayList<FilterRightCommonBean>) {
        mData.addAll(list)
        notifyDataSetChanged()
    }


    fun onItemDeletyToEmptyListener(ll: OnItemDeletyToEmpty) {
        this.emptyListener = ll
    }


    /**
     * onItemListClear always fires here, even when the list was already empty.
     */
    fun clean() {
        mData.clear()
        if (mData.isEmpty()) {
            if (emptyListener != null) {
                emptyListener!!.onItemListClear()
            }
        }
        notifyDataSetChanged()
    }

    fun removerBeam(filterRightCommonBean: FilterRightCommonBean) {
        for (bean in mData) {
            if (TextUtils.equals(bean.leftKey, filterRightCommonBean.leftKey)) {
                mData.remove(bean)
                break
            }
        }
        if (mData.isEmpty()) {
            if (emptyListener != null) {
                emptyListener!!.onItemListClear()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The new bean goes at the end. For example, [A(k1), B(k2)] plus C(k1) gives [B, C].
     */
    fun addBean(filterRightCommonBean: FilterRightCommonBean) {
        for (bean in mData) {
            if (TextUtils.equals(bean.leftKey, filterRightCommonBean.leftKey)) {
                mData.remove(bean)
                break
            }
        }
        mData.add(filterRightCommonBean)
        notifyDataSetChanged()
    }

    /**
     * Renames only the first entry with that id and ignores an empty name, but it notifies even
     * when nothing matched.
     */
    fun notifyDataName(name: String, id: String) {
        for (bean in mData) {
            if (TextUtils.equals(bean.id, id)) {
                if (!TextUtils.isEmpty(name)) {
                    bean.name = name
                }
                break
            }
        }
        notifyDataSetChanged()

    }


}
