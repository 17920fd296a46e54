package com.sylavio.zoomhelper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Collections
import java.util.WeakHashMap

/**
 * Pinch-to-zoom over the whole screen. Views registered with [addZoomableView] can be pinched:
 * a [PlaceHolderView] copy of the view is laid over the activity's decor view, follows the two
 * fingers (scale and move) and, when a finger lifts, animates back to the view's place and goes.
 * The activity hands every touch to [dispatchTouchEvent] first.
 */
class ImageZoomScale {

    interface OnZoomStateChangedListener {
        fun onZoomStateChanged(zoomHelper: ImageZoomScale, zoomableView: View, isZooming: Boolean)
    }

    private val listeners = ArrayList<OnZoomStateChangedListener>()
    private var needStopAction = false
    private var minScaleValue = 1f

    private var zooming = false
    private var consumeUntilUp = false
    private var zoomableView: View? = null
    private var overlay: FrameLayout? = null
    private var placeHolder: PlaceHolderView? = null
    private var dismissAnimator: ValueAnimator? = null

    private var firstId = -1
    private var secondId = -1
    private var startDistance = 1f
    private var startMidX = 0f
    private var startMidY = 0f

    /** The smallest scale the copy may be pinched to. */
    var minScale: Float
        @JvmName("minScaleValue") get() = minScaleValue
        @JvmName("minScaleChanged") set(value) {
            minScaleValue = value
        }

    fun setMinScale(minScale: Float) {
        minScaleValue = minScale
    }

    /** While true, touches are not looked at and no zoom starts. */
    fun setNeedStopAction(needStopAction: Boolean) {
        this.needStopAction = needStopAction
    }

    /** True from the start of a pinch until the copy has gone. */
    val isZooming: Boolean
        @JvmName("zoomingValue") get() = zooming

    fun isZooming(): Boolean = zooming

    fun addOnZoomStateChangedListener(listener: OnZoomStateChangedListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeOnZoomStateChangedListener(listener: OnZoomStateChangedListener) {
        listeners.remove(listener)
    }

    /**
     * Returns true when the event belongs to a zoom (the activity then skips its own dispatch).
     */
    fun dispatchTouchEvent(ev: MotionEvent, activity: Activity): Boolean {
        if (consumeUntilUp) {
            val action = ev.actionMasked
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) consumeUntilUp = false
            return true
        }
        if (!zooming) {
            if (needStopAction || ev.actionMasked != MotionEvent.ACTION_POINTER_DOWN || ev.pointerCount != 2) {
                return false
            }
            val decor = activity.window?.decorView as? ViewGroup ?: return false
            val target = findZoomableView(ev, decor) ?: return false
            startZoom(ev, activity, decor, target)
            return true
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dismissAnimator == null) follow(ev)
            MotionEvent.ACTION_POINTER_UP -> {
                val id = ev.getPointerId(ev.actionIndex)
                if (id == firstId || id == secondId) {
                    animateDismiss()
                    consumeUntilUp = true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateDismiss()
        }
        return true
    }

    /** Animates the copy back to the view's place and removes it. Does nothing when not zooming. */
    fun animateDismiss() {
        val holder = placeHolder ?: return
        if (dismissAnimator != null) return
        val fromScale = holder.scaleX
        val fromX = holder.translationX
        val fromY = holder.translationY
        val fromDim = overlay?.background?.alpha ?: 0
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = DISMISS_DURATION
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            holder.scaleX = 1f + (fromScale - 1f) * f
            holder.scaleY = holder.scaleX
            holder.translationX = fromX * f
            holder.translationY = fromY * f
            overlay?.background?.alpha = (fromDim * f).toInt()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                endZoom()
            }
        })
        dismissAnimator = animator
        animator.start()
    }

    /** Ends any zoom at once, forgets the listeners and lets the next getInstance() build anew. */
    fun release() {
        dismissAnimator?.removeAllListeners()
        dismissAnimator?.cancel()
        endZoom()
        listeners.clear()
        consumeUntilUp = false
        InstanceState.release()
    }

    private fun findZoomableView(ev: MotionEvent, decor: ViewGroup): View? {
        val decorLoc = IntArray(2)
        decor.getLocationInWindow(decorLoc)
        val loc = IntArray(2)
        for (view in ArrayList(zoomableViews)) {
            if (!view.isShown || view.windowToken == null || view.windowToken != decor.windowToken
                    || view.width == 0 || view.height == 0) continue
            view.getLocationInWindow(loc)
            var inside = true
            for (i in 0 until 2) {
                val x = ev.getX(i) + decorLoc[0] - loc[0]
                val y = ev.getY(i) + decorLoc[1] - loc[1]
                if (x < 0 || y < 0 || x > view.width || y > view.height) inside = false
            }
            if (inside) return view
        }
        return null
    }

    private fun startZoom(ev: MotionEvent, activity: Activity, decor: ViewGroup, target: View) {
        // The views below lose the gesture: they get a cancel, as when a parent steals it.
        val cancel = MotionEvent.obtain(ev)
        cancel.action = MotionEvent.ACTION_CANCEL
        activity.window.superDispatchTouchEvent(cancel)
        cancel.recycle()

        val decorLoc = IntArray(2)
        decor.getLocationInWindow(decorLoc)
        val loc = IntArray(2)
        target.getLocationInWindow(loc)
        val left = loc[0] - decorLoc[0]
        val top = loc[1] - decorLoc[1]

        val layer = FrameLayout(activity)
        val dim = android.graphics.drawable.ColorDrawable(Color.BLACK)
        dim.alpha = 0
        layer.background = dim
        val holder = PlaceHolderView(target)
        val params = FrameLayout.LayoutParams(target.width, target.height)
        params.leftMargin = left
        params.topMargin = top
        layer.addView(holder, params)
        decor.addView(layer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        firstId = ev.getPointerId(0)
        secondId = ev.getPointerId(1)
        startDistance = Math.max(distance(ev, 0, 1), 1f)
        startMidX = (ev.getX(0) + ev.getX(1)) / 2f
        startMidY = (ev.getY(0) + ev.getY(1)) / 2f
        holder.pivotX = startMidX + decorLoc[0] - loc[0]
        holder.pivotY = startMidY + decorLoc[1] - loc[1]

        overlay = layer
        placeHolder = holder
        zoomableView = target
        zooming = true
        for (l in ArrayList(listeners)) l.onZoomStateChanged(this, target, true)
    }

    private fun follow(ev: MotionEvent) {
        val holder = placeHolder ?: return
        val a = ev.findPointerIndex(firstId)
        val b = ev.findPointerIndex(secondId)
        if (a < 0 || b < 0) return
        val scale = Math.min(Math.max(distance(ev, a, b) / startDistance, minScaleValue), MAX_SCALE)
        holder.scaleX = scale
        holder.scaleY = scale
        holder.translationX = (ev.getX(a) + ev.getX(b)) / 2f - startMidX
        holder.translationY = (ev.getY(a) + ev.getY(b)) / 2f - startMidY
        // The screen behind darkens as the copy grows, up to about 70 % at double size.
        val dim = Math.min(Math.max(scale - 1f, 0f), 1f)
        overlay?.background?.alpha = (dim * 180).toInt()
        holder.invalidate()
    }

    private fun endZoom() {
        val layer = overlay
        val view = zoomableView
        (layer?.parent as? ViewGroup)?.removeView(layer)
        overlay = null
        placeHolder = null
        zoomableView = null
        dismissAnimator = null
        firstId = -1
        secondId = -1
        if (zooming) {
            zooming = false
            if (view != null) for (l in ArrayList(listeners)) l.onZoomStateChanged(this, view, false)
        }
    }

    private fun distance(ev: MotionEvent, a: Int, b: Int): Float {
        val dx = ev.getX(a) - ev.getX(b)
        val dy = ev.getY(a) - ev.getY(b)
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    companion object {
        private const val MAX_SCALE = 5f
        private const val DISMISS_DURATION = 200L

        /** Views that may be pinched; held weakly, so recycled pages drop out by themselves. */
        private val zoomableViews: MutableSet<View> = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

        @JvmStatic
        fun getInstance(): ImageZoomScale = InstanceState.zoomHelper

        @JvmStatic
        fun addZoomableView(view: View) {
            zoomableViews.add(view)
        }
    }
}
