package com.talravel.app.android._av7.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.talravel.app.android._av7.domain.GroupColorRecommendBean

/**
 * A colour group as a round disc cut into equal slices, one slice per colour, clockwise from the
 * top. Colours are hex strings with or without the leading '#'; one that does not parse is drawn
 * light grey.
 */
class MyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private val colors = ArrayList<Int>()

    /** The colours of a recommended group (its group_rgbhex, else color_rgbhex). */
    fun setTimeColor(child: List<GroupColorRecommendBean.ResultBean.ChildBean>?) {
        colors.clear()
        child?.forEach {
            colors.add(parse(if (it.group_rgbhex.isNullOrEmpty()) it.color_rgbhex else it.group_rgbhex))
        }
        invalidate()
    }

    /** The colours as hex strings. */
    fun setColorData(rgbList: List<String?>?) {
        colors.clear()
        rgbList?.forEach { colors.add(parse(it)) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colors.isEmpty()) return
        val size = Math.min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        oval.set(left, top, left + size, top + size)
        val sweep = 360f / colors.size
        for (i in colors.indices) {
            paint.color = colors[i]
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, paint)
        }
    }

    private fun parse(hex: String?): Int {
        if (hex.isNullOrEmpty()) return DEFAULT_COLOR
        return try {
            Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")
        } catch (e: IllegalArgumentException) {
            DEFAULT_COLOR
        }
    }

    companion object {
        private val DEFAULT_COLOR = Color.parseColor("#EEEEEE")
    }
}
