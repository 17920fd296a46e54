/*
 * Same event type as the "1" handler but with message "0", so subscribers can tell the two clicks
 * apart by the message alone.
 */
package com.talravel.app.android._view.home

import android.view.View

import com.talravel.app.android.entity.MessageBean

import org.greenrobot.eventbus.EventBus

internal object FindPageFragmentNew737SetDataList2 : View.OnClickListener {


    override fun onClick(view: View) {
        val bean = MessageBean()

        bean.message = "0"
        bean.messageType = "find_page_to_info_mation_737"

        EventBus.getDefault().post(bean)
    }
}
