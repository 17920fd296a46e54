/*
 * Opens the detail screen for a shoe-channel list item. The activity is chosen from the item's
 * temp_type and, for types "6" and "1", from a stored view-mode preference. Every launched intent
 * carries the item as "item" and the channel as "channel". A temp_type other than "1", "5", "6" or
 * "9" starts nothing.
 */
package com.talravel.app.android._av7._view.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesMagzineListActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjieLandScapeActivityNew
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsPinjiePortraitActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesLandscapeBookSubjectActivity
import com.talravel.app.android._av7._view.info7_2.shoes.details.DetailsShoesThemeImageActivity
import com.talravel.app.android._av7.domain.InfomationImageListBean
import com.talravel.app.android.utils.SharedPrefsUtils

/**
 * @Description:    鞋站跳转的工具类
 * @Remark： activity之间的跳转
 */
object ShoesJumpUtils {
    /**
     * ktContext starts the chosen activity, and mCurrentChannel is passed through unchanged as the
     * "channel" extra.
     */
    fun jumpShoesDetailsActivity(
        tempype: String,
        item: InfomationImageListBean.ResultBean.ListBean,
        ktContext: Context,
        mCurrentChannel: String
    ) {
        when (item.temp_type){
            "5"->{
                val intent = Intent()
                intent.setClass(ktContext, DetailsShoesThemeImageActivity::class.java)
                intent.putExtra("item", item)
                intent.putExtra("channel", mCurrentChannel)
                ktContext.startActivity(intent)
            }
            "6"->{
                val intent = Intent()
                // TextUtils.equals treats null as unequal to "1", so an unset preference opens the
                // landscape subject screen. Both branches add shoes_type_book_981 with the value
                // "shoes".
                if (TextUtils.equals(SharedPrefsUtils.getString("shoe_booke_mod_look"),"1")){
                    intent.setClass(ktContext, DetailsShoesBookListActivity::class.java)
                    intent.putExtra("item", item)
                    intent.putExtra("shoes_type_book_981","shoes")
                    intent.putExtra("channel", mCurrentChannel)
                    ktContext.startActivity(intent)
                }else{
                    intent.setClass(ktContext, DetailsShoesLandscapeBookSubjectActivity::class.java)
                    intent.putExtra("item", item)
                    intent.putExtra("shoes_type_book_981","shoes")
                    intent.putExtra("channel", mCurrentChannel)
                    ktContext.startActivity(intent)
                }
            }
            "9"->{
                val intent = Intent()
                intent.setClass(ktContext, DetailsShoesMagzineListActivity::class.java)
                intent.putExtra("item", item)
                intent.putExtra("channel", mCurrentChannel)
                ktContext.startActivity(intent)
            }
            "1"->{
                val intent = Intent()
                // Only a stored "0" picks the portrait screen. Any other value, including an unset
                // one, opens the landscape screen.
                if (TextUtils.equals(SharedPrefsUtils.getString("pin_jie_portrait_or_land_scape_look_mode"),"0")){
                    intent.setClass(ktContext, DetailsPinjiePortraitActivity::class.java)
                }else{
                    intent.setClass(ktContext, DetailsPinjieLandScapeActivityNew::class.java)
                }
                intent.putExtra("item", item)
                intent.putExtra("channel", mCurrentChannel)
                ktContext.startActivity(intent)
            }
        }
    }
}
