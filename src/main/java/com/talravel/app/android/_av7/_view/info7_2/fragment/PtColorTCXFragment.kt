/*
 * Shows a two-column grid of color entries passed in as fragment arguments, and opens
 * ColorBlockDetailsActivity with the tapped entry's values. initView finds the RecyclerView, then
 * initData reads "tcx_list" and "channel" and passes a non-empty list to setPageDataList, which
 * records the channel and hands the list to setListAdapter. The first setListAdapter call builds
 * the adapter, its click listener, the grid and the empty view; every later call only swaps the
 * adapter's data.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.ColorBlockDetailsActivity
import com.talravel.app.android._av7.adapter.PtColorListAdapterAdapter
import com.talravel.app.android._av7.domain.PtColorListBean
import com.talravel.app.android.base.BaseFragment

open class PtColorTCXFragment : BaseFragment() {

    private var ptColorListAdapterAdapter: PtColorListAdapterAdapter? = null
    protected var mRecyclerview: RecyclerView? = null
    /**
     * Overwritten by every setPageDataList call, null included, and read only when an item is
     * clicked, so the most recent call decides which channel is sent.
     */
    private var mChannelId: String? = ""

    override fun initView() {
        mRecyclerview = mView?.findViewById<RecyclerView>(R.id.rv_pt_color_block_list)
    }

    override fun initData() {
        val serializable = arguments?.getSerializable("tcx_list")
        val channel = arguments?.getString("channel")
        if (serializable != null) {
            try {
                // The cast does not check element types; if the argument is not a List at all, the
                // catch drops the exception and no adapter is built.
                val list = serializable as List<PtColorListBean.ResultBean.ListBean.DataBean>
                // An empty list skips setPageDataList, so the grid is left without an adapter.
                if (list.isNotEmpty()) {
                    setPageDataList(list, channel)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun initPresenter() {
    }

    override fun initKtView() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_fragment_pt_color_tcx
    }

    /**
     * 设置适配器数据
     */
    fun setPageDataList(tcxBeanList: List<PtColorListBean.ResultBean.ListBean.DataBean>?, channel: String?) {
        mChannelId = channel
        // Null or empty input installs a fresh empty list, which clears the grid if the adapter
        // already exists.
        if (tcxBeanList == null || tcxBeanList.isEmpty()) {
            setListAdapter(ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>())
            return
        } else {
            setListAdapter(tcxBeanList as ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>)
        }
    }

    private fun setListAdapter(arrayList: ArrayList<PtColorListBean.ResultBean.ListBean.DataBean>) {
        // Relies on initView having set mRecyclerview before the first call; the adapter is
        // created only once per fragment.
        if (ptColorListAdapterAdapter == null) {
            ptColorListAdapterAdapter = PtColorListAdapterAdapter(R.layout.item_v7__spiration_pangtong_layout, arrayList)
            ptColorListAdapterAdapter?.setOnPTItemClickedListener(object : PtColorListAdapterAdapter.OnPTItemClickedListener {
                override fun OnItemClicked(position: Int, name: String?, nameEn: String, rgb: String?, nameNum: String?, imageRGB: String) {
                    //必须判空
                    if (ptColorListAdapterAdapter == null) return

                    //跳转详情
                    val intent = Intent(ktContext, ColorBlockDetailsActivity::class.java)
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("position", position)
                    intent.putExtra("pt_rgb", rgb)
                    intent.putExtra("pt_rgb_name", name)
                    intent.putExtra("pt_rgb_name_en", nameEn)
                    intent.putExtra("pt_rgb_nameNum", nameNum)
                    intent.putExtra("pt_iamge_rgb", imageRGB)
                    //标注从哪个页面进入为 潘通色
                    intent.putExtra("from_pan_tong_se", 1)
                    startActivity(intent)
                }
            })
            mRecyclerview?.layoutManager = GridLayoutManager(ktContext, 2)
            mRecyclerview?.adapter = ptColorListAdapterAdapter
            // setEmptyView runs after binding; any exception from either call is dropped and the
            // list still shows.
            try {
                ptColorListAdapterAdapter?.bindToRecyclerView(mRecyclerview)
                ptColorListAdapterAdapter?.setEmptyView(R.layout.status_filter_no_data_new);
            } catch (e: Exception) {
            }
        } else {
            ptColorListAdapterAdapter?.setNewData(arrayList)
        }
    }

}
