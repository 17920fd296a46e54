/*
 * A channel picker with two pages in a NoScrollViewPager: a clothing chooser at index 0 and a
 * shoes chooser at index 1. initView reads the launch extras, and those extras decide how a
 * selection ends. A clothing pick saves the channel's id, name and flags to SharedPrefsUtils, then
 * either finishes at once or posts an EventBus MessageBean before finishing. A shoes pick saves
 * the shoes channel and goes through toOldVersionShoesVersion. The stored "IS_V7_NEW_INFO_MATION"
 * value is written by these paths and read again to choose the starting page, so a selection on
 * one visit decides which page opens first on the next.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.widget.ImageView
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.MajorColumnBean
import com.talravel.app.android._av7.view.NoScrollViewPager
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils
import org.greenrobot.eventbus.EventBus

class ChannelChooeseActivity734 : BaseActivity() {

    /**
     * These fields are nullable because they are filled through intent?., which gives null when
     * there is no intent.
     */
    private var mHideShoesChannel: Int? = 0
    private var mJustSelectedMajor: Int? = 0
    /**
     * getStringExtra returns null when the "switch" extra is absent, so this "0" default is
     * replaced by null in that case.
     */
    private var fromOldeChannelChooese: String? = "0"
    private var fromMain: Boolean? = false

    override fun setLayout(): Int = R.layout.v7_3_4_activity_channel_chooese_layout

    override fun setActivityPageName(): String = "频道选择"

    override fun initPresenter() {

    }

    override fun initView() {
        fromMain = intent?.getBooleanExtra("from_main", false)
        mJustSelectedMajor = intent?.getIntExtra("just_selected_major_012205", 0)
        mHideShoesChannel = intent?.getIntExtra("hide_shoes_chooes_3300", 0)
        fromOldeChannelChooese = intent?.getStringExtra("switch")
        // Used only when no starting page has been stored: a value of 2 opens the shoes page, and
        // any other value, including the default 1, opens clothing.
        val channelTag = intent?.getIntExtra("channel_tag_03256231/", 1)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }

        findViewById<FontIconView>(R.id.channel_fu_z)?.setOnClickListener {
            // Each tab sets the page and recolors both labels, and onPageSelected applies the same
            // colors again when the page changes.
            findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.BLACK)
            findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.GRAY)
        }
        findViewById<FontIconView>(R.id.channel_shoes_b)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.BLACK)
            findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.GRAY)
        }
        //1 服装
        val fzFragment = ChannelChooeseFZFragment()
        fzFragment.setOnChannelSelectedListener(object : ChannelChooeseFZFragment.OnChannelSelectedListener{
            override fun onChannelSelected(selectedMajor: MajorColumnBean.ResultBean.ListBean?) {
                // A null selection or one with an empty id does nothing: no prefs are written and
                // the activity stays open.
                if(selectedMajor == null || TextUtils.isEmpty(selectedMajor.id)){
                    return
                }
                PrintlnUtils.pringLog("onMajorChooeseClicked--->" + mJustSelectedMajor)

                SharedPrefsUtils.setString("new_v7_his_channal", selectedMajor.id)//存储当前频道id

                // A null or empty show_overview_type is saved as an empty string, and any other
                // value is saved as its string form.
                if(selectedMajor?.show_overview_type == null || selectedMajor?.show_overview_type?.isEmpty()!!){
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag","")
                }else{
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag",selectedMajor?.show_overview_type.toString())
                }
                PrintlnUtils.pringLog("show+tag:   "+ SharedPrefsUtils.getString("show_scan_tab_controller_flag"))


                SharedPrefsUtils.setString("current_majro_name", selectedMajor?.name_full)//存储当前频道name
                SharedPrefsUtils.setString("is_show_book_magazine", selectedMajor?.is_book_magazine)

                // The shared mainMajorList is cleared and refilled only when sundry has items; a
                // null or empty sundry keeps the old list.
                if(selectedMajor!!.sundry != null && !selectedMajor!!.sundry.isEmpty()){
                    AppManager.getInstance().mainMajorList.clear()
                    for(bean in selectedMajor!!.sundry){
                        AppManager.getInstance().mainMajorList.add(bean)
                    }
                }
                // When the launch extra equals 1, the stored value is set to "1" and the activity
                // closes without posting any event.
                if(mJustSelectedMajor !=null && mJustSelectedMajor == 1){
                    SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION","1")
                    finish()
                }else{
                    postChannelRefreshMajorColumn(selectedMajor?.name_full)
                }
            }
        })
        //2 shoes
        val xbFragment = ChannelChooeseXBFragment()
        xbFragment.setOnChannelSelectedListener(object :ChannelChooeseXBFragment.OnChannelSelectedListener{
            override fun onChannelSelected(selectedChannel: MajorColumnBean.ResultBean?) {
                // Saves the fixed values 6 and "2222" together with the chosen shoes channel's
                // name and id, which may be null.
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes",selectedChannel?.name)
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes",selectedChannel?.id)
                toOldVersionShoesVersion()

            }
        })
        // The order of this list sets the page indexes, clothing at 0 and shoes at 1, and the tabs
        // and the starting-page logic rely on those indexes.
        val fragments = ArrayList<Fragment>()
        fragments.add(fzFragment)
        fragments.add(xbFragment)
        val adapter = ClothesStyleWomanAdapter<com.talravel.app.android.base.BaseFragment>(supportFragmentManager, fragments)
        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.adapter = adapter

        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if(position ==0){
                    findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.BLACK)
                    findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.GRAY)
                }else{
                    findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.BLACK)
                    findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.GRAY)

                }
            }
        })
        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.setScroll(true)

        // No stored value means channelTag chooses the page. A stored "1" opens clothing, and any
        // other stored value, such as the "0" written by the shoes path, opens shoes.
        val newInfomation = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")
        if(TextUtils.isEmpty(newInfomation)){
            if(channelTag == 2){
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            }else{
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            }
        }else{
            if(TextUtils.equals(newInfomation,"1")){
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            }else{
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            }
        }
    }

    private fun postChannelRefreshMajorColumn(channelName: String?) {
        PrintlnUtils.pringLog("postChannelRefreshMajorColumn--->" + fromMain+"  " + fromOldeChannelChooese)
        // Because && binds tighter than ||, this branch runs when fromMain is true or when
        // "switch" equals "1". In that branch it stores "1" and posts "swithc_version_v7";
        // otherwise it posts "refresh_channel_v7_frs". Both branches carry the channel name and
        // both finish the activity.
        if(fromMain !=null && fromMain!! || TextUtils.equals(fromOldeChannelChooese, "1")){
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION","1")
            val messageBean = MessageBean()
            messageBean.message = channelName
            messageBean.messageType = "swithc_version_v7"
            EventBus.getDefault().post(messageBean)
            finish()
        }else{
            val messageBean = MessageBean()
            messageBean.message = channelName
            messageBean.messageType = "refresh_channel_v7_frs"
            EventBus.getDefault().post(messageBean)
            finish()
        }
    }

    private fun toOldVersionShoesVersion() {
        PrintlnUtils.pringLog("toOldVersionShoesVersion--->00       " + fromOldeChannelChooese+"   " + SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"))
        // This branch runs only when the stored value is exactly "0" and the screen was not opened
        // from main. For example, on a first visit the value is empty, so the else branch stores
        // "0", and the next shoes pick that is not from main takes this branch instead.
        if(TextUtils.equals(SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION"), "0") && (fromMain == null || !fromMain!!)){
            PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")

            // The bean comes from the MessageBeanUtils instance instead of being newly created,
            // and its type and message are set on that same object before it is posted.
            var messageBean = MessageBeanUtils.getInstance().messageBean
            messageBean.messageType = "CHANNEL_CHOOESS_REFRESH_v7v7009"
            messageBean.message = "CHANNEL_CHOOESS_REFRESH"
            EventBus.getDefault().post(messageBean)
            finish()
        }else{
            PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")
            // Stores "0", so the next visit opens on the shoes page, and then posts
            // "swithc_version_v7" with no message text.
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
            val messageBean = MessageBean()
            messageBean.messageType = "swithc_version_v7"
            EventBus.getDefault().post(messageBean)
            finish()
        }
    }



    override fun initData() {

    }
}
