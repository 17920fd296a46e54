/*
 * Common open base type for the tag row holders, holding no state.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter.shoes_tag

import android.support.v7.widget.RecyclerView
import android.view.View

public open class ShoesTagItemFatherView(itemView: View) : RecyclerView.ViewHolder(itemView) {


}
