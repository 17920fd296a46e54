/*
 * Keeps horizontal swipes inside the pager and hands other gestures to its parent, and posts a
 * MessageBean on the default EventBus for every touch event it dispatches. On a move, a mostly
 * horizontal drag stops the parent from intercepting unless it would pull past the first or last
 * page. A mostly vertical drag lets the parent take over.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talravel.app.android.entity.MessageBean;

import org.greenrobot.eventbus.EventBus;

public class MuiltsShoesViewPager extends ViewPager {

    /**
     * The down point is kept between events so that each move is measured from where the touch
     * started.
     */
    private int downX;

    private int downY;

    public MuiltsShoesViewPager(Context context) {
        super(context);
    }

    public MuiltsShoesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the action switch, so a message is posted for every motion event, moves
        // included.
        sendShoesBagsParentScro();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                int moveX = (int) ev.getX();
                int moveY = (int)ev.getY();
                int disX = downX - moveX;
                int disY = downY - moveY;
                // Example: down at x=100 and a move to x=140 give disX=-40, a rightward drag, so
                // on page 0 the parent may take the gesture.
                if (Math.abs(disX) > Math.abs(disY)) {
                    if (getCurrentItem() == 0 && disX < 0) {

                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else if(getCurrentItem() == getAdapter().getCount()-1 && disX > 0){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a new MessageBean on each call with a fixed type string and collectionOrFocus set to
     * true, for whichever EventBus subscriber handles it.
     */
    private void sendShoesBagsParentScro() {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "control_parent_scroll_swithc_030105";
        messageBean.collectionOrFocus = true;
        EventBus.getDefault().post(messageBean);
    }


}
