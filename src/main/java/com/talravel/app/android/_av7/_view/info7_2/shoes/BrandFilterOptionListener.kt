/*
 * Takes a brand picked in the brand popup and turns it into a value bean under its filter key. It
 * merges that bean with the fragment's current single-choice filters. The result then goes either
 * to the fragment's scroll listener in picture mode or to the on-screen ShoesFilterView.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.text.TextUtils

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterPopupWindow

import java.util.HashMap

internal class BrandFilterOptionListener(val filterListener: FilterConfirmListener) : ShoesMoreBrandFilterPopupWindow.OnOptionSelectedListener {
    override fun onOptionSelected(name: String, id: String, key: String, mIsPictures: Boolean?) {
        PrintUtilsJava.pringtLog("onOptionSelected-->$name  $id  $key$mIsPictures")

        val valuBean = FilterKtBean.ResultBean.ValueBean()
        valuBean.id = id
        valuBean.name = name


        val valueMap = HashMap<String, FilterKtBean.ResultBean.ValueBean>()
        // The new choice goes in first, so putAll below overwrites it when mFilterMap already
        // holds the same key.
        valueMap[key] = valuBean


        if (filterListener.fragment.mFilterMap != null && filterListener.fragment.mFilterMap.isNotEmpty()) {
            valueMap.putAll(filterListener.fragment.mFilterMap)
        }


        // Picture mode needs setType() to equal "4" and mIsPictures to be exactly true; null
        // counts as false here.
        if (TextUtils.equals(filterListener.fragment.setType() , 4.toString())&& mIsPictures == true) {

            filterListener.fragment.scrollListenr?.onSubject2PictureList2(valueMap,filterListener.fragment.mFilterMuiltMap,valuBean,key)

            return
        }


        // view!! throws if the fragment's view is gone; if the ShoesFilterView lookup comes back
        // null, nothing is refreshed.
        val shoesFilterView = filterListener.fragment.view!!.findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)
        shoesFilterView?.refreshChooesOption(valueMap, valuBean, key)
    }
}
