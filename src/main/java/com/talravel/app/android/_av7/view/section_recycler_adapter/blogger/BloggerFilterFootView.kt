package com.talravel.app.android._av7.view.section_recycler_adapter.blogger

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Footer row of a blogger filter section. The popups hide it and give no section a footer.
 */
class BloggerFilterFootView(itemView: View) : RecyclerView.ViewHolder(itemView)
