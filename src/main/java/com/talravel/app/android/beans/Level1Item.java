/*
 * Keeps four strings from the constructor in public fields and reports a fixed item type of 1
 * through the MultiItemEntity interface, which the adapter library reads to choose a row layout.
 */
package com.talravel.app.android.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item implements MultiItemEntity {

    public Level1Item(   String convert_mark,
                         String day,
                         String get_behavior,
                         String integral) {
this.mConvert_mark=  convert_mark;
this.mDay=day;
this.mGet_behavior=get_behavior;
this.mIntegral=integral;
    }


    public String mConvert_mark ;
    public String mDay ;
    public String mGet_behavior ;
    public String mIntegral ;


    @Override
    public int getItemType() {
        return 1;
    }
}
