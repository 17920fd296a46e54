/*
 * Click handler that posts a MessageBean on the default EventBus with message "1" and type
 * find_page_to_info_mation_737, for subscribers of that type.
 */
package com.talravel.app.android._view.home

import android.view.View

import com.talravel.app.android.entity.MessageBean

import org.greenrobot.eventbus.EventBus

internal object FindPageFragmentNew737SetDataList1 : View.OnClickListener {


    override fun onClick(view: View) {
        val bean = MessageBean()
        bean.message = "1"
        bean.messageType = "find_page_to_info_mation_737"

        EventBus.getDefault().post(bean)
    }
}
