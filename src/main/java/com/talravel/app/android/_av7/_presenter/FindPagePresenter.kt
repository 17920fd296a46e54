/*
 * Presenter for FindPageFragment that fulfils the find-page contract; its getFashionData body is
 * empty, so calls return without loading anything.
 */
package com.talravel.app.android._av7._presenter

import android.content.Context

import com.talravel.app.android._av7._contract.FindPageContract
import com.talravel.app.android._view.home.FindPageFragment
import com.talravel.app.android.base.BasePresenter

class FindPagePresenter(view: FindPageFragment): BasePresenter<FindPageFragment>(view),FindPageContract.Presenter{
    override fun getFashionData(context: Context) {
    }

}
