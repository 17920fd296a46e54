/*
 * Routes three kinds of filter bar events for the shoes picture fragment: confirmed choices,
 * requests for a "more" popup, and reset. Confirmed choices go to the fragment's scroll listener
 * when the fragment is type "4" and any chosen value is a picture dimension. Otherwise they
 * replace the fragment's filter maps and restart paging at page 1 with a pull-to-refresh.
 * More-options requests open a brand or element popup whose selection listeners hold this object
 * to reach the fragment. Every method reads the fragment's view with !!, so each must run while
 * that view exists.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FilterKtBean
import com.talravel.app.android._av7.view.ShoesFilterView
import com.talravel.app.android._av7.view.ShoesMoreBrandFilterPopupWindow
import com.talravel.app.android._av7.view.ShoesMoreElementFilterPopupWindow
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

internal class FilterConfirmListener(val fragment: ShoesModePictureFragment)
    : ShoesFilterView.OnFilterConfirmedLisenter {
    override fun onFilterChooesed(filterList: java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>, mapIdList: java.util.HashMap<String, java.util.HashMap<String, FilterKtBean.ResultBean.ValueBean>>) {


        //判断是否有带有图片的维度
        var isChooed = false
        // Single-choice values: one picture value is enough to set the flag.
        filterList.forEach { (t, u) ->
            if (u.is_picture) {
                isChooed = true
            }
        }
        // Multi-choice values are checked per dimension; null or empty inner maps are skipped.
        mapIdList.forEach { (t, u) ->
            if (!u.isNullOrEmpty()) {
                u.forEach { (t, u) ->
                    if (u.is_picture) {
                        isChooed = true
                    }
                }
            }
        }
        PrintlnUtils.pringLog("onFilterChooesed--->${isChooed}")
        // In picture mode the fragment's own maps and page are left untouched, and the view's
        // picture filters are cleared after the hand-off.
        if (TextUtils.equals(fragment.setType(), 4.toString()) && isChooed) {
            fragment.scrollListenr?.onSubject2PictureList(filterList, mapIdList)
            val shoesFilterView = fragment.view!!.findViewById<ShoesFilterView>(R.id.v7_shoes_filter_view)
            shoesFilterView?.cleanPictureFitelter()
            return
        }


        // The maps are cleared and refilled rather than reassigned, so the fragment keeps its own
        // map instances; the refresh is requested only after both maps and the page are set.
        fragment.mFilterMap.clear()
        fragment.mFilterMap.putAll(filterList)
        fragment.mPage =1
        fragment.mFilterMuiltMap.clear()
        fragment.mFilterMuiltMap.putAll(mapIdList)

        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
    }

    override fun onMoreFilterOption(key: String, is_level: String, mIsPicture: Boolean?) {

        PrintlnUtils.pringLog("onMoreItemClicked--->$key   isLevel   $is_level$mIsPicture")

        // An empty or "-1" level opens nothing; only "2" (brand) and "4" (element) are handled,
        // and any other value is ignored.
        if (TextUtils.isEmpty(is_level) || TextUtils.equals(is_level, "-1")) return

        if (TextUtils.equals(is_level, "2")) {
            val popupWindow = ShoesMoreBrandFilterPopupWindow(fragment.ktContext)
            // The popup is placed at x 0 and y equal to screen height minus 500dp; a 1920px screen
            // at density 3 gives 1920 - 1500 = 420px.
            popupWindow.showAtLocation(fragment.view!!.findViewById<LinearLayout>(R.id.root_view_3), Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f))
            popupWindow.setIsPicture(mIsPicture)
            popupWindow.loadFilterData(fragment.mCurrentChannel, fragment.mCurrentColumn, fragment.listType, key)
            popupWindow.setOnDismissListener(BrandPopupDismissListener)
            // A new popup and a new selection listener are created on every call.
            popupWindow.setOnOptionSelectedListener(BrandFilterOptionListener(this))
        } else if (TextUtils.equals(is_level, "4")) {

            val elementFilterPopupWindow = ShoesMoreElementFilterPopupWindow(fragment.ktContext)
            elementFilterPopupWindow.setOnDismissListener(ElementPopupDismissListener)
            elementFilterPopupWindow.setIsPicture(mIsPicture)
            elementFilterPopupWindow.showAtLocation(fragment.view!!.findViewById<LinearLayout>(R.id.root_view_3), Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight() - SizeUtils.dp2px(500f))
            // The element popup also gets the current multi-choice map, so it can start from the
            // existing selections.
            elementFilterPopupWindow.loadFilterData(fragment.mCurrentChannel, fragment.mCurrentColumn, fragment.listType, key, fragment.mFilterMuiltMap)
            elementFilterPopupWindow.setOnOptionSelectedListener(ElementFilterOptionListener(this, key))
        }
    }

    override fun onFilterReset() {
        // Only the two filter maps and the page are reset; time_between and mCurrentDate stay as
        // they are.
        fragment.mFilterMap.clear()
        fragment.mFilterMuiltMap.clear()
        fragment.mPage = 1

        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.focus_refresh)?.autoRefresh()
    }
}
