/*
 * Sets the list type to "4" and shows the loaded items in a vertical list through
 * InfomationSubjectStyleAdapterV7, sending each tap to a detail screen chosen by the item's
 * temp_type. setRecyclerListData builds the adapter and wires the RecyclerView on its first call,
 * and afterwards either appends or replaces data. Each data load, and each refreshAdapter call,
 * re-reads CheckPowerUtils.check72Right(mChannel, "0") and passes it to setImageRight, so the
 * adapter follows the current mChannel. Taps are checked again with check72RightNow when they
 * happen; a non-empty result is shown as a toast instead of opening a screen.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7.adapter.InfomationSubjectStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ToastUtils

class ShowScanThemeFragment : ShowScanPicFragment() {

    override fun setListType() {
        mListType = "4"
    }

    private var subjectAdapter: InfomationSubjectStyleAdapterV7? = null
    override fun setRecyclerListData(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        if (subjectAdapter == null) {
            subjectAdapter = InfomationSubjectStyleAdapterV7(list)
            val linearLayoutManager = LinearLayoutManager(ktContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

            // view!! requires the fragment's view to exist, so this must run after the view is
            // created; the RecyclerView is looked up by id at each use.
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.setLayoutManager(linearLayoutManager)
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.addItemDecoration(ShowScanPicFragment.ItemSpace())

            subjectAdapter?.setColumnId(mChannel,"0")
            // check72Right must return non-null here, since the !! throws otherwise.
            var right = CheckPowerUtils.check72Right(mChannel,"0")
            subjectAdapter?.setImageRight(right!!)

            subjectAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Items with temp_type "-1" ignore taps before any permission check, so no
                    // toast appears for them.
                    if (TextUtils.equals(item.temp_type,"-1")){
                        return
                    }
                    // Checked at tap time rather than when the list was built, so a change in
                    // permission since loading still applies.
                    val powerResult = CheckPowerUtils.check72RightNow(ktContext, mChannel, "0")
                    if (!TextUtils.isEmpty(powerResult)) {
                        ToastUtils.showShort(powerResult)
                    } else {
                        // Routes by temp_type: "1", "2" and "3" open DetailsPinjieImageActivity
                        // with "type" "0", "1" and "3" (e.g. temp_type "2" sends "1"); "5" opens a
                        // theme screen; "6" opens DetailsShoesBookListActivity; "7", "8" and any
                        // other value do nothing.
                        when(item.temp_type){
                            "1" -> {
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "0")
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mChannel)
                                startActivity(intent)
                            }
                            "2" -> {
                                val intent = Intent(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "1")
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mChannel)
                                startActivity(intent)
                            }
                            "3" -> {
                                val intent = Intent()
                                intent.setClass(ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "3")
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mChannel)
                                startActivity(intent)
                            }
                            "5" -> {
                                //主题文件夹
                                var intent: Intent? = Intent()
                                // item.type "1" picks the folder screen; any other value, null
                                // included, picks the single theme screen, since TextUtils.equals
                                // compares nulls without throwing.
                                if (TextUtils.equals(item.type, "1")) {
                                    intent!!.setClass(ktContext, DetailsThemeFolderImageActivity::class.java)
                                } else {
                                    intent!!.setClass(ktContext, DetailsThemeImageActivity::class.java)
                                }
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mChannel)
                                startActivity(intent)
                            }
                            "6" ->{
                                //鞋款整体
                                var intent: Intent? = Intent()
                                intent!!.setClass(ktContext, DetailsShoesBookListActivity::class.java)
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mChannel)
                                startActivity(intent)
                            }
                            "7" -> {
                            }
                            "8" -> {
                            }
                        }
                    }
                }
            })
            // The adapter is set, then bound to the same RecyclerView; setEmptyView follows
            // binding and any exception from it is dropped.
            view!!.findViewById<RecyclerView>(R.id.tag_recycler_list)?.setAdapter(subjectAdapter)
            subjectAdapter?.bindToRecyclerView(view!!.findViewById<RecyclerView>(R.id.tag_recycler_list))
            try {
                subjectAdapter?.setEmptyView(R.layout.status_filter_no_data_new);
            } catch (e: Exception) {
            }
        } else {
            // Column id and image right are reapplied before the data changes, so the items are
            // shown against the current mChannel.
            subjectAdapter?.setColumnId(mChannel,"0")
            var right = CheckPowerUtils.check72Right(mChannel,"0")
            subjectAdapter?.setImageRight(right!!)
            // loadMore appends the page to the existing rows; otherwise the whole list is
            // replaced.
            if (loadMore) {
                subjectAdapter?.addData(list)
            } else {
                subjectAdapter?.setNewData(list)
            }
        }
    }

    override fun refreshSubjectItemStatus(channel: String?, status: String?) {
        // Does nothing until setRecyclerListData has created the adapter.
        subjectAdapter?.upDateItemStatus(channel, status)
    }

    override fun refreshAdapter() {
        // Updates only the image right; the loaded rows are kept.
        if (subjectAdapter!=null){
            var right = CheckPowerUtils.check72Right(mChannel,"0")
            subjectAdapter?.setImageRight(right!!)
        }
    }


}
