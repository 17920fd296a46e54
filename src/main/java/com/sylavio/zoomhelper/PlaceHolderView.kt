/*
 * A View that, when enabled and built from a source view, draws that view onto its own canvas;
 * otherwise it draws as a plain View.
 */
package com.sylavio.zoomhelper

import android.content.Context
import android.graphics.Canvas
import android.view.View

class PlaceHolderView : View {
    private var view: View? = null

    constructor(context: Context?) : super(context) {}
    constructor(view: View) : this(view.context) {
        this.view = view
    }

    override fun onDraw(canvas: Canvas?) {
        if (view == null || !this.isEnabled) {
            super.onDraw(canvas)
        } else {
            view!!.draw(canvas)
        }
    }
}
