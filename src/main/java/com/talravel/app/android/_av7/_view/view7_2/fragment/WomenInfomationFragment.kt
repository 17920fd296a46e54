/*
 * Shows a horizontal column list and switches among three child fragments (video, subject,
 * picture) in detaisl_container. initPresenter builds the presenter with this fragment as its
 * ViewInfo view. initKtListener then creates the children, shows the video child, wires the clicks
 * and asks the presenter for the column list. When a column arrives through getColumnListData,
 * only the buttons matching its data types are made visible, and the matching children are told to
 * load. One of those buttons is then clicked in code, so onClick swaps the visible child through
 * putFragmentForGround.
 */
package com.talravel.app.android._av7._view.view7_2.fragment

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._contract.InfomationV7_2Contract
import com.talravel.app.android._av7._presenter.InfomationV7_2Presenter
import com.talravel.app.android._av7._view.info7_2.BrandActivity
import com.talravel.app.android._av7._view.info7_2.InfoBaseFragmentV7_2
import com.talravel.app.android._av7._view.info7_2.OpenGalleryActivity
import com.talravel.app.android._av7._view.view7_2.adapter.ColumnListAdapter
import com.talravel.app.android._av7.domain.ColumnBean
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ToastUtils

class WomenInfomationFragment : InfoBaseFragmentV7_2(), View.OnClickListener, InfomationV7_2Contract.ViewInfo {

    private var presenter: InfomationV7_2Presenter? = null
    private var womenVideoFragment: WomenInfomationVideoFragment? = null
    private var womenSubjectFragment: WomenInfomationSubjectFragment? = null
    private var womenPictureFragment: WomenInfomationPictureFragment? = null


    override fun initData() {

    }

    override fun initPresenter() {
        presenter = InfomationV7_2Presenter(this, ktContext)

    }

    /**
     * initPresenter must have run before this, or the safe call on presenter skips the column
     * request. Each view!! throws if the view is gone.
     */
    override fun initKtListener() {
        initFragment()
        view!!.findViewById<RelativeLayout>(R.id.btn_danzhang)?.setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.btn_chengce)?.setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.btn_video)?.setOnClickListener(this)
        presenter?.getColumnList("20860", null, null)
        view!!.findViewById<LinearLayout>(R.id.nagenize_containers)?.let {
            it.setOnClickListener(this)
        }
        view!!.findViewById<LinearLayout>(R.id.brand_containers)?.let {
            it.setOnClickListener(this)
        }
        view!!.findViewById<LinearLayout>(R.id.searc_image_containers)?.let {
            it.setOnClickListener(this)
        }
        view!!.findViewById<LinearLayout>(R.id.search_color_containers)?.let {
            it.setOnClickListener(this)
        }
    }

    /**
     * Three fresh children are created on every call, but only the video one is added here. The
     * other two are added the first time their button is clicked.
     */
    private fun initFragment() {
        womenVideoFragment = WomenInfomationVideoFragment()
        womenSubjectFragment = WomenInfomationSubjectFragment()
        womenPictureFragment = WomenInfomationPictureFragment()
        putFragmentForGround(womenVideoFragment)

    }


    /**
     * Hiding every added child and then showing or adding the target in one transaction leaves
     * exactly the target visible. A null target returns before the commit, so the hides are
     * discarded as well. commitAllowingStateLoss does not throw after the state is saved, but the
     * change can be lost on restore.
     */
    private fun putFragmentForGround(fragment: BaseFragment?) {
        LogUtils.e("InfomationFragmentV7--->putFragmentForGround")
        val fragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment(fragmentTransaction)
        if (fragment == null)
            return
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(R.id.detaisl_container, fragment)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * The isAdded check is needed because a fragment that was never added to this manager cannot
     * be hidden in its transaction.
     */
    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {
        if (womenVideoFragment != null && womenVideoFragment!!.isAdded) {
            fragmentTransaction.hide(womenVideoFragment!!)
        }
        if (womenSubjectFragment != null && womenSubjectFragment!!.isAdded) {
            fragmentTransaction.hide(womenSubjectFragment!!)
        }
        if (womenPictureFragment != null && womenPictureFragment!!.isAdded) {
            fragmentTransaction.hide(womenPictureFragment!!)
        }

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_fragment_infomation_women_layout
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.nagenize_containers -> {
            }
            // Both search entries open OpenGalleryActivity and differ only in the "type" extra, 1
            // or 2.
            R.id.searc_image_containers -> {
                val intent = Intent(ktContext, OpenGalleryActivity::class.java)
                    .putExtra("type", 1)
                startActivity(intent)
            }
            R.id.search_color_containers -> {
                val intent = Intent(ktContext, OpenGalleryActivity::class.java)
                    .putExtra("type", 2)
                startActivity(intent)
            }
            R.id.brand_containers -> {
                startActivity(Intent(ktContext, BrandActivity::class.java))
            }
            // These three branches are reached both from user taps and from performClick in
            // getColumnListData.
            R.id.btn_danzhang -> {
                if (womenPictureFragment != null) putFragmentForGround(womenPictureFragment)
            }
            R.id.btn_chengce -> {
                if (womenSubjectFragment != null) putFragmentForGround(womenSubjectFragment)
            }
            R.id.btn_video -> {
                if (womenVideoFragment != null) putFragmentForGround(womenVideoFragment)
            }
        }

    }

    /**
     * The list runs horizontally. ItemSpace is given the column count. All lookups are safe calls,
     * so a layout without column_recy_list silently skips the setup.
     */
    override fun setColumnRecyclerAdapter(columnList: ArrayList<ColumnBean.ResultBean>, position: Int) {
        val linearLayoutManager = LinearLayoutManager(ktContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.column_recy_list)?.let {
            it.layoutManager = linearLayoutManager
        }
        val adapter = ColumnListAdapter(R.layout.v7_2_item_column_recy_layout, columnList)
        view!!.findViewById<RecyclerView>(R.id.column_recy_list)?.addItemDecoration(InfoBaseFragmentV7_2.ItemSpace(columnList.size))
        view!!.findViewById<RecyclerView>(R.id.column_recy_list)?.let {
            it.adapter = adapter
        }
    }

    // The fragment for the column is chosen in getColumnListData, which the presenter calls next.
    override fun setNeedFragment(bean: ColumnBean.ResultBean) {
    }

    /**
     * All three buttons are hidden first, so any button left from the previous column disappears
     * unless this column's types show it again.
     */
    override fun getColumnListData(bean: ColumnBean.ResultBean) {
        mCurrentColumn = bean.id ?: ""
        view!!.findViewById<RelativeLayout>(R.id.btn_chengce)?.let {
            it.visibility = View.GONE
        }
        view!!.findViewById<RelativeLayout>(R.id.btn_danzhang)?.let {
            it.visibility = View.GONE
        }
        view!!.findViewById<RelativeLayout>(R.id.btn_video)?.let {
            it.visibility = View.GONE
        }
        var hasSingl = false
        var hasSubject = false
        // Each entry of data_type is matched by its type. "4" shows the subject button, "3" shows
        // the single-picture button, and any other value shows the video button. In each case the
        // matching child loads data for this column's id, or "" when the id is null. For example,
        // types ["3","4"] show both buttons and load two children, and hasSingl makes the picture
        // child the one displayed.
        if (null != bean.data_type && bean.data_type.size > 0) {
            bean.data_type.forEach {
                if (TextUtils.equals(it.type,"4")){
                    view!!.findViewById<RelativeLayout>(R.id.btn_chengce)?.let {
                        it.visibility = View.VISIBLE
                    }
                    hasSubject = true
                    womenSubjectFragment?.loadPictureData("20860", bean.id ?: "", null, null)
                }
                else if(TextUtils.equals(it.type,"3")){
                    view!!.findViewById<RelativeLayout>(R.id.btn_danzhang)?.let {
                        it.visibility = View.VISIBLE
                    }
                    hasSingl = true
                    womenPictureFragment?.loadPictureData("20860", bean.id ?: "", null, null)

                }else{
                    view!!.findViewById<RelativeLayout>(R.id.btn_video)?.let {
                        it.visibility = View.VISIBLE
                    }
                    womenVideoFragment?.loadPictureData("20860", bean.id ?: "", null, null)
                }
            }
            // Prefer single pictures, then subjects, then video
            if (hasSingl) {
                view!!.findViewById<RelativeLayout>(R.id.btn_danzhang)?.performClick()
            } else if (hasSubject){
                view!!.findViewById<RelativeLayout>(R.id.btn_chengce)?.performClick()
            }else{
                view!!.findViewById<RelativeLayout>(R.id.btn_video)?.performClick()
            }
        }else{
            // With null or empty data_type only the toast appears. All buttons stay hidden, and
            // the child that was visible stays visible.
            ToastUtils.showShort("未知数据类型！")
        }
    }
}
