/*
 * Shows one child, WomenInfomationFragment, in info_container under a channel label.
 * initKtListener sets the label from mChannelId first, then finds or creates the child and commits
 * it into view with putFragmentForGround.
 */
package com.talravel.app.android._av7._view.info7_2

import android.support.v4.app.FragmentTransaction

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.view7_2.fragment.WomenInfomationFragment
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.LogUtils

class InfomationFragmentV7_2 : InfoBaseFragmentV7_2(){
    private var mChannelId: String = "20850"
    private var womnenFragment: WomenInfomationFragment? = null


    /**
     * Looking in the container first reuses a child that the child FragmentManager has already
     * restored, so no second copy is added over it. The safe cast gives null for any other
     * fragment type, and then a new child is created.
     */
    private fun initFragment() {
        womnenFragment = childFragmentManager.findFragmentById(R.id.info_container) as? WomenInfomationFragment
            ?: WomenInfomationFragment()
    }

    override fun initKtListener() {
        setChannelText()
        initFragment()
        putFragmentForGround(womnenFragment)
    }

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_2_fragment_infomation_layout
    }


    /**
     * A null fragment returns before the commit, so the begun transaction is dropped. Otherwise an
     * added fragment is shown and a new one is added.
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
            fragmentTransaction.add(R.id.info_container, fragment)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }


    private fun setChannelText() {
        // With the default "20850" the second branch sets the label. An id matching no branch
        // leaves the layout's text. view!! throws if the view does not exist yet.
        when (mChannelId) {
            "20840" -> {
                view!!.findViewById<FontIconView>(R.id.channel_text)?.let {
                    it.setText(R.string.v7_men)
                }
            }
            "20850" -> {
                view!!.findViewById<FontIconView>(R.id.channel_text)?.let {
                    it.setText(R.string.v7_wonmen)
                }
            }
            "20860" -> {
                view!!.findViewById<FontIconView>(R.id.channel_text)?.let {
                    it.setText(R.string.v7_baby)
                }
            }
        }
    }

    private fun hideAllFragment(fragmentTransaction: FragmentTransaction) {

    }

}
