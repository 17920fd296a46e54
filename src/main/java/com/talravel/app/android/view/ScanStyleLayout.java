/*
 * Shows three tappable options, big, small and list. Each is a LinearLayout whose first child is
 * an ImageView and whose second is a TextView. A click reports the matching AppConfig mode to the
 * ScanModelInterface given at construction, then repaints: the tapped option shows its pressed
 * icon and highlight text color, and the other two show normal icons and black text. The big
 * option starts selected through a direct repaint in the constructor, which does not notify the
 * listener.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.R;
import com.talravel.app.android.interf.ScanModelInterface;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanStyleLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private final LayoutInflater inflater;
    private final ScanModelInterface listener;
    List<LinearLayout> dataList = new ArrayList<LinearLayout>();

    public ScanStyleLayout(Context context, ScanModelInterface modelInterface) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = modelInterface;
        LogUtils.e("浏览菜单创建了。。。。。。");
        initView();
        // Paints the initial selection without calling the listener.
        changedTextColorAndImg(R.id.scan_big);
    }

    private LinearLayout mScanSmall;
    private LinearLayout mScanList;
    private LinearLayout mScanbig;

    private void initView() {

        // Inflating with this as root makes the three option views findable through this view's
        // own findViewById.
        inflater.inflate(R.layout.item_scan_style_layout, this);
        mScanbig = (LinearLayout) findViewById(R.id.scan_big);
        mScanSmall = (LinearLayout) findViewById(R.id.scan_small);
        mScanList = (LinearLayout) findViewById(R.id.scan_list);
        dataList.add(mScanbig);
        dataList.add(mScanSmall);
        dataList.add(mScanList);
        mScanbig.setOnClickListener(this);
        mScanList.setOnClickListener(this);
        mScanSmall.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Only the three option views register this listener, so one of the cases always matches.
        switch (v.getId()) {
            case R.id.scan_big:
                listener.onScanModelChangedListener(AppConfig.SCAN_BIG);
                break;
            case R.id.scan_small:
                listener.onScanModelChangedListener(AppConfig.SCAN_SMALL);
                break;
            case R.id.scan_list:
                listener.onScanModelChangedListener(AppConfig.SCAN_LIST);
                break;
        }

        // Repaints after the listener returns, using the same id that chose the mode.
        changedTextColorAndImg(v.getId());
    }

    /**
     * Public so callers can sync the highlight to a mode without notifying the listener; an id
     * other than the three leaves every icon and color unchanged. Relies on child order: index 0
     * must be the ImageView and index 1 the TextView, or the casts throw ClassCastException.
     */
    public void changedTextColorAndImg(int resId) {
        if (resId == R.id.scan_list) {
            ImageView listImage = (ImageView) mScanList.getChildAt(0);
            TextView listText = (TextView) mScanList.getChildAt(1);
            listImage.setImageResource(R.mipmap.list_press);
            listText.setTextColor(Color.parseColor("#ff3c61"));

            ImageView bigImag = (ImageView) mScanbig.getChildAt(0);
            bigImag.setImageResource(R.mipmap.big);
            TextView bigText = (TextView) mScanbig.getChildAt(1);
            bigText.setTextColor(Color.parseColor("#000000"));

            ImageView smallImag = (ImageView) mScanSmall.getChildAt(0);
            smallImag.setImageResource(R.mipmap.small);
            TextView smallText = (TextView) mScanSmall.getChildAt(1);
            smallText.setTextColor(Color.parseColor("#000000"));
        }
        // The three ids differ, so at most one of the branches runs for any call even though this
        // check is separate from the list check.
        if ((resId == R.id.scan_small)) {
            ImageView listImage = (ImageView) mScanList.getChildAt(0);
            TextView listText = (TextView) mScanList.getChildAt(1);
            listImage.setImageResource(R.mipmap.list);
            listText.setTextColor(Color.parseColor("#000000"));

            ImageView bigImag = (ImageView) mScanbig.getChildAt(0);
            bigImag.setImageResource(R.mipmap.big);
            TextView bigText = (TextView) mScanbig.getChildAt(1);
            bigText.setTextColor(Color.parseColor("#000000"));

            ImageView smallImag = (ImageView) mScanSmall.getChildAt(0);
            smallImag.setImageResource(R.mipmap.small_press);
            TextView smallText = (TextView) mScanSmall.getChildAt(1);
            smallText.setTextColor(Color.parseColor("#ff3c61"));
        } else if ((resId == R.id.scan_big)) {
            ImageView listImage = (ImageView) mScanList.getChildAt(0);
            TextView listText = (TextView) mScanList.getChildAt(1);
            listImage.setImageResource(R.mipmap.list);
            listText.setTextColor(Color.parseColor("#000000"));

            ImageView bigImag = (ImageView) mScanbig.getChildAt(0);
            bigImag.setImageResource(R.mipmap.big_press);
            TextView bigText = (TextView) mScanbig.getChildAt(1);
            bigText.setTextColor(Color.parseColor("#ff3c61"));

            ImageView smallImag = (ImageView) mScanSmall.getChildAt(0);
            smallImag.setImageResource(R.mipmap.small);
            TextView smallText = (TextView) mScanSmall.getChildAt(1);
            smallText.setTextColor(Color.parseColor("#000000"));
        }


    }


}
