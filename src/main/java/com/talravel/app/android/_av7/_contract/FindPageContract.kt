/*
 * Declares the paired Presenter and View interfaces for the find page.
 */
package com.talravel.app.android._av7._contract

import android.content.Context

class FindPageContract {
    interface Presenter {
        fun getFashionData(context: Context)
    }

    interface View {
        fun setView()
    }
}
