/*
 * Hosts two pages in a swipeable pager, the list from ChannelChooeseFZFragment at index 0 and
 * ChannelChooeseXBFragment at index 1, with two tab icons whose colours follow the current page.
 * Intent extras read in initView decide how a selection is handled. A pick on the first page
 * writes the channel's id, full name and flags to SharedPrefsUtils, then either finishes at once
 * or posts a MessageBean through EventBus. A pick on the second page writes its own keys and goes
 * through toOldVersionShoesVersion. The IS_V7_NEW_INFO_MATION value these paths may write chooses
 * the starting page the next time this screen opens.
 */
package com.talravel.app.android._av7._view.info

import android.graphics.Color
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
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.MessageBeanUtils
import com.talravel.app.android.utils.SharedPrefsUtils

import org.greenrobot.eventbus.EventBus

class ChannelChooeseJustForColorActivity734 : BaseActivity() {

    /**
     * Only the value 1 makes the exit paths write IS_V7_NEW_INFO_MATION; any other value leaves it
     * untouched.
     */
    private var needChangeZixunChannel: Int? = 0
    private var mHideShoesChannel: Int? = 0
    /**
     * When 1, a first-page pick stores IS_V7_NEW_INFO_MATION as "1" and finishes without posting
     * any event.
     */
    private var mJustSelectedMajor: Int? = 0
    private var fromOldeChannelChooese: String? = "0"
    private var fromMain: Boolean? = false
    /**
     * initView overwrites this default with the intent extra, or with "-333" when the extra is
     * absent; every event posted from this screen carries it as messageType.
     */
    private var mMessageType: String? = "-3333"

    override fun initView() {

        fromMain = intent?.getBooleanExtra("from_main", false)
        mJustSelectedMajor = intent?.getIntExtra("just_selected_major_012205", 0)
        mHideShoesChannel = intent?.getIntExtra("hide_shoes_chooes_3300", 0)
        fromOldeChannelChooese = intent?.getStringExtra("switch")
        needChangeZixunChannel = intent?.getIntExtra("need_set_info_channel", 0)// 是否需要切换信息流tab，0表示不需要，1需要切换
        // 为2时默认显示鞋包页
        val isZixunChannelShoes = intent?.getIntExtra("channel_tag_03256231/", 1)
        mMessageType = intent?.getStringExtra("message_type_for_just_channel") ?: "-333"

        // Back takes the MessageBean from MessageBeanUtils instead of creating one, and sets only
        // messageType and bloggerImageId before posting it.
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            val messageBean = MessageBeanUtils.getInstance().messageBean
            messageBean.messageType = mMessageType
            messageBean.bloggerImageId = "1"
            EventBus.getDefault().post(messageBean)
            finish()
        }

        // Tab taps set the page directly; onPageSelected recolours the tabs as well, so colours
        // also stay right after a swipe.
        findViewById<FontIconView>(R.id.channel_fu_z)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.BLACK)
            findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.GRAY)
        }

        findViewById<FontIconView>(R.id.channel_shoes_b)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.BLACK)
            findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.GRAY)
        }

        val chooeseFZFragment = ChannelChooeseFZFragment()
        chooeseFZFragment.setOnChannelSelectedListener(object : ChannelChooeseFZFragment.OnChannelSelectedListener {
            override fun onChannelSelected(bean: MajorColumnBean.ResultBean.ListBean?) {
                // Null beans or beans with a blank id are ignored, and nothing is stored.
                if (bean != null && !TextUtils.isEmpty(bean.id)) {
                    PrintlnUtils.pringLog("onMajorChooeseClicked--->" + mJustSelectedMajor)
                    SharedPrefsUtils.setString("new_v7_his_channal", bean.id)// 保存 new_v7_his_channal 至SharedPrefs

                    // An empty string is stored when show_overview_type is null or empty, so the
                    // key is always overwritten and never keeps the previous channel's value.
                    SharedPrefsUtils.setString("show_scan_tab_controller_flag", if (bean.show_overview_type != null && !bean.show_overview_type.isEmpty()) bean.show_overview_type.toString() else "")
                    PrintlnUtils.pringLog("show+tag:   " + SharedPrefsUtils.getString("show_scan_tab_controller_flag"))
                    SharedPrefsUtils.setString("current_majro_name", bean.name_full)// 将全称 保存至本地方便展示
                    SharedPrefsUtils.setString("is_show_book_magazine", bean.is_book_magazine)
                    // mainMajorList is replaced only when the new channel has sundry items;
                    // otherwise the previous channel's items stay in it.
                    if (bean.sundry != null && !bean.sundry.isEmpty()) {
                        AppManager.getInstance().mainMajorList.clear()
                        bean.sundry.forEach { sundry: MajorColumnBean.ResultBean.ListBean.SundryBean -> AppManager.getInstance().mainMajorList.add(sundry) }
                    }
                    if (mJustSelectedMajor != null && mJustSelectedMajor == 1) {
                        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
                        finish()
                    } else {
                        postChannelRefreshMajorColumn(bean.name_full)
                    }
                }
            }
        })
        val chooeseXBFragment = ChannelChooeseXBFragment()
        chooeseXBFragment.setOnChannelSelectedListener(object : ChannelChooeseXBFragment.OnChannelSelectedListener {
            // When bean is null, bean?.name and bean?.id pass null to setString.
            override fun onChannelSelected(bean: MajorColumnBean.ResultBean?) {

                // These two keys get fixed values, whichever item was picked.
                SharedPrefsUtils.setInt("current_channel", 6)
                SharedPrefsUtils.setString("history_column", "2222")
                SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", bean?.name)
                SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", bean?.id)

                toOldVersionShoesVersion()
            }

        })

        val mFragmentDataList: MutableList<BaseFragment> = ArrayList()
        mFragmentDataList.add(chooeseFZFragment)
        mFragmentDataList.add(chooeseXBFragment)

        // Page order matters: every currentItem value of 0 or 1 in this class assumes the
        // first-page fragment comes first.
        val adapter = ClothesStyleWomanAdapter<BaseFragment>(supportFragmentManager, mFragmentDataList)

        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.adapter = adapter

        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.BLACK)
                    findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.GRAY)
                } else {
                    findViewById<FontIconView>(R.id.channel_shoes_b)?.setTextColor(Color.BLACK)
                    findViewById<FontIconView>(R.id.channel_fu_z)?.setTextColor(Color.GRAY)
                }
            }
        })

        findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.setScroll(true)

        // Example of choosing the starting page: an empty stored value with the extra set to 2
        // opens page 1, and with any other extra value opens page 0. A stored "1" opens page 0.
        // Any other non-empty value, such as the "0" that toOldVersionShoesVersion writes, opens
        // page 1.
        val iS_V7_NEW_INFO_MATION = SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")

        if (TextUtils.isEmpty(iS_V7_NEW_INFO_MATION)) {
            if (isZixunChannelShoes != null && isZixunChannelShoes == 2) {
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            } else {
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            }
        } else {
            if (TextUtils.equals("1", iS_V7_NEW_INFO_MATION)) {
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 0
            } else {
                findViewById<NoScrollViewPager>(R.id.channel_container_vr)?.currentItem = 1
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.v7_3_4_activity_channel_chooese_layout
    }

    override fun initData() {
    }

    override fun initPresenter() {
    }

    override fun setActivityPageName(): String {
        return "频道选择"
    }

    /**
     * Writes "1" to is_v7_new_info_mation_just_channel_id. When needChangeZixunChannel is 1 it
     * also stores IS_V7_NEW_INFO_MATION as "1", so the next opening starts on page 0. It then
     * posts a new MessageBean carrying the channel's full name and finishes.
     */
    private fun postChannelRefreshMajorColumn(name: String?) {
        PrintlnUtils.pringLog("postChannelRefreshMajorColumn--->" + fromMain + "  " + fromOldeChannelChooese)
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "1")
        if (needChangeZixunChannel != null && needChangeZixunChannel == 1) {
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
        }
        val messageBean = MessageBean()
        messageBean.message = name
        messageBean.messageType = mMessageType
        EventBus.getDefault().post(messageBean)
        finish()
    }

    /**
     * Mirrors postChannelRefreshMajorColumn for the second page: it writes "0" to both keys under
     * the same condition, so the next opening starts on page 1. It posts the MessageBean from
     * MessageBeanUtils with only messageType set and no channel name.
     */
    private fun toOldVersionShoesVersion() {
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "0")
        if (needChangeZixunChannel != null && needChangeZixunChannel == 1) {
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0")
        }
        PrintlnUtils.pringLog("toOldVersionShoesVersion--->01")
        val messageBean = MessageBeanUtils.getInstance().messageBean
        messageBean.messageType = mMessageType
        EventBus.getDefault().post(messageBean)
        finish()
    }
}
