/*
 * Carries one entry's four strings as public fields for a multi-type list adapter, and always
 * reports item type 1.
 */
package com.talravel.app.android.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item implements MultiItemEntity {

    public String mConvert_mark;
    public String mDay ;
    public String mGet_behavior;
    public String mIntegral;


    /**
     * All arguments are strings matched by position, so swapping two still compiles but stores
     * each value in the wrong field.
     */
    public Level1Item(String convert_mark,String day,String get_behavior,String integral
                     ) {
        mConvert_mark = convert_mark;
        mDay =day;
        mGet_behavior = get_behavior;
        mIntegral = integral;


    }

    @Override
    public int getItemType() {

        return 1;
    }
}
