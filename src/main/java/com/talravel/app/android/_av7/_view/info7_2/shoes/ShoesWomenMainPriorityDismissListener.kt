/*
 * Click listener that dismisses the dialog it was built with, whichever view is clicked.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.support.v7.app.AlertDialog
import android.view.View

/**
 *
 * 点击后关闭对话框
 *
 **/
class ShoesWomenMainPriorityDismissListener(private val alertDialog: AlertDialog) :View.OnClickListener{

    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }
}
