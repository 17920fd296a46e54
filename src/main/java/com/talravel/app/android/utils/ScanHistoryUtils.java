/*
 * Records scanned item ids per shop in shared preferences as a string of "[id]," tokens, and keeps
 * a comma list of shop keys under AllScan so every record can be blanked later.
 * destoryAllScanHistory uses that list on a background pool and then resets stored channel
 * positions to -1. A separate helper resizes TabLayout tabs to their text width.
 */
package com.talravel.app.android.utils;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ScanHistoryUtils {

    public static final String ALL_HISTROY = "AllScan";

    /**
     * Nothing is deduplicated: two scans for shop "s1" append the id twice and leave AllScan as
     * "s1,s1,".
     */
    public static void updataScanHistory(String shopid,String id){
        LogUtils.e("name --->"+shopid+"   "+id);
        String spanHistory = SharedPrefsUtils.getString(shopid);

        if(TextUtils.isEmpty(spanHistory)){
            SharedPrefsUtils.setString(shopid,"["+id+"],");
        }else{
            SharedPrefsUtils.setString(shopid,spanHistory+"["+id+"],");
        }

        //保存所有标示
        String type_shopids = SharedPrefsUtils.getString(ALL_HISTROY);

        if(TextUtils.isEmpty(type_shopids)){
            SharedPrefsUtils.setString(ALL_HISTROY,shopid+",");
        }else{
            SharedPrefsUtils.setString(ALL_HISTROY,type_shopids+shopid+",");
        }



    }

    public static boolean isScaned(String name,String id){
        String spanHistory = SharedPrefsUtils.getString(name);

        if(TextUtils.isEmpty(spanHistory)){
            return false;
        }else{
            // The brackets keep id "1" from matching a stored "[12]".
            if(spanHistory.contains("["+id+"]")){
            return true;
            }
        }
        return false;
    }

    /**
     * 清除所有记录
     */
    public static void destoryAllScanHistory(){
        LogUtils.e("\u6e05\u9664\u6240\u6709\u7f13\u5b58\u8bb0\u5f55\u6210\u529f\u4e86-------\u5f00\u59cb");
        // The wipe is asynchronous, so the closing log line can print before any entry is cleared;
        // exceptions inside are caught and only logged.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String type_shopids = SharedPrefsUtils.getString(ALL_HISTROY);

                    String[] strings = null;

                    if(!TextUtils.isEmpty(type_shopids)){
                        // "s1,s2," splits into ["s1","s2"] because trailing empty strings are
                        // dropped; duplicate keys are just blanked again.
                        strings= type_shopids.split(",");
                        for(int i = 0 ; i<strings.length; i++){
                            SharedPrefsUtils.setString(strings[i],"");
                            LogUtils.e("\u6e05\u9664\u6240\u6709\u7f13\u5b58\u8bb0\u5f55\u6210\u529f\u4e86");
                        }
                    }
                    // Runs inside the same try after the shop entries, so an exception while
                    // blanking skips this reset.
                    cleanChannalPosition();

                }catch (Exception e){
                    LogUtils.e("\u6e05\u9664\u6d4f\u89c8\u7684\u7f13\u5b58\u8bb0\u5f55\u51fa\u9519\u4e86");
                }
            }
        });
        LogUtils.e("\u6e05\u9664\u6240\u6709\u7f13\u5b58\u8bb0\u5f55\u6210\u529f\u4e86-------\u7ed3\u675f");

    }

    /**
     * 频道的位置记录
     */
    public static void cleanChannalPosition() {
        LogUtils.e("CLEAN_CACHE------------------\u9891\u9053\u4f4d\u7f6e\u6e05\u9664\u4e861");
        // Each position key joins a fixed prefix with the string stored under another preference
        // key, and is then set to -1: four keys for the clothes prefix, one fixed EDU key and four
        // for the shoes prefix.
        String str1 = SharedPrefsUtils.getString("2222");
        SharedPrefsUtils.setInt("exit_position_clothes" + str1, -1);
        String str2 = SharedPrefsUtils.getString("4444");
        SharedPrefsUtils.setInt("exit_position_clothes" + str2, -1);
        String str3 = SharedPrefsUtils.getString("1111");
        SharedPrefsUtils.setInt("exit_position_clothes" + str3, -1);
        String str4 = SharedPrefsUtils.getString("3333");
        SharedPrefsUtils.setInt("exit_position_clothes" + str4, -1);
        SharedPrefsUtils.setInt("exit_position_EDU", -1);
        String str6 = SharedPrefsUtils.getString("fashion_shoes_bags");
        SharedPrefsUtils.setInt("exit_position_SHOES" + str6, -1);
        String str7 = SharedPrefsUtils.getString("fashion_shoes_SPORT");
        SharedPrefsUtils.setInt("exit_position_SHOES" + str7, -1);
        String str8 = SharedPrefsUtils.getString("fashion_shoes_man");
        SharedPrefsUtils.setInt("exit_position_SHOES" + str8, -1);
        String str9 = SharedPrefsUtils.getString("fashion_shoes_women");
        SharedPrefsUtils.setInt("exit_position_SHOES" + str9, -1);
        LogUtils.e("CLEAN_CACHE------------------\u9891\u9053\u4f4d\u7f6e\u6e05\u9664\u4e864");

    }


    /**
     * 设置tabLayout中间的距离
     *
     * @param tabs
     * @param rightDip 每个tab左右两侧的间距
     */
    public static void setTabWidth(final TabLayout tabs, final int rightDip) {
        tabs.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Depends on the first child being the strip of tab views and on each tab
                    // having a private mTextView field; a missing field ends the loop and leaves
                    // later tabs unchanged.
                    LinearLayout ll_tab = (LinearLayout) tabs.getChildAt(0);


                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView textView = (TextView) mTextView.get(child);
                        child.setPadding(0, 0, 0, 0);
                        // 字宽
                        int width = textView.getWidth();

                        // A zero width means the view has not been measured yet; measure(0, 0)
                        // passes UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        // 添加字宽
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // The margin is applied as pixels with no dp conversion, so rightDip 10
                        // leaves 20 px between neighbouring texts.
                        params.width = width;
                        params.leftMargin = rightDip;
                        params.rightMargin = rightDip;
                        child.setLayoutParams(params);
                        child.invalidate();

                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
