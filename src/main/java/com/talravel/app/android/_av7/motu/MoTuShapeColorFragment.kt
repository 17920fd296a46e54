/*
 * Runs a material-picker panel with three tab labels that switch among three child fragments in
 * R.id.material_container. A scale seek bar, a camera icon, and the color and reset buttons all
 * report to the host through one OnSingleMaterialChooesedListener. initView finds the views, wires
 * the seek bar and tabs, and builds the children, showing the first one. initKtListener wires the
 * remaining buttons and applies the mask state. mCurrId tracks the highlighted tab, hide records
 * the mask state, and mFragmentTransaction is shared by showFragment and hideAllFragment.
 */
package com.talravel.app.android._av7.motu

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.ToastUtils

class MoTuShapeColorFragment : BaseFragment(), View.OnClickListener {
    override fun initData() {

    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_motu_material_layout
    }

    /**
     * Holds only the transaction opened by the latest showFragment call, so hideAllFragment works
     * only after that call has begun it.
     */
    private var mFragmentTransaction: FragmentTransaction? = null
    //当前id
    private var mCurrId: Int = 0
    //展示当前的fragment
    private var maAllFragment: MaterialAllFragment? = null
    private var mMyMateriaFragment: MaterialUserPushFragment? = null
    private var mMyHistoryFragment: MaterialHistoryFragment? = null

    private var mMaAll: TextView? = null
    private var mMaColl: TextView? = null
    private var mMaHis: TextView? = null
    private var mMaterialSeekBar: SeekBar? = null
    /**
     *  1  -- 隐藏遮罩  0 -- 显示遮罩
     */
    private var hide = 1
    /**
     * Overlay toggled by hideNotice; it stays null until initView finds it.
     */
    private var maskView:LinearLayout?=null
    override fun initView() {
        mMaAll = mView?.findViewById(R.id.material_all)
        mMaColl = mView?.findViewById(R.id.material_collect)
        mMaHis = mView?.findViewById(R.id.materal_his)
        mMaterialSeekBar = mView?.findViewById(R.id.model_material_seekbar)
        val mChooesPic = mView?.findViewById<FontIconView>(R.id.mo_tu_camera)
        maskView = mView?.findViewById(R.id.mask_layout)
        mChooesPic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Every listener hop in this class checks for null, so events raised before
                // setOnMaterialChooesedListener are dropped.
                if (singleMaterListener != null) {
                    singleMaterListener!!.onChooeseIamgeClicked("0")
                }
            }

        })
        // 设置图案缩放 seekbar
        mMaterialSeekBar?.max = 100
        mMaterialSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Maps progress to a scale of progress/max, with a floor of 0.2. With max 100,
            // progress 50 gives 0.5, while progress 10 gives 0.1, which is raised to 0.2. A null
            // seekBar falls back to max 1.
            override fun onProgressChanged(seekBar: SeekBar?, progess: Int, fromUser: Boolean) {
                var max = if (seekBar != null) {
                    seekBar.max
                } else {
                    1
                }
                PrintlnUtils.pringLog("onProgressChanged-->$progess   ${seekBar?.max}")
                if (progess <= max) {
                    var scale: Float = progess.toFloat() / max
                    if (scale < 0.2) {
                        scale = 0.2f //scale没有归0
                    }
                    if (singleMaterListener != null) {
                        singleMaterListener!!.onSeekBarScaleChanged(scale)
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        mMaColl?.text = "我的图案"
        mMaAll?.setOnClickListener(this)
        mMaColl?.setOnClickListener(this)
        mMaHis?.setOnClickListener(this)
        // Runs last so that the tab TextViews exist when setTextColorBottom colors the default
        // tab.
        initFrament()
    }

    override fun initKtListener() {
        super.initKtListener()
        // Uses view!!, so this throws if the fragment has no view yet.
        val mColorSelect = view!!.findViewById<ImageView>(R.id.model_color)
        mColorSelect?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (singleMaterListener != null) {
                    singleMaterListener!!.onColorClicked()
                }
            }

        })
        val mResetBtn = view!!.findViewById<FontIconView>(R.id.model_reset)
        mResetBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (singleMaterListener != null) {
                    singleMaterListener!!.onBackOperationClicked()
                }
            }
        })
        // Taps on this cover view only show a toast and do not reach the views beneath it.
        val mViewCover = view!!.findViewById<View>(R.id.empty_view)
        mViewCover?.setOnClickListener {
            ToastUtils.showShort("您的权限不足~")
        }
        // Re-applies the stored state. If hideNotice ran while maskView was still null, only hide
        // was recorded, and this call now sets the overlay's visibility.
        hideNotice(hide)
    }

    private fun initFrament() {
        // One Bundle with is_material set to "0" is shared as arguments by all three children.
        val bundle = Bundle()
        bundle.putString("is_material", "0")
        maAllFragment = MaterialAllFragment()
        maAllFragment?.setOnMaterialChooesedListener(object : MaterialAllFragment.OnSingleMaterialChooesedListener {
            // A history addition in the first tab asks the history tab to refresh.
            override fun onHisAdded() {
                        mMyHistoryFragment?.needRefresh()
            }

            override fun onMaterialchooesed(url: String?) {
                if (singleMaterListener != null) {
                    singleMaterListener!!.onMaterialchooesed(url)
                }
            }

        })
        maAllFragment?.arguments = bundle
        mMyMateriaFragment = MaterialUserPushFragment()
        mMyMateriaFragment?.setOnMaterialChooesedListener(object : MaterialUserPushFragment.OnSingleMaterialChooesedListener {
            override fun onMaterialchooesed(url: String?) {
                if (singleMaterListener != null) {
                    singleMaterListener!!.onMaterialchooesed(url)
                }
            }

        })
        mMyMateriaFragment?.arguments = bundle

        mMyHistoryFragment = MaterialHistoryFragment()
        mMyHistoryFragment?.setOnMaterialChooesedListener(object : MaterialHistoryFragment.OnSingleMaterialChooesedListener {
            override fun onMaterialchooesed(url: String?) {
                if (singleMaterListener != null) {
                    singleMaterListener!!.onMaterialchooesed(url)
                }
            }
        })
        mMyHistoryFragment?.arguments = bundle
        //默认显示
        maAllFragment?.let {
            showFragment(it)
            setTextColorBottom(R.id.material_all)
        }

    }

    private fun setTextColorBottom(id: Int) {
        // Skips recoloring when the tab is already current. The caller still runs showFragment
        // afterwards.
        if (mCurrId == id) {
            return
        }
        when (id) {
            R.id.material_all -> {
                mMaHis?.setTextColor(Color.parseColor("#cccccc"))
                mMaAll?.setTextColor(Color.parseColor("#ffffff"))
                mMaColl?.setTextColor(Color.parseColor("#cccccc"))
            }
            R.id.material_collect -> {
                mMaHis?.setTextColor(Color.parseColor("#cccccc"))
                mMaColl?.setTextColor(Color.parseColor("#ffffff"))
                mMaAll?.setTextColor(Color.parseColor("#cccccc"))
            }
            R.id.materal_his -> {
                mMaColl?.setTextColor(Color.parseColor("#cccccc"))
                mMaHis?.setTextColor(Color.parseColor("#ffffff"))
                mMaAll?.setTextColor(Color.parseColor("#cccccc"))
            }
        }
        mCurrId = id

    }

    /**
     * Opens a fresh transaction, hides every added child, and adds the target only if it is not
     * yet added, so no child is added twice. It then shows the target and commits even if state
     * was already saved.
     */
    private fun showFragment(mModelfragment: BaseFragment) {
        mFragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment()
        if (!mModelfragment.isAdded) {
            mFragmentTransaction?.add(R.id.material_container, mModelfragment)
        }
        mFragmentTransaction?.show(mModelfragment)
        mFragmentTransaction?.commitAllowingStateLoss()
    }

    /**
     * Hides only children that are already added, queuing the hides on the transaction opened by
     * showFragment.
     */
    private fun hideAllFragment() {
        if (maAllFragment != null && maAllFragment!!.isAdded) {
            mFragmentTransaction?.hide(maAllFragment!!)
        }
        if (mMyMateriaFragment != null && mMyMateriaFragment!!.isAdded) {
            mFragmentTransaction?.hide(mMyMateriaFragment!!)
        }
        if (mMyHistoryFragment != null && mMyHistoryFragment!!.isAdded) {
            mFragmentTransaction?.hide(mMyHistoryFragment!!)
        }
    }

    /**
     * Updates the label colors first, then swaps the visible child. Clicking the current tab
     * leaves the colors alone but still re-runs the hide/show transaction.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.material_all -> {
                setTextColorBottom(R.id.material_all)
                maAllFragment?.let { showFragment(it) }
            }
            R.id.material_collect -> {
                setTextColorBottom(R.id.material_collect)
                mMyMateriaFragment?.let { showFragment(it) }
            }
            R.id.materal_his -> {
                setTextColorBottom(R.id.materal_his)
                mMyHistoryFragment?.let { showFragment(it) }
            }
        }
    }

    private var singleMaterListener: OnSingleMaterialChooesedListener? = null

    /**
     * The host gets chosen urls from all three children through onMaterialchooesed, plus the
     * camera, color, reset and scale events.
     */
    interface OnSingleMaterialChooesedListener {
        fun onMaterialchooesed(url: String?)
        fun onChooeseIamgeClicked(type: String)
        fun onColorClicked()
        fun onBackOperationClicked()
        fun onSeekBarScaleChanged(scale: Float)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnMaterialChooesedListener(ll: OnSingleMaterialChooesedListener) {
        singleMaterListener = ll
    }

    /**
     * Forwards to the second child; it does nothing before initView has created it.
     */
    fun needRefreshUserMater() {
        mMyMateriaFragment?.needRefresh()
    }
    fun needRefreshUserHis(){
        mMyHistoryFragment?.needRefresh()
    }
    /**
     * A value of 1 hides the mask, and any other value shows it and stores 0. hide is stored even
     * when maskView is still null, so initKtListener can apply it later.
     */
    fun hideNotice(right:Int) {
        if (right == 1) {
            hide = 1
            maskView?.visibility = View.GONE
        } else {
            hide = 0
            maskView?.visibility = View.VISIBLE
        }
    }
}
