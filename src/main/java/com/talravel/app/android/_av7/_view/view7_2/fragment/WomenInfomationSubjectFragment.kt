/*
 * Shows the subject list for type "4" inside the parent picture fragment. It builds one
 * InfomationSubjectStyleAdapterV7 on the first data load and reuses it for later loads. Each load
 * passes the current column and channel, and a permission flag, to the adapter, then appends rows
 * or replaces them. When a row is tapped, a live permission check runs first. If it passes, the
 * row's temp_type picks the detail activity to open, and the row and channel go with it. If it
 * fails, the returned message is shown instead. The parent's refresh hooks update a row's status
 * or the permission flag.
 */
package com.talravel.app.android._av7._view.view7_2.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.DetailsPinjieImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity
import com.talravel.app.android._av7._view.info.DetailsThemeImageActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.adapter.InfomationSubjectStyleAdapterV7
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils

class WomenInfomationSubjectFragment : WomenInfomationPictureFragment() {
    private var subjectAdapter: InfomationSubjectStyleAdapterV7? = null

    /**
     * Replaces the parent's type value with "4".
     */
    override fun setType(): String {
        return "4"
    }

    // 设置主题列表adapter
    override fun setColumnListAdater(list: ArrayList<InfomationImageListBean.ResultBean.ListBean>, loadMore: Boolean) {
        PrintlnUtils.pringLog("加载--主题")
        setEmptyView(true)
        // On the first call, list becomes the adapter's data whatever loadMore says. Later calls
        // take the else branch.
        if (subjectAdapter == null) {
            val manager = LinearLayoutManager(this@WomenInfomationSubjectFragment.ktContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            mRecyclerView?.layoutManager = manager
            // The spacing decoration is added only when the adapter is created, so repeated loads
            // do not stack it.
            mRecyclerView?.addItemDecoration(ItemSpace())
            LogUtils.e("setSubjectListData--->2")
            subjectAdapter = InfomationSubjectStyleAdapterV7(list)
            // 是否有权限查看分析题目
            subjectAdapter?.setColumnId(mCurrentColumn, mCurrentChannel)
            // The flag is worked out from the current channel and column. The else branch and
            // refreshAdapter work it out again because these fields can change.
            subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
            subjectAdapter?.setOnEnteryDetialsSubjectListener(object : InfomationSubjectStyleAdapterV7.OnEnteryDetialsSubjectListener {
                override fun onEnteryDetails(item: InfomationImageListBean.ResultBean.ListBean) {
                    // Rows whose temp_type is "-1" ignore taps.
                    if (TextUtils.equals(item.temp_type,"-1")) {return}
                    // An empty result lets navigation go ahead. Any other text is shown as a toast
                    // instead.
                    val powerStr = CheckPowerUtils.check72RightNow(this@WomenInfomationSubjectFragment.ktContext, mCurrentChannel, mCurrentColumn)
                    if (TextUtils.isEmpty(powerStr)) {
                        LogUtils.e("subjectAdapter--temp_type--" + item.temp_type)
                        // Values "7" and "8", and any value not listed here, open nothing.
                        when (item.temp_type) {
                            "1" //单张拼接图
                            -> if (item.temp_type == "1") {
                                val intent = Intent(this@WomenInfomationSubjectFragment.ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "0") // 0-堆叠 ，1-并列
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mCurrentChannel)
                                startActivity(intent)
                            }
                            "2" //多张拼接图 并列
                            -> if (item.temp_type == "2") {
                                // Same screen as "1", but with type "1".
                                val intent = Intent(this@WomenInfomationSubjectFragment.ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "1") // 0-堆叠 ，1-并列
                                intent.putExtra("item", item)
                                intent.putExtra("channel", mCurrentChannel)
                                startActivity(intent)
                            }
                            "3" //分析总结
                            -> if (item.temp_type == "3") {
                                val intent = Intent()
                                intent.setClass(this@WomenInfomationSubjectFragment.ktContext, DetailsPinjieImageActivity::class.java)
                                intent.putExtra("type", "3") // 类型 0- 单张分析 1-并列 3 -总结
                                intent.putExtra("item", item)

                                // A null isTry counts as false. The flag is sent as the string "1"
                                // or "0", and only the "3", "5" and "6" cases send it.
                                if (isTry ?: false) {
                                    intent.putExtra("is_try", "1")
                                } else {
                                    intent.putExtra("is_try", "0")
                                }
                                intent.putExtra("channel", mCurrentChannel)
                                startActivity(intent)
                            }
                            "5" //文件夹
                            -> if (item.temp_type == "5") {
                                val intent = Intent()
                                // Folder rows whose type is "1" open the folder screen. Every
                                // other type opens the theme image screen.
                                intent.setClass(
                                        this@WomenInfomationSubjectFragment.ktContext
                                        , ( if (TextUtils.equals(item.type, "1")) {DetailsThemeFolderImageActivity::class.java}
                                        else {  DetailsThemeImageActivity::class.java}))
                                intent.putExtra("item", item)

                                if (isTry ?: false) {
                                    intent.putExtra("is_try", "1")
                                } else {
                                    intent.putExtra("is_try", "0")
                                }
                                intent.putExtra("channel", mCurrentChannel)
                                startActivity(intent)
                            }
                            "6" ->if(item.temp_type=="6"){
                                val intent=Intent()
                                // Passes the same item, trial flag and channel as the folder case,
                                // but opens the shoes book list.
                                intent.setClass(this@WomenInfomationSubjectFragment.ktContext, DetailsShoesBookListActivity::class.java)
                                intent.putExtra("item",item)
                                if(isTry ?: false){
                                    intent.putExtra("is_try","1")
                                }else{
                                    intent.putExtra("is_try","0")
                                }
                                intent.putExtra("channel", mCurrentChannel)
                                startActivity(intent)
                            }
                            "7", "8" -> {
                            }

                        }
                    } else {
                        ToastUtils.showShort(powerStr)
                    }

                }
            })
            mRecyclerView?.adapter = subjectAdapter
            // This runs before setEmptyView so that the adapter holds the RecyclerView to inflate
            // the empty layout into. If setEmptyView throws, the error is swallowed and the list
            // goes without an empty view.
            subjectAdapter?.bindToRecyclerView(mRecyclerView)
            try {
                subjectAdapter?.setEmptyView(R.layout.status_filter_no_data_new)
            } catch (e: Exception) {
            }

        } else {
            LogUtils.e("setSubjectListData--->3")
            subjectAdapter?.setColumnId(mCurrentColumn, mCurrentChannel)
            subjectAdapter?.setImageRight(CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
            // When loadMore is true the rows are appended; when it is false the current rows are
            // replaced.
            if (loadMore) {
                subjectAdapter?.addData(list)
            } else {
                subjectAdapter?.setNewData(list)
            }
        }
    }

    /**
     * 刷新题目状态
     */
    override fun refreshSubjectItemStatus(id: String?, status: String?) {
        // Does nothing until the first load has created the adapter, or after onDestroy has
        // cleared it.
        subjectAdapter?.upDateItemStatus(id, status)
    }

    /**
     *  刷新subjectAdapter
     */
    override fun refreshAdapter() {
        // Only the permission flag is sent again. The rows and the column id are left as they are.
        subjectAdapter?.setImageRight( CheckPowerUtils.check72Right(mCurrentChannel, mCurrentColumn))
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, both refresh methods do nothing until a new adapter is built.
        if (subjectAdapter != null) {
            subjectAdapter = null
        }
    }
}
