/*
 * Shows three child material lists in one container and lets the user switch between them with
 * three tab labels, with only one list visible at a time. Each child's selection callback is
 * forwarded to the single outer listener, along with camera, color, reset and seek-bar events
 * raised by this fragment's own views. initView finds the views and builds the children, so the
 * refresh methods do nothing until it has run. A selection in the first list also asks the history
 * list to refresh. A mask view is shown or hidden by hideNotice, and the last state is kept in
 * hide so initKtListener can apply it again once the view exists.
 */
package com.talravel.app.android._av7.motu

import android.graphics.Color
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

class MoTuMaterialFragment : BaseFragment(), View.OnClickListener {

    private var mMaAll: TextView? = null
    private var mMaColl: TextView? = null
    private var mMaHis: TextView? = null
    /**
     * Id of the highlighted label. It starts at 0, which is not a view id, so the first
     * setTextColorBottom call is not skipped.
     */
    private var mCurrId: Int = 0
    /**
     * A new transaction is created on each showFragment call, and hideAllFragment reads this
     * field, so it must be assigned before that call.
     */
    private var mFragmentTransaction: FragmentTransaction? = null
    private var maAllFragment: MaterialAllFragment? = null
    private var mMyMateriaFragment: MaterialUserPushFragment? = null
    private var mMyHistoryFragment: MaterialHistoryFragment? = null
    /**
     * Every forward uses a safe call, so events raised before a listener is set are dropped.
     */
    private var singleMaterListener: OnSingleMaterialChooesedListener? = null
    private var mMaterialSeekBar: SeekBar? = null

    override fun initView() {
        mMaAll = mView?.findViewById(R.id.material_all)
        mMaColl = mView?.findViewById(R.id.material_collect)
        mMaHis = mView?.findViewById(R.id.materal_his)
        mMaterialSeekBar = mView?.findViewById(R.id.motu_mater_srcollbar)
        val mCameraBtn = mView?.findViewById<FontIconView>(R.id.mo_tu_camera)
        // The mask is looked up here, so a hideNotice call made before initView only records the
        // state in hide.
        maskView = mView?.findViewById(R.id.nac_mask)

        mCameraBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The camera button always reports type "1".
                singleMaterListener?.onChooeseIamgeClicked("1")
            }
        })

        mMaterialSeekBar?.max = 100
        mMaterialSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Falls back to 1 when the bar is null, so the division below cannot be by zero.
                val maxp = seekBar?.max ?: 1
                PrintlnUtils.pringLog("onProgressChanged-->${progress}   ${seekBar?.max}")
                if (progress <= maxp) {
                    // scale never drops below 0.2
                    var scale = progress / maxp.toFloat()
                    if(scale <0.2f) scale = 0.2f
                    singleMaterListener?.onSeekBarScaleChanged(scale)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })

        mMaAll?.setOnClickListener(this)
        mMaColl?.setOnClickListener(this)
        mMaHis?.setOnClickListener(this)
        // Built last, after the label click listeners are attached; this also shows the first
        // list.
        initFrament()
    }

    override fun initKtListener() {
        super.initKtListener()
        // requireView throws if the fragment has no view yet, so this method must run after the
        // view is created.
        requireView().findViewById<ImageView>(R.id.model_color)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                singleMaterListener?.onColorClicked()
            }

        })

         requireView().findViewById<FontIconView>(R.id.model_reset)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                singleMaterListener?.onBackOperationClicked()

            }
        })

        // Tapping the empty view only shows a fixed short toast.
        requireView().findViewById<View>(R.id.empty_view)?.setOnClickListener { ToastUtils.showShort(
            "\u60a8\u7684\u6743\u9650\u4e0d\u8db3~")
        }
        // Applies the stored mask state now that the view is available.
        hideNotice(hide)
    }

    private fun initFrament() {
        maAllFragment = MaterialAllFragment()
        maAllFragment?.setOnMaterialChooesedListener(object :
            MaterialAllFragment.OnSingleMaterialChooesedListener {
            override fun onMaterialchooesed(url: String?) {
                singleMaterListener?.onMaterialchooesed(url)
            }

            // The first list reports added history here, and the history list is told to reload.
            override fun onHisAdded() {
                PrintlnUtils.pringLog("onHisAdd -->")
                mMyHistoryFragment?.needRefresh()
            }

        })

        mMyMateriaFragment = MaterialUserPushFragment()
        mMyMateriaFragment?.setOnMaterialChooesedListener(object :
            MaterialUserPushFragment.OnSingleMaterialChooesedListener {
            override fun onMaterialchooesed(url: String?) {
                singleMaterListener?.onMaterialchooesed(url)
            }
        })
        mMyHistoryFragment = MaterialHistoryFragment()
        mMyHistoryFragment?.setOnMaterialChooesedListener(object :
            MaterialHistoryFragment.OnSingleMaterialChooesedListener {
            override fun onMaterialchooesed(url: String?) {
                singleMaterListener?.onMaterialchooesed(url)
            }
        })

        // The check always passes because the fragment was assigned above. The first list is shown
        // and its label is highlighted.
        if (maAllFragment != null) {
            showFragment(maAllFragment!!)
            setTextColorBottom(R.id.material_all)

        }

    }

    private fun setTextColorBottom(currId: Int) {
        // Tapping the label that is already current leaves the colors unchanged.
        if (mCurrId == currId) return
        when (currId) {
            R.id.materal_his -> {
                mMaColl?.setTextColor(Color.parseColor("#cccccc"));
                mMaHis?.setTextColor(Color.WHITE);
                mMaAll?.setTextColor(Color.parseColor("#cccccc"));
            }
            R.id.material_all -> {
                mMaHis?.setTextColor(Color.parseColor("#cccccc"));
                mMaAll?.setTextColor(Color.WHITE);
                mMaColl?.setTextColor(Color.parseColor("#cccccc"));
            }
            R.id.material_collect -> {
                mMaHis?.setTextColor(Color.parseColor("#cccccc"));
                mMaColl?.setTextColor(Color.WHITE);
                mMaAll?.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        mCurrId = currId
    }

    private fun showFragment(mModelfragment: BaseFragment) {
        // In one transaction, every added child is hidden, the target is added if needed, and then
        // it is shown. commitAllowingStateLoss lets this run after the state has been saved, but
        // the change may not survive a restore.
        mFragmentTransaction = childFragmentManager.beginTransaction()
        hideAllFragment()
        if (!mModelfragment.isAdded) {
            mFragmentTransaction?.add(R.id.material_container, mModelfragment)
        }

        mFragmentTransaction?.show(mModelfragment)
        mFragmentTransaction?.commitAllowingStateLoss()
    }

    private fun hideAllFragment() {
        // Only fragments already added are hidden; ones never shown are skipped.
        if (maAllFragment != null && maAllFragment!!.isAdded) mFragmentTransaction?.hide(
            maAllFragment!!
        )
        if (mMyMateriaFragment != null && mMyMateriaFragment!!.isAdded) mFragmentTransaction?.hide(
            mMyMateriaFragment!!
        )
        if (mMyHistoryFragment != null && mMyHistoryFragment!!.isAdded) mFragmentTransaction?.hide(
            mMyHistoryFragment!!
        )
    }


    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch.
        val id = v?.id ?: 0;
        when (id) {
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


    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_motu_material_layout
    }

    /**
     * Callbacks the host must implement. Only onMaterialchooesed comes from the child lists; the
     * rest come from this fragment's own controls.
     */
    interface OnSingleMaterialChooesedListener {
        fun onMaterialchooesed(url: String?)
        fun onChooeseIamgeClicked(type: String)
        fun onSeekBarScaleChanged(percent: Float)
        fun onColorClicked()
        fun onBackOperationClicked()
    }

    fun setOnMaterialChooesedListener(ll: OnSingleMaterialChooesedListener) {
        // Replaces any earlier listener. The child forwards read this field at call time, so it
        // can be set before or after initView.
        this.singleMaterListener = ll;
    }

    /**
     * Does nothing if initView has not yet created the child.
     */
    fun needRefreshUserMater() {
        mMyMateriaFragment?.needRefresh()
    }

    fun needRefreshUserHis() {
        mMyHistoryFragment?.needRefresh()
    }

    private var maskView: LinearLayout? = null
    private var hide = 1
    fun hideNotice(right: Int) {
        // Only 1 hides the mask, and any other value shows it. Because hide starts at 1, the mask
        // is hidden by default.
        if (right == 1) {
            hide=1
            maskView?.let {
                it.visibility = View.GONE
            }

        } else {
            hide=0
            maskView?.let {
                it.visibility = View.VISIBLE
            }
        }
    }
}
