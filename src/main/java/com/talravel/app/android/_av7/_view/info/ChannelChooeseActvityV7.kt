/*
 * Lets the user pick one of three channel tiles, saves the chosen code under "new_v7_his_channal"
 * in shared preferences, and closes. When the screen starts, initData reads that saved code and
 * outlines the matching tile through setBackGroudLine; a saved value that matches none of the
 * three codes leaves every border as the layout set it. Each tile click saves its code, calls
 * postChannelRefresh to post EventBus messages for subscribers, and then finishes. The "switch"
 * intent extra is read once into switchValue and decides whether a second message and preference
 * write follow. The title bar's right text opens ChannelSelectActivity instead and leaves the
 * saved code alone.
 */
package com.talravel.app.android._av7._view.info

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._view.information.clothes.ChannelSelectActivity
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus

class ChannelChooeseActvityV7 : BaseActivity() {

    /**
     * Set from the "switch" extra in initData before any click handler can fire; null when the
     * extra is missing, which postChannelRefresh treats the same as any value other than "1".
     */
    private var switchValue: String? = ""

    override fun setLayout(): Int {
       return R.layout.v7_activity_channel_chooese_layout
    }

    override fun initPresenter() {
    }

    override fun initData() {

        PrintUtilsJava.pringtLog("ChannelChooeseActvityV7-->isNewInfoMation  : ${SharedPrefsUtils.getString("IS_V7_NEW_INFO_MATION")}")
        switchValue = intent.getStringExtra("switch")

        val topBar = findViewById<CommonTitleBar>(R.id.topbar)
        topBar?.setListener { v, action, extra ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_BUTTON -> finish()
                // finish() comes after startActivity, so pressing back from ChannelSelectActivity
                // does not return to this screen.
                CommonTitleBar.ACTION_RIGHT_TEXT -> {
                    val intent = Intent(this@ChannelChooeseActvityV7, ChannelSelectActivity::class.java)
                    intent.putExtra("from_new", "1")
                    startActivity(intent)
                    finish()
                }
            }
        }

        val localChange = SharedPrefsUtils.getString("new_v7_his_channal")
        // TextUtils.equals accepts null, so when no code has been saved yet no branch matches and
        // no tile gets outlined.
        if (TextUtils.equals(localChange, "20850")) {
            setBackGroudLine(1)
        } else if (TextUtils.equals(localChange, "20840")) {
            setBackGroudLine(2)
        } else if (TextUtils.equals(localChange, "20860")) {
            setBackGroudLine(3)
        }

        val mWomenLayout = findViewById<RelativeLayout>(R.id.v7_womne)
        // The code is written before postChannelRefresh, so the preference already holds the new
        // choice when the refresh message is posted; the border change just before finish() is
        // shown only briefly.
        mWomenLayout?.setOnClickListener {
            setBackGroudLine(1)
            SharedPrefsUtils.setString("new_v7_his_channal", "20850")
            postChannelRefresh()
            finish()
        }

        val mMenLayout = findViewById<RelativeLayout>(R.id.v7_men)
        mMenLayout?.setOnClickListener {
            setBackGroudLine(2)
            SharedPrefsUtils.setString("new_v7_his_channal", "20840")
            postChannelRefresh()
            finish()
        }

        val mChildrenLayout = findViewById<RelativeLayout>(R.id.v7_children)
        mChildrenLayout?.setOnClickListener {
            setBackGroudLine(3)
            SharedPrefsUtils.setString("new_v7_his_channal", "20860")
            postChannelRefresh()
            finish()
        }
    }

    override fun initView() {
    }

    /**
     * Always posts "refresh_channel_v7_frs". Only when switchValue equals "1" does it also set
     * IS_V7_NEW_INFO_MATION to "1" and post a second, separate MessageBean of type
     * "swithc_version_v7".
     */
    private fun postChannelRefresh() {
        val message = MessageBean()
        message.messageType = "refresh_channel_v7_frs"
        EventBus.getDefault().post(message)

        if (TextUtils.equals(switchValue, "1")) {
            // The flag is written before the version message is posted, so it is already saved
            // when that message goes out.
            SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1")
            val message = MessageBean()
            message.messageType = "swithc_version_v7"
            EventBus.getDefault().post(message)
        }
    }

    // Gives the selected channel image a black border and the other two a white one
    private fun setBackGroudLine(type: Int) {
        // A type other than 1, 2 or 3 matches no branch and changes nothing. For example, type 2
        // gives v7_men_image the black border and both v7_womne_iamge and v7_children_image the
        // white one.
        when (type) {
            1 -> {
                // SizeUtils.dp2px converts the 4 dp border width and the 10 dp corner radius to
                // pixels. The white borders use the same width and radius, so selected and
                // unselected tiles differ only in border colour.
                val lineWidth = SizeUtils.dp2px(4.0f)
                val lineparams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                lineparams.setBorder(Color.BLACK, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_womne_iamge)?.hierarchy!!.setRoundingParams(lineparams)

                // One noLineParams object is built and passed to both unselected images.
                val noLineParams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                noLineParams.setBorder(Color.WHITE, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_men_image)?.hierarchy!!.setRoundingParams(noLineParams)
                findViewById<SimpleDraweeView>(R.id.v7_children_image)?.hierarchy!!.setRoundingParams(noLineParams)
            }

            2 -> {
                val lineWidth = SizeUtils.dp2px(4.0f)
                val lineparams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                lineparams.setBorder(Color.BLACK, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_men_image)?.hierarchy!!.setRoundingParams(lineparams)

                val noLineParams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                noLineParams.setBorder(Color.WHITE, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_womne_iamge)?.hierarchy!!.setRoundingParams(noLineParams)
                findViewById<SimpleDraweeView>(R.id.v7_children_image)?.hierarchy!!.setRoundingParams(noLineParams)
            }

            3 -> {
                val lineWidth = SizeUtils.dp2px(4.0f)
                val lineparams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                lineparams.setBorder(Color.BLACK, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_children_image)?.hierarchy!!.setRoundingParams(lineparams)

                val noLineParams = RoundingParams.fromCornersRadius(SizeUtils.dp2px(10.0f).toFloat())
                noLineParams.setBorder(Color.WHITE, lineWidth.toFloat())
                findViewById<SimpleDraweeView>(R.id.v7_womne_iamge)?.hierarchy!!.setRoundingParams(noLineParams)
                findViewById<SimpleDraweeView>(R.id.v7_men_image)?.hierarchy!!.setRoundingParams(noLineParams)
            }
        }
    }
}
