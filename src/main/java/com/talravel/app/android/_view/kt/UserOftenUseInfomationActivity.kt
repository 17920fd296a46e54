/*
 * Hosts two list pages, clothes and shoes/bags, in one container and lets the user switch between
 * them and pick a sort order from a popup. initView wires the click handlers, creates both
 * fragments and shows one of them based on the "page_type" extra, then builds the popup. The flag
 * mIsClothes, set only by changeChoosedTextColor, decides which fragment gets a new sort order and
 * whose current order is highlighted when the popup opens. An EventBus message with either of two
 * message types closes the page.
 */
package com.talravel.app.android._view.kt

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._view.kt.fragment_kt.FashionClothesOfterUseFragment
import com.talravel.app.android._view.kt.fragment_kt.FashionShoesBagOfterUseFragment
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.view.FontIconView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserOftenUseInfomationActivity : BaseActivity() {
    /**
     * The four popup row views stay null until initPopupWindow fills them, so every use goes
     * through ?. calls.
     */
    var timeUserIcon: FontIconView? = null
    var timeADDIcon: FontIconView? = null
    var timeUserText: TextView? = null
    var timeaADDText: TextView? = null
    /**
     * Set to 1 or 2 by the popup rows; the highlight shown when the popup opens is read from the
     * visible fragment's own mOrderType, not from this field.
     */
    var mOrderType = 1
    /**
     * Starts false, but initView always overwrites it through changeChoosedTextColor before the
     * user can interact.
     */
    var mIsClothes = false
    lateinit var mPopupWindow: PopupWindow
    lateinit var clothesOfterUseFragment: FashionClothesOfterUseFragment
    lateinit var shoesBagOfterUseFragment: FashionShoesBagOfterUseFragment
    /**
     * Listeners are registered before the fragments and popup exist; this only works because they
     * reach those lateinit fields at click time, after initView has returned.
     */
    override fun initView() {
        initListener()
        initFragment()
        //默认显示服装的数据
        if (intent != null && intent.getBooleanExtra("page_type", true)) {

            showFragment(clothesOfterUseFragment)
            changeChoosedTextColor(true)
        } else { //点过来的是鞋包,就显示鞋包
            showFragment(shoesBagOfterUseFragment)
            changeChoosedTextColor(false)
        }
        // Must run in initView because the sort button handler reads mPopupWindow and the row
        // views, and reading a lateinit before assignment throws.
        initPopupWindow()

    }

    override fun setLayout(): Int {
        return R.layout.activitu_oftern_to_use_activity
    }

    override fun needRegisterEvent(): Boolean {
        return true
    }


    override fun initData() {

    }


    override fun initPresenter() {
    }

    private fun initFragment() {
        clothesOfterUseFragment = FashionClothesOfterUseFragment()
        shoesBagOfterUseFragment = FashionShoesBagOfterUseFragment()


    }

    private fun initListener() {
        // Each tab handler updates mIsClothes through changeChoosedTextColor before switching
        // fragments, so later sort actions go to the page now shown.
        findViewById<TextView>(R.id.blogger_rec)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeChoosedTextColor(true)
                showFragment(clothesOfterUseFragment)

            }
        })

        findViewById<TextView>(R.id.bloger_focus)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeChoosedTextColor(false)
                showFragment(shoesBagOfterUseFragment)

            }
        })
        //关闭当前页
        findViewById<FontIconView>(R.id.bloger_back)?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                finish()
            }
        })
        //排序选择
        findViewById<FontIconView>(R.id.bloger_search)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mIsClothes) {  //当前显示的是衣服
                    if (clothesOfterUseFragment != null) {
                        LogUtils.e("refreshFiterOrder--------1   ${clothesOfterUseFragment.mOrderType}")
                        if (clothesOfterUseFragment.mOrderType == 1) { //当前按使用时间排序
                            timeUserIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeUserText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeADDIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeaADDText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color
                                    .color_000000))
                        } else { //当前最新添加选中
                            timeUserIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeUserText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeADDIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeaADDText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color
                                    .color_ff3c74))
                        }

                    }

                } else { //当前显示的是鞋包

                    if (shoesBagOfterUseFragment != null) {
                        LogUtils.e("shoesBagOfterUseFragment--------1   ${shoesBagOfterUseFragment.mOrderType}")
                        // Same highlighting as the clothes branch, but driven by the shoes/bags
                        // fragment's order.
                        if (shoesBagOfterUseFragment.mOrderType == 1) { //当前按使用时间排序
                            timeUserIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeUserText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeADDIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeaADDText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color
                                    .color_000000))
                        } else { //当前最新添加选中
                            timeUserIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeUserText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_000000))
                            timeADDIcon?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color.color_ff3c74))
                            timeaADDText?.setTextColor(this@UserOftenUseInfomationActivity.resources.getColor(R
                                    .color
                                    .color_ff3c74))
                        }

                    }

                }
                //显示排序选择
                if (mPopupWindow != null) {
                    // Places the popup by absolute offsets with NO_GRAVITY. For example, if
                    // getScreenWidth returns 1080 and the dp2px calls return 324 for the popup
                    // width and 30 for 10f, then x = 1080 - 324 - 30 = 726. If dp2px(30f) returns
                    // 90, then y = 90 + 100 = 190.
                    mPopupWindow.showAtLocation(findViewById<TextView>(R
                            .id.bloger_focus), Gravity.NO_GRAVITY, ScreenUtils.getScreenWidth() - mPopupWindow
                            .width - SizeUtils.dp2px
                            (10f), SizeUtils
                            .dp2px(30f) + 100)
                }


            }
        })
    }


    /**
     * 初始化选择弹出框
     */
    private fun initPopupWindow() {
        // Inflated with a null parent, so the row views are looked up on this detached view, not
        // on the activity.
        val view = LayoutInflater.from(this).inflate(R.layout.blogger_collectio_layout, null)

        val timeUseRelaLayout = view.findViewById<RelativeLayout>(R.id
                .blogger_collection_time_use)
        timeUserIcon = view.findViewById<FontIconView>(R.id.iv_collection)
        timeUserText = view.findViewById<TextView>(R.id.tv_collection)
        val timeAddRelaLayout = view.findViewById<RelativeLayout>(R.id
                .blogger_collection_time_add)
        timeADDIcon = view.findViewById<FontIconView>(R.id.time_add_icon)
        timeaADDText = view.findViewById<TextView>(R.id.time_add_text)

        /**
         * 按照使用时间
         */
        timeUseRelaLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both rows follow the same order: record the choice, close the popup, then pass
                // the number to the visible fragment through resetOrder.
                mOrderType = 1
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss()
                }
                //调整当前的排序
                resetOrder(1)
            }
        })
        /**
         * 按照添加时间
         */
        timeAddRelaLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOrderType = 2
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss()
                }
                //调整当前的排序
                resetOrder(2)

            }
        })


        // The width given here is also what mPopupWindow.width returns when the sort button
        // computes the x offset.
        mPopupWindow = PopupWindow(view, SizeUtils.dp2px(108f), SizeUtils.dp2px(86f))
        mPopupWindow.setFocusable(true)
        mPopupWindow.setOutsideTouchable(true)
        // On older platform releases a PopupWindow is dismissed by outside touches only when it
        // has a background, so an empty BitmapDrawable is set together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.update()
        /**
         * 监听关闭事件
         */
        mPopupWindow.setOnDismissListener { }
    }

    /**
     * 更新数据排序
     */
    private fun resetOrder(orderType: Int) {
        // Only the fragment that is currently shown gets the new order; the hidden one keeps its
        // previous order.
        if (mIsClothes) { //当前显示的衣服
            if (clothesOfterUseFragment != null) {
                clothesOfterUseFragment.updataOrderType(orderType)
            }
        } else {
            if (shoesBagOfterUseFragment != null) {
                shoesBagOfterUseFragment.updataOrderType(orderType)
            }
        }

    }


    /**
     * 显示Frag
     */
    private fun showFragment(baseFramgment: BaseFragment?) {
        // A null argument is ignored with no transaction started.
        if (baseFramgment == null)
            return

        val supportFragmentManger = supportFragmentManager
        val transaction = supportFragmentManger.beginTransaction()

        // The fragment is added to blogger_collection_container on first display only; later calls
        // just toggle visibility.
        if (!baseFramgment.isAdded) { //如果为为空的 Fragment没有被填充的话，就会返回false,这个时候 需要Transaction之add的方法
            transaction.add(R.id.blogger_collection_container, baseFramgment as Fragment)
        }
        // Hiding everything first and showing the target last in the same transaction leaves only
        // the target visible, even when hideAllFragement has just hidden it. Example: clothes is
        // visible and shoes/bags is tapped for the first time, so shoes is added, clothes is
        // hidden and shoes is shown.
        hideAllFragement(transaction)
        transaction.show(baseFramgment as Fragment)
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 隐藏所有frament
     */
    private fun hideAllFragement(fragmentTransaction: FragmentTransaction) {
        if (clothesOfterUseFragment != null) {
            if (clothesOfterUseFragment.isAdded) {
                fragmentTransaction.hide(clothesOfterUseFragment as Fragment)


            }
        }
        if (shoesBagOfterUseFragment != null) {
            if (shoesBagOfterUseFragment.isAdded) {
                fragmentTransaction.hide(shoesBagOfterUseFragment as Fragment)
            }
        }

    }

    /**
     * true selects the clothes tab and false the shoes/bags tab. The selected tab title gets
     * color_ff3c74, the other gets #AAAAAA, and mIsClothes is set to the argument.
     */
    private fun changeChoosedTextColor(isBloger: Boolean) {
        if (isBloger) { //衣服选中

            mIsClothes = isBloger
            findViewById<TextView>(R.id.blogger_rec)?.setTextColor(resources.getColor(R.color
                    .color_ff3c74))
            findViewById<TextView>(R.id.bloger_focus)?.setTextColor(Color.parseColor("#AAAAAA"))

        } else { //鞋包选中
            mIsClothes = isBloger
            findViewById<TextView>(R.id.bloger_focus)?.setTextColor(resources.getColor(R.color
                    .color_ff3c74))
            findViewById<TextView>(R.id.blogger_rec)?.setTextColor(Color.parseColor("#AAAAAA"))
        }

    }

    /**
     * 收到对应消息后关闭当前页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(messageBean: MessageBean?) {
        if (TextUtils.equals(messageBean?.messageType, "often_user_brower_clothes_by") || TextUtils
                .equals
                (messageBean?.messageType, "often_user_brower_Shoes_by")) {
            finish()
        }
    }


}
