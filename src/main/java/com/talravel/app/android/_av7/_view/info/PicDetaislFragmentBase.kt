/*
 * Loads a fragment's data lazily: nothing is fetched until its view exists and it is visible to
 * the user. Both setUserVisibleHint and onActivityCreated record their flag and then call
 * prepareFetchData. The subclass's prepareData therefore runs once, whichever of the two calls
 * comes second.
 */
package com.talravel.app.android._av7._view.info

import android.os.Bundle
import com.talravel.app.android.base.BaseFragment

abstract class PicDetaislFragmentBase : BaseFragment() {

    var isVisibleToUser: Boolean = false
    var isViewInitiated: Boolean = false
    var isDataInitiated: Boolean = false

    override fun initData() {

    }

    override fun initPresenter() {

    }

    override fun initView() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        prepareFetchData(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewInitiated = true
        prepareFetchData(false)
    }

    abstract fun prepareData()

    // Loads data once the view exists and the page is visible; only again when forced
    protected fun prepareFetchData(forceUpdate: Boolean) {
        // For example, a visible hint that arrives before the activity is created is skipped, and
        // onActivityCreated then triggers the load. Passing forceUpdate true reloads a page that
        // is already loaded, but only while it is visible.
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            prepareData()
            // This flag is set only after prepareData returns, so an exception inside prepareData
            // leaves the fragment free to try again.
            isDataInitiated = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting all three flags means a fragment that is created again starts its load cycle
        // from the beginning.
        isVisibleToUser = false
        isDataInitiated = false
        isViewInitiated = false
    }
}
