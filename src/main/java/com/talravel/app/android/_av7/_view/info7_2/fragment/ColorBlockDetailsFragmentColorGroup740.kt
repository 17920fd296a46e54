/*
 * Shows a colour's details like the single-colour page, and also shows a vertical, page-snapping
 * list of colour swatches taken from the "color_group" argument. initData reads the name, number
 * and RGB strings. initKtListener fills the labels, wires the save-snapshot button, starts the
 * hint animation, then reads the start position and list and calls setBgColorRecycler. After each
 * scroll comes to rest, the scroll listener passes the first visible index to setPositionText.
 * That method rewrites the labels from colorGroup and notifies the optional OnItemChangedListener.
 * The adapter receives the same colorGroup list, so adapter positions index it directly.
 * ColorBgAdapter paints each swatch from its hex value and falls back to a fixed colour when the
 * value is empty.
 */
package com.talravel.app.android._av7._view.info7_2.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseFragment
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.ImageUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.v7_4_0_fragment_color_block_details_layout.*

class ColorBlockDetailsFragmentColorGroup740 : BaseFragment(){
    private var mPtNameEn: String? = ""      //英文名
    private var mChannelId: String? = ""      //channelid
    private var mPtNameNumber: String? = ""      //编号
    private var mPtName: String? = ""      //中文名称
    private var mPtRgb: String? = ""      // RGB值
    // Replaced in initKtListener by the list from the arguments, which is the same instance given
    // to the adapter.
    private var colorGroup: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean> = ArrayList()
    // Stays null until setBgColorRecycler runs; the scroll handler checks for this.
    private var adapter: ColorBgAdapter? = null




    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_fragment_color_block_details_layout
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

            if (!TextUtils.isEmpty(mPtRgb)) {
                if (!(mPtRgb ?: "").startsWith("#")) {
                    mPtRgb = "#" + mPtRgb
                }
            }

    }

    // A null postion starts the list at index 0.
    private fun setBgColorRecycler(colorGroup: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>, postion: Int?) {
        adapter = ColorBgAdapter(R.layout.v7_4_0_item_color_group_bg, colorGroup)
        val manager = LinearLayoutManager(getKtContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        bg_recycler?.layoutManager = manager
        bg_recycler?.adapter = adapter


        // Snaps each fling so that one item settles in place, giving page-by-page swatches.
        val helper = PagerSnapHelper()

        helper.attachToRecyclerView(bg_recycler)
        // The jump to the start position happens before the scroll listener is added, so it does
        // not update the labels; the initial labels come from the argument strings.
        bg_recycler?.scrollToPosition(postion ?: 0)

        bg_recycler?.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState){
                    // 滚动停止时更新当前颜色信息
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE ->{
                        var lastVisiblePosition = 0
                        var firstVisiblePosition = 0
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                            // The first visible item is taken as the current swatch; any exception
                            // while reading it is swallowed.
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                            try {
                                if (adapter != null && firstVisiblePosition < adapter!!.data.size) {
                                    val item = adapter!!.data[firstVisiblePosition]
                                    setPositionText(firstVisiblePosition)
                                }
                            }catch (e:Exception){
                            }

                        }
                    }

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })


    }

    // Ignores indexes past the end of the list: with three colours, index 3 changes nothing.
    private fun setPositionText(firstItemPosition: Int) {
        if (colorGroup.isNotEmpty() && firstItemPosition < colorGroup.size) {
            val bean = colorGroup[firstItemPosition]
            pan_tong_color_name?.setText(bean?.name + "")
            pan_tong_color_num?.setText(bean?.code + "")
            // Shows the hex with a leading "#" whether or not the data has one: "00aa55" is shown
            // as "#00aa55".
            if ((bean?.color_rgbhex ?: "").startsWith("#")) {
                pan_tong_color_rgb?.setText(bean?.color_rgbhex + "")
            } else {
                pan_tong_color_rgb?.setText("#" + bean?.color_rgbhex)
            }

            // Fires every time scrolling settles, even when the same item stays in view.
            if(itemLitener!=null){
                itemLitener!!.onItemChanged(bean)
            }
        }


    }

    override fun initKtListener() {
        // This page shows the Chinese name, where the single-colour page shows the English one.
        if (TextUtils.isEmpty(mPtName)) {
            pan_tong_color_name?.visibility = View.GONE
        } else {
            pan_tong_color_name?.visibility = View.VISIBLE
            pan_tong_color_name?.setText(mPtName + "")
        }

        if (TextUtils.isEmpty(mPtNameNumber)) {
            pan_tong_color_num?.visibility = View.GONE
        } else {
            pan_tong_color_num?.visibility = View.VISIBLE
            pan_tong_color_num?.setText(mPtNameNumber + "")
        }

        pan_tong_color_rgb?.setText(mPtRgb+"")

        save_color_block?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                try {
                    val userInfo = AppManager.getInstance().userInfo
                    if (userInfo.isLogin) {
                        // 截图时隐藏按钮，截图后恢复
                        save_color_block?.visibility = View.GONE
                        right_icon?.visibility = View.GONE
                        val b = ImageUtils.view2Bitmap(root_view_bg)
                        save_color_block?.visibility = View.VISIBLE
                        right_icon?.visibility = View.VISIBLE
                        AsynDownLoagPic(mContext).saveImageToGallery(mContext, b)
                    } else {
                        CheckPowerUtils.showCheckLoginDialog(getKtContext())
                    }
                }catch (e:Exception){
                    // Shows the save button again if capture or saving throws.
                    save_color_block?.visibility = View.VISIBLE
                }
            }
        })

        startBtnAnimation(right_icon)

        val arg = arguments
        // Defaults to 0 when the key is absent.
        val pos = arg?.getInt("position",0)
        val list = arg?.getSerializable("color_group")

        PrintlnUtils.pringLog("2po2--->${pos}")
        if(list!=null) {
            // The cast throws ClassCastException if the value is not an ArrayList; the element
            // type is not checked.
            colorGroup = list as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>
            setBgColorRecycler(colorGroup, pos)
        }

    }


    /*** 设置按钮动画 */
    private fun startBtnAnimation(v:View){
        if(v==null)return
        // Loops every 1300 ms: the view fades out while moving right by its own width.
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


        val set = AnimationSet(true)
        set.addAnimation(alpha)
        set.addAnimation(translate)

        v.startAnimation(set) //开始动画
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite animation when the fragment is destroyed.
        right_icon?.clearAnimation()
    }


    // Binds each ColorGroupBean to one item view, coloured by the bean's hex value.
    class ColorBgAdapter(resId:Int,dataList:ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>): BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean, BaseViewHolder>(resId,dataList){
        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val item_card_root = helper?.getView<TextView>(R.id.item_card_root)
            if(TextUtils.isEmpty(item?.color_rgbhex)){
                // Uses a fixed fallback colour when the item's hex is null or empty.
                item_card_root?.setBackgroundColor(Color.parseColor("#3474c5"))
            }else{
                if ((item?.color_rgbhex ?: "").startsWith("#")) {
                    item_card_root?.setBackgroundColor(Color.parseColor(item?.color_rgbhex))
                } else {
                    // Adds the missing "#" before parsing; a hex that still cannot be read makes
                    // Color.parseColor throw.
                    item_card_root?.setBackgroundColor(Color.parseColor("#"+item?.color_rgbhex))
                }
            }


        }
    }

    // Holds one listener at a time; each call to the setter replaces it, and while it is null no
    // callback is made.
    private var itemLitener:OnItemChangedListener? = null
    fun setOnItemChangedListener(ll:OnItemChangedListener){
        itemLitener = ll
    }

    // Receives the bean now shown at the top of the list after each scroll settles.
    interface OnItemChangedListener{
        fun onItemChanged(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean)
    }

}
