/*
 * Binds one day cell of a calendar grid from a DayBean. It shows the day number and a today
 * marker, and picks one of two backgrounds and text colours depending on whether the day's key is
 * in chooeseList. Taps are reported through the listener set with setonDatayChooeseListener.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android.view.library.bean.DayBean

import java.util.ArrayList

class ShoesCalenderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var listener: onDatayChooeseListener? = null
    private var itemViewS: View? = null
    private var textDay: TextView? = null
    private var textToday: TextView? = null
    private var elementContainer: View? = null

    init {
        itemViewS = itemView
        textDay = itemView.findViewById(R.id.textDay)
        textToday = itemView.findViewById(R.id.textDay_today)
        elementContainer = itemView.findViewById(R.id.dayContainer)
    }

    /**
     * Days are keyed as year, month and day joined by hyphens with no zero padding, so month 3 day
     * 5 ends in "-3-5". Entries in chooeseList must use the same form to match, and a null day
     * yields "null-null-null".
     */
    fun setDayText(day: DayBean?, chooeseList: ArrayList<String>, context: Context?) {
        textDay?.text = "" + day?.day
        if (day?.isTodayDay ?: false) {
            textToday?.visibility = View.VISIBLE
        } else {
            textToday?.visibility = View.GONE
        }
        // The tap only reports the key. The highlight changes when the cell is bound again with an
        // updated list.
        elementContainer?.setOnClickListener {
            listener?.onDayChooesed("" + day?.year + "-" + day?.month + "-" + day?.day)
        }
        if (chooeseList.contains("" + day?.year + "-" + day?.month + "-" + day?.day)) {
            textDay?.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.circle_5dp_000000_bg))
            textDay?.setTextColor(Color.WHITE)
        } else {
            textDay?.setBackgroundDrawable(context?.resources?.getDrawable(R.drawable.circle_5dp_transparent_bg))
            textDay?.setTextColor(Color.parseColor("#666666"))
        }
    }

    interface onDatayChooeseListener {
        fun onDayChooesed(date: String)
    }

    fun setonDatayChooeseListener(lu: onDatayChooeseListener?) {
        this.listener = lu
    }
}
