/*
 * Holder for second-level tag rows that shows a child's name, or a blank white cell when the child
 * is a placeholder.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter.shoes_tag

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7.domain.ShoesAllFollowBean

class ShoeTagItemSecondLevelView(view: View) : ShoesTagItemFatherView(view) {
    var titleView: TextView? = itemView.findViewById(R.id.element_name) as TextView?
    var elementContainer: LinearLayout? = itemView.findViewById(R.id.element_conti) as LinearLayout?

    fun setHeaderText(get: ShoesAllFollowBean.ResultBean.FollowBean.ChildrenBean) {

        // The name is set first and cleared again for placeholders, and both branches reassign the
        // background so recycled views lose old styling.
        titleView?.setText(get.name)
        // placeholder items are shown blank on white
        if (get.palce_holder == 1) {
            titleView?.setText("")
            elementContainer?.setBackgroundColor(Color.WHITE)
        } else {
            elementContainer?.setBackgroundColor(Color.parseColor("#F0F2F4"))
        }
    }
}
