/*
 * Shows a vertical video list on top of the picture-fragment base. setColumnListAdater receives
 * each batch of loaded rows: the first call builds the adapter, wires the detail-screen click and
 * attaches it to mRecyclerView, and later calls refresh the image-right flag and append or replace
 * rows. refreshVideoItemStatus and refreshAdapter do nothing until the adapter exists, and
 * onDestroy drops it so the next load rebuilds it.
 */
package com.talravel.app.android._av7._view.view7_2.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsVideoActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationVideoStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ToastUtils
import java.util.ArrayList

class WomenInfomationVideoFragment : WomenInfomationPictureFragment() {
    /**
     * Null until the first load and again after onDestroy; whether it is null decides which branch
     * setColumnListAdater takes.
     */
    private var videoStyleAdapter: InfomationVideoStyleAdapterV7? = null
    override fun setType(): String {
        return "14"
    }

    override fun setColumnListAdater(list: java.util.ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        PrintlnUtils.pringLog("加载--视频")
        setEmptyView(true)
        if (videoStyleAdapter==null){
            val manager = LinearLayoutManager(ktContext)
            videoStyleAdapter = InfomationVideoStyleAdapterV7(list)
            // The flag is read from the current channel and column when the adapter is built, and
            // again on each later load and in refreshAdapter.
            videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
            videoStyleAdapter?.setOnEnteryDetialsSubjectListener(object :InfomationVideoStyleAdapterV7.OnEnteryDetialsSubjectListener{
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // A non-empty notice means the item may not be opened now: it is shown as a
                    // toast and navigation stops.
                    val notic = CheckPowerUtils.check72RightNow(ktContext, mCurrentChannel, mCurrentColumn)
                    if (!TextUtils.isEmpty(notic)) {
                        ToastUtils.showShort(notic)
                        return
                    }
                    val intent = Intent(ktContext, DetailsVideoActivity::class.java)
                    // Anything other than true, including null, sends "0".
                    if (isTry==true){
                        intent.putExtra("is_try", "1")
                    }else{
                        intent.putExtra("is_try", "0")
                    }
                    intent.putExtra("channel", mCurrentChannel)
                    intent.putExtra("item", item)
                    startActivity(intent)
                }
            })
            mRecyclerView?.layoutManager = manager
            mRecyclerView?.adapter = videoStyleAdapter
            videoStyleAdapter?.bindToRecyclerView(mRecyclerView)
            try {
                // Set only after bindToRecyclerView; if it throws, the error is swallowed and the
                // list still shows without an empty view.
                videoStyleAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            }catch (e:Exception){

            }

        }else{
            videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
            // On the first call loadMore is ignored and list becomes the initial data; after that
            // it picks append or replace.
            if (loadMore) {
                videoStyleAdapter?.addData(list)
            } else {
                videoStyleAdapter?.setNewData(list)
            }
        }
    }

    override fun refreshVideoItemStatus(id: String?, status: String?) {
        videoStyleAdapter?.upDateItemStatus(id,status)
    }

    override fun refreshAdapter() {
        videoStyleAdapter?.setImageRight(CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (videoStyleAdapter!=null){
            videoStyleAdapter=null
        }
    }
}
