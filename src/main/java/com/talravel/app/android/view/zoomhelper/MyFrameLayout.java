/*
 * Callback contract through which a paging view reports setup done, pages released and pages
 * selected.
 */
package com.talravel.app.android.view.zoomhelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.utils.ScreenUtils;

public class MyFrameLayout extends FrameLayout {
    private float translationX;
    private float translationY;
    private float scale = 1.0f;


    public MyFrameLayout(Context context) {
        this(context, null);
    }


    public MyFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes the inherited onTouchEvent return true for the down event, so this
        // view keeps receiving the rest of the gesture.
        setClickable(true);
    }

    private Scroller mScroller = new Scroller(this.getContext());


    /**
     * -1 means no size is known yet, which turns off the horizontal bound in the drag code.
     */
    private int mOriginWidth = -1;
    private int mOriginHeight = -1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept, so a scrolling parent cannot take over drags or
        // pinches meant for this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    private Long timeDown = 0l;

    private boolean isLongClick = false;
    private long timeMove = 0;
    private float downX = 0;
    private float downY = 0;
    private float moveX = 0;
    private float moveY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so pointer down and up events match whichever
        // finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                timeDown = System.currentTimeMillis();
                isLongClick = false;
                downX = event.getRawX();
                downY = event.getRawY();
                moveType = 1;
                actionX = event.getRawX();
                actionY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                moveType = 0;
                moveX = event.getRawX();
                moveY = event.getRawY();
                timeMove = System.currentTimeMillis();
                // The gesture passes tap limits if it lasted over 400 ms or moved more than 15 px
                // on either axis; a press held 500 ms without moving still sets the flag.
                if (timeMove - timeDown > 400 || Math.abs(moveX - downX) > 15 || Math.abs(moveY - downY) > 15) {
                    isLongClick = true;
                }
                listener.onScaleFinish(scale, isLongClick);
                isLongClick = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moveType = 2;
                // Baseline distance for the pinch; later moves divide by it, so it must be set
                // before moveType 2 handles any move.
                spacing = getSpacing(event);
                degree = getDegree(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveType == 1) {
                    // Raw screen coordinates are used because they do not shift as this view
                    // itself moves and scales; local coordinates would feed the translation back
                    // into the delta.
                    translationX = translationX + event.getRawX() - actionX;
                    translationY = translationY + event.getRawY() - actionY;
                    getTranslationX();
                    if (mOriginWidth > 0) {
                        // How far the scaled content passes one screen edge. For example, width
                        // 1000 at scale 1.5 on a 1080 px screen gives (1500 - 1080) / 2 = 210, so
                        // translationX is held to about ±210.
                        float overflow = (mOriginWidth * scale - ScreenUtils.getScreenWidth()) / 2;
                        if (translationX >= 0) {
                            // Past a 5 px slack the stored value resets to the bound without
                            // calling setTranslationX, so the view stays at its last applied
                            // position.
                            if (translationX > overflow + 5) {
                                PrintUtilsJava.pringtLog("------左边界了");
                                translationX = overflow;
                            } else {
                                setTranslationX(translationX);
                            }
                        } else {
                            if (translationX < (-overflow) - 5) {
                                PrintUtilsJava.pringtLog("------右边界了");
                                translationX = -overflow;
                            } else {
                                setTranslationX(translationX);
                            }
                        }
                    } else {
                        setTranslationX(translationX);
                    }

                    // Vertical drag has no bound.
                    setTranslationY(translationY);

                    getRealPosition(event);
                    actionX = event.getRawX();
                    actionY = event.getRawY();
                } else if (moveType == 2) {
                    float newDist = getSpacing(event);
                    // The factor is the current finger distance over the distance at the second
                    // finger down. For example, 300 / 200 gives 1.5. Both are in this view's own
                    // coordinates, which already shrink by the applied scale, so this tracks the
                    // finger distance without compounding.
                    float newScale = scale * newDist / spacing;
                    // 仅在缩放范围内应用缩放
                    if (newScale < 4 && newScale > 0.65)
                    {
                        // A step outside (0.65, 4) is dropped rather than clamped, so scale keeps
                        // the last in-range value.
                        scale = newScale;
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                }
                // Any move with two or more fingers down marks the gesture as past tap limits.
                if (event.getPointerCount() > 1) {
                    isLongClick = true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Only reads the window location and logs translation, scaled size and pivot; it changes no
     * state.
     */
    private void getRealPosition(MotionEvent event) {
        getLocationInWindow(location);
        PrintUtilsJava.pringtLog("getRealPosition  04  " + getTranslationX() + "  ===  " + mOriginWidth * scale);
        PrintUtilsJava.pringtLog("getRealPosition  05 " + getTranslationY() + "  ===  " + mOriginHeight * scale + "   " + mOriginHeight + "  " + location[0]);
        getLocationInWindow(location);
        PrintUtilsJava.pringtLog("getRealPosition   x  = " + location[0] + "   y=" + location[1]);
        PrintUtilsJava.pringtLog("getRealPosition   pivotX = " + getPivotX() + "   pivotY=" + getPivotY());
    }


    private int getXBoard() {
        getLocationInWindow(location);
        return location[0];
    }

    private float rotation;
    private float spacing;
    private float degree;
    private float actionX, actionY;
    private int moveType;

    /**
     * Distance between pointers 0 and 1 in view coordinates; callers only reach it with at least
     * two fingers down.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float getDegree(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }


    int location[] = new int[2];

    /**
     * Takes the unscaled content size that the horizontal bound multiplies by scale; a width of 0
     * or less leaves dragging unbounded.
     */
    public void setOrigenSize(int w, int h) {
        mOriginWidth = w;
        mOriginHeight = h;
    }

    /**
     * Sets the drawn scale and the stored one together, so the first pinch multiplies from this
     * value.
     */
    public void setInitScale(float s) {
        setScaleX(s);
        setScaleY(s);
        scale = s;
    }


    private OnScaleFinishListener listener;

    public void setOnScaleFinishListener(OnScaleFinishListener listener) {
        this.listener = listener;
    }

    public interface OnScaleFinishListener {
        /**
         * isLongPressed is true when the gesture passed the time or distance limits or used two
         * fingers.
         */
        void onScaleFinish(float scale, boolean isLongPressed);
    }


}
