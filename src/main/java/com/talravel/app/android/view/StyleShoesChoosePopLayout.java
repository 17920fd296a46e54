/*
 * Works the same way as StyleChoosePopLayout but is inflated from item_style_pop_shoes and has no
 * text switching. The four views are kept only in textViewList, tagged 1, 12, 77 and 3. A click
 * sends the tag and 0 to the listener, if set, then highlights the view with that tag and paints
 * the rest black. Tag 12 is highlighted at construction without notifying the listener.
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

public class StyleShoesChoosePopLayout extends LinearLayout  implements View.OnClickListener {
    private final LayoutInflater inflater;
    private Context context;
    private ClothesStyleChooseIntenerface listener;
    private List<TextView> textViewList = new ArrayList<TextView>();

    public StyleShoesChoosePopLayout(Context context, ClothesStyleChooseIntenerface listener) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        initView();
        initListener();
    }

    private void initView() {
        inflater.inflate(R.layout.item_style_pop_shoes, this);
        // Kept as locals, so after initView the views are reachable only through textViewList, in
        // the order man, woman, baby, kid.
        TextView mStyleMan = (TextView) findViewById(R.id.home_style_man);
        TextView mStyleWoman = (TextView) findViewById(R.id.home_style_woman);
        TextView mStyleBaby = (TextView) findViewById(R.id.home_style_baby);
        TextView mStyleKid = (TextView) findViewById(R.id.home_style_kids);

        mStyleBaby.setTag(77);
        mStyleMan.setTag(1);
        mStyleWoman.setTag(12);
        mStyleKid.setTag(3);

        textViewList.add(mStyleMan);
        textViewList.add(mStyleWoman);
        textViewList.add(mStyleBaby);
        textViewList.add(mStyleKid);
        changeTextViewColor((Integer) mStyleWoman.getTag());

    }
    private void initListener() {
        for (int i = 0; i < textViewList.size(); i++) {

            textViewList.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
       if (listener!=null){
           listener.onStyleChangedListener((Integer)v.getTag(),0);

       }

        changeTextViewColor((Integer) v.getTag());
    }

    /**
     * Compares each view's tag with the given one, so a tag no view carries leaves all four black.
     */
    public void changeTextViewColor(int tag) {
        for (int i = 0; i < textViewList.size(); i++) {
           int type = (int) (textViewList.get(i).getTag());
           if (tag == type){
               TextView textView = textViewList.get(i);
               textView.setTextColor(Color.parseColor("#ff3c61"));
           }else {
               TextView textView = textViewList.get(i);
               textView.setTextColor(Color.parseColor("#000000"));
           }
        }
    }
}
