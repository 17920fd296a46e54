/*
 * Holder for first-level tag rows, adding nothing to its parent type.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter.shoes_tag

import android.view.View

class ShoeTagItemFirstLevelView(view: View) : ShoesTagItemFatherView(view) {

}
