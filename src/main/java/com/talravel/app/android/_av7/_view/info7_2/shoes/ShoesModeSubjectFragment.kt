/*
 * Shows the subject items of the parent picture fragment's paged list in a vertical RecyclerView.
 * When there is no adapter yet or the page is 1, a new adapter is built and bound to the view.
 * Later pages either add rows or replace them. A tapped item opens its details screen when its
 * power value is "1" or "2"; any other value starts a rights check instead. Status changes for
 * single items come in by id through refreshSubjectItemStatus.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.adapter.ShoeModeSubjectAdapter
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7._view.utils.ShoesJumpUtils
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils

class ShoesModeSubjectFragment : ShoesModePictureFragment() {

    /**
     * Stays null until the first list arrives and again after onDestroy, so every call made
     * through ?. before then does nothing.
     */
    private var adapter: ShoeModeSubjectAdapter? = null
    private val mSpace = ShoesModePictureFragment.ItemSpace()

    /**
     * Returns "4" as this list's type for the parent fragment.
     */
    override fun setType(): String {
        return 4.toString()
    }

    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, isLoadMore: Boolean, is_power: String, is_try: String, json: String?) {
        // Stored in the parent's shared field before either branch runs, so it always holds the
        // latest power value, including on load-more.
        mIsRightFinal = is_power

        PrintlnUtils.pringLog("${TAG_NM}is_poer -03-${is_power}")

        // The adapter is reused only past page 1. A page-1 result always builds a new adapter,
        // even when one exists, so a refresh replaces the whole list.
        if (adapter != null && mPage != 1) {


            // The power value is updated before the data in both cases, so appended rows and
            // replacement rows both use the new value.
            adapter?.setIsPoser(is_power)

            if (isLoadMore) {
                adapter?.addData(list)
            } else {
                // The rights check runs only when the list is replaced, never on load-more.
                needCheckRight(is_power, is_try)
                adapter?.setNewData(list)
            }

        } else {

            adapter = ShoeModeSubjectAdapter(R.layout.v7_3_shoes_item_info_subject_layout, list, is_power)
            adapter?.setChannel(mCurrentChannel ?: "")
            adapter?.setOnEnteryDetialsSubjectListener(object : ShoeModeSubjectAdapter.OnEnteryDetialsSubjectListener{
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean, isPower: String) {


                    PrintlnUtils.pringLog("${TAG_NM}is_poer -04-*+${isPower}*")

                    // 有权限时进入详情，否则做权限检查
                    if (TextUtils.equals(isPower, "1") || TextUtils.equals(isPower, "2")) {
                        PrintlnUtils.pringLog("$TAG_NM $mCurrentChannel")
                        // A null temp_type is passed as "", and so is a null channel.
                        ShoesJumpUtils.jumpShoesDetailsActivity(item.temp_type ?: "", item, ktContext, mCurrentChannel ?: "")
                    } else {
                        CheckPowerUtils.shoesCheckRightNow(isPower, ktContext)
                    }
                }
            })

            val manager = LinearLayoutManager(ktContext)
            manager.orientation= RecyclerView.VERTICAL
            mRecyclerView?.layoutManager = manager
            mRecyclerView?.adapter = adapter
            // Removing mSpace first keeps only one copy of it when this branch runs again for
            // another page 1. Any exception is ignored.
            try {
                mRecyclerView?.removeItemDecoration(mSpace)
                mRecyclerView?.addItemDecoration(mSpace)
            } catch (e:Exception) { }
            // The adapter is bound to the RecyclerView before its empty view is set. Any exception
            // from setEmptyView is ignored.
            adapter?.bindToRecyclerView(mRecyclerView)
            try {
                adapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e:Exception) { }
        }

    }

    /**
     * Finds the item by id inside the adapter. The update is dropped when no adapter exists yet.
     */
    override fun refreshSubjectItemStatus(id: String?,status:String?) {
        adapter?.upDateItemStatus(id, status)
    }


    override fun onDestroy() {
        super.onDestroy()

        // Releases the adapter. The next list then builds a fresh one through the page-1 branch.
        if (adapter!=null) adapter=null
    }

}
