/*
 * Handles a tap on the fragment's search entry. It swaps the mode bar for the search bar and loads
 * hot keywords: the brand list when listType is 5, the common list otherwise. It then reveals the
 * match-key area and opens the keyboard on fragment.searchConteainer.
 */
package com.talravel.app.android._av7._view.info

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.talravel.app.android.R
import com.talravel.app.android.utils.KeyboardUtils

class SearchClickListener(private val fragment: InfomationFragmentV7) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each view lookup made during the click uses fragment.view!!, so this throws if the fragment has no view yet.
        fragment.view!!.findViewById<LinearLayout>(R.id.search_container)?.visibility = View.VISIBLE
        fragment.view!!.findViewById<RelativeLayout>(R.id.mode_container)?.visibility = View.GONE
        if (fragment.listType==5){
            // 品牌的热搜接口
            fragment.getBrandHotKey("puya0109")
        }else{
            fragment.getOftenHotKey()
        }
        fragment.view!!.findViewById<LinearLayout>(R.id.match_key_container)?.visibility = View.VISIBLE
        // Focus is requested 200 ms later through a null-safe view lookup, so nothing happens if
        // the fragment's view is gone by then.
        fragment.view!!.findViewById<EditText>(R.id.et_search)?.postDelayed({
            fragment.view?.findViewById<EditText>(R.id.et_search)?.requestFocus()
        }, 200)
        KeyboardUtils.showSoftInput(fragment.searchConteainer)
    }
}
