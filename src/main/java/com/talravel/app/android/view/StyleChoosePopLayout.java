/*
 * Shows four text options, each tagged with an integer, and keeps one in the highlight color and
 * the rest black. A click passes the tapped view's tag and -2 to the
 * ClothesStyleChooseIntenerface, if one is set, then recolors by that tag. The option tagged 12 is
 * highlighted at construction without notifying the listener. changedState swaps the four label
 * texts between two fixed sets and leaves tags and colors alone.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.interf.ClothesStyleChooseIntenerface;

import java.util.ArrayList;
import java.util.List;

public class StyleChoosePopLayout extends LinearLayout implements View.OnClickListener {
    private final LayoutInflater inflater;
    private TextView mStyleMan;
    private TextView mStyleWoman;
    private TextView mStyleBaby;
    private TextView mStyleKid;
    private Context context;
    private ClothesStyleChooseIntenerface listener;
    private List<TextView> textViewList = new ArrayList<TextView>();

    public StyleChoosePopLayout(Context context, ClothesStyleChooseIntenerface listener) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        initView();
        initListener();
    }

    private void initView() {
        inflater.inflate(R.layout.item_style_pop, this);
        mStyleMan = (TextView) findViewById(R.id.home_style_man);
        mStyleWoman = (TextView) findViewById(R.id.home_style_woman);
        mStyleBaby = (TextView) findViewById(R.id.home_style_baby);
        mStyleKid = (TextView) findViewById(R.id.home_style_kids);

        // These tags are both the values sent to the listener and the keys changeTextViewColor
        // matches on; they must stay distinct for only one option to be highlighted.
        mStyleBaby.setTag(77);
        mStyleMan.setTag(1);
        mStyleWoman.setTag(12);
        mStyleKid.setTag(3);

        textViewList.add(mStyleMan);
        textViewList.add(mStyleWoman);
        textViewList.add(mStyleBaby);
        textViewList.add(mStyleKid);
        // Paints the initial highlight without calling the listener.
        changeTextViewColor((Integer) mStyleWoman.getTag());

    }

    private void initListener() {
        for (int i = 0; i < textViewList.size(); i++) {

            textViewList.get(i).setOnClickListener(this);
        }
    }

    /**
     * true applies the first set of four labels and false the second; each view keeps its tag, so
     * the values reported on click do not change.
     */
    public void changedState(boolean clothesIsOpen) {
        if (clothesIsOpen) {
            mStyleMan.setText("男装");
            mStyleWoman.setText("女装");
            mStyleKid.setText("童装");
            mStyleBaby.setText("BB装");
        } else {
            mStyleMan.setText("男鞋");
            mStyleWoman.setText("女鞋");
            mStyleKid.setText("箱包");
            mStyleBaby.setText("运动");
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onStyleChangedListener((Integer) v.getTag(), -2);

        }
        // Recolors whether or not a listener is set.
        changeTextViewColor((Integer) v.getTag());
    }

    /**
     * Matches by tag, not list index: tag 3 colors the kid view and paints the other three black.
     * A tag no view carries leaves all four black.
     */
    public void changeTextViewColor(int tag) {
        for (int i = 0; i < textViewList.size(); i++) {
            int type = (int) (textViewList.get(i).getTag());
            if (tag == type) {
                TextView textView = textViewList.get(i);
                textView.setTextColor(Color.parseColor("#ff3c61"));
            } else {
                TextView textView = textViewList.get(i);
                textView.setTextColor(Color.parseColor("#000000"));
            }
        }
    }


}
