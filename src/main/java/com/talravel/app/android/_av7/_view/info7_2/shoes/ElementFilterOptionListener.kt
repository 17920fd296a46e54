/*
 * Takes the options picked for one multi-choice dimension in the element popup and wraps them
 * under that dimension's leftKey. In picture mode it merges them into the fragment's multi-choice
 * map and notifies the scroll listener; otherwise it passes them to the ShoesFilterView. The key
 * given at construction is only logged and forwarded to the listener, while leftKey decides where
 * the options are stored.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow

import java.util.HashMap

internal class ElementFilterOptionListener(val filterListener: FilterConfirmListener, val key: String) : ShoesMoreElementFilterPopupWindow.OnOptionSelectedListener {
    override fun onOptionSelected(optionMapr: HashMap<String, FilterKtBean.ResultBean.ValueBean>, leftKey: String, mIsPictures: Boolean?) {

        PrintUtilsJava.pringtLog("onOptionSelected-->  ${filterListener.fragment.id}  $key  ${optionMapr.size}")

        val mapList = HashMap<String, HashMap<String, FilterKtBean.ResultBean.ValueBean>>()
        // One entry only: leftKey mapped to the very map instance the popup passed in.
        mapList.put(leftKey, optionMapr)

        if (TextUtils.equals(filterListener.fragment.setType(),4.toString()) && mIsPictures == true) {
            // putAll replaces any earlier selection under leftKey in the fragment's map, and does
            // so before the callback, which gets both the merged map and the one-entry map.
            filterListener.fragment.mFilterMuiltMap.putAll(mapList)
            filterListener.fragment.scrollListenr?.onSubject2PictureList3(filterListener.fragment.mFilterMap,filterListener.fragment.mFilterMuiltMap,mapList,key)
            return
        }


        val shoesFilterView = filterListener.fragment.view!!.findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)
        shoesFilterView?.refreshChooesOption2(leftKey, mapList)
    }
}
