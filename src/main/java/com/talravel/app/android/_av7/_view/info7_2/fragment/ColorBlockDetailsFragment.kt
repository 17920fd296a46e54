/*
 * Shows the details of one colour passed in through the fragment arguments, fills the page
 * background with that colour, and lets a logged-in user save a snapshot of the page to the
 * gallery. initData reads the argument strings into fields and makes sure the RGB value starts
 * with "#". initKtListener reads those fields to fill the labels and background, wires the save
 * button, and starts a looping hint animation on right_icon. onDestroy stops that animation.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import com.talravel.app.android.R
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ImageUtils

import kotlinx.android.synthetic.main.v7_2_5_fragment_color_block_details_layout.*

class ColorBlockDetailsFragment : BaseFragment(){
    // Each field starts as "" but becomes null when the arguments are missing or lack the key,
    // because getString returns null for an absent key.
    private var mPtNameEn: String? = ""      //英文名
    private var mChannelId: String? = ""      //channelid
    private var mPtNameNumber: String? = ""      //编号
    private var mPtName: String? = ""      //中文名称
    private var mPtRgb: String? = ""      // RGB值


    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_2_5_fragment_color_block_details_layout
    }


    override fun initView() {

    }

    override fun initData() {
        val arg = arguments
        mChannelId = arg?.getString("channel")
        mPtName = arg?.getString("color_name")
        mPtNameEn = arg?.getString("color_name_en")
        mPtRgb = arg?.getString("color_rgb")
        mPtNameNumber = arg?.getString("color_rgb_name_number")

            // Adds a leading "#" so Color.parseColor can read the value: "ff8800" becomes
            // "#ff8800", "#ff8800" stays as it is, and null or empty stays untouched so the
            // background step is skipped.
            if (!TextUtils.isEmpty(mPtRgb)) {
                if (!(mPtRgb ?: "").startsWith("#")) {
                    mPtRgb = "#" + mPtRgb
                }
            }

    }

    override fun initKtListener() {
        // The English name and number labels are hidden when their value is null or empty.
        if (TextUtils.isEmpty(mPtNameEn)) {
            pan_tong_color_name_en?.visibility = View.GONE
        } else {
            pan_tong_color_name_en?.visibility = View.VISIBLE
            pan_tong_color_name_en?.setText(mPtNameEn + "")
        }

        if (TextUtils.isEmpty(mPtNameNumber)) {
            pan_tong_color_num?.visibility = View.GONE
        } else {
            pan_tong_color_num?.visibility = View.VISIBLE
            pan_tong_color_num?.setText(mPtNameNumber + "")
        }

        pan_tong_color_rgb?.setText(mPtRgb+"")
        if (!TextUtils.isEmpty(mPtRgb)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot read; only
            // emptiness is checked beforehand.
            root_view_bg?.setBackgroundColor(Color.parseColor(mPtRgb))
        }

        save_color_block?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                try {
                    val userInfo = AppManager.getInstance().userInfo
                    if (userInfo.isLogin) {
                        // 截图时隐藏按钮，截图后恢复
                        save_color_block?.setVisibility(View.GONE)
                        right_icon?.visibility = View.GONE
                        // Captures root_view_bg while the button and icon are hidden, so they are
                        // left out of the saved image; both are shown again before the bitmap is
                        // handed off for saving.
                        val b = ImageUtils.view2Bitmap(root_view_bg)
                        save_color_block?.setVisibility(View.VISIBLE)
                        right_icon?.visibility = View.VISIBLE
                        AsynDownLoagPic(mContext).saveImageToGallery(mContext, b)
                    } else {
                        // A user who is not logged in gets the login dialog, and nothing is
                        // captured.
                        CheckPowerUtils.showCheckLoginDialog(getKtContext())
                    }
                }catch (e:Exception){
                    // Restores the save button and the icon if capture or saving throws, so they
                    // are not left hidden.
                    e.printStackTrace()
                    save_color_block?.visibility = View.VISIBLE
                    right_icon?.visibility = View.VISIBLE
                }
            }
        })

        startBtnAnimation(right_icon)


    }


    /*** 设置按钮动画 */
    private fun startBtnAnimation(v:View){
        if(v==null)return
        // Each 1300 ms cycle fades the view from opaque to invisible while it slides right by its
        // own width (RELATIVE_TO_SELF 1.0); both parts repeat forever.
        val alpha = AlphaAnimation(1f, 0f)
        alpha.duration = 1300
        alpha.fillAfter = false
        alpha.repeatCount = Animation.INFINITE

        val translate = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translate.duration = 1300
        translate.repeatCount = Animation.INFINITE


        // The true argument makes both animations share one interpolator.
        val set = AnimationSet(true)
        set.addAnimation(alpha)
        set.addAnimation(translate)

        v.startAnimation(set) //开始动画
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the endlessly repeating animation so it does not outlive the fragment.
        right_icon?.clearAnimation()
    }
}
