/*
 * Pager adapter over a list of BaseFragment pages, with titles taken by index from the parallel
 * titleString list.
 */
package com.talravel.app.android._av7.adapter

import android.support.v4.app.FragmentManager

import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.base.BaseFragment

import java.util.ArrayList

class Women72VrAdapter(fmanaager: FragmentManager, list: ArrayList<BaseFragment>, val titleString: ArrayList<String>) : ClothesStyleWomanAdapter<BaseFragment>(fmanaager, list) {

    /**
     * Returns an empty title when titleString has no entry at that position. For example, with 3
     * titles, position 3 gives "".
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (titleString != null && !titleString.isEmpty() && titleString.size > position) {
            titleString.get(position)
        } else {
            ""
        }
    }
}
