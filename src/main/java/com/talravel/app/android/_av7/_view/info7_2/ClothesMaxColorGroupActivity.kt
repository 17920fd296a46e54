/*
 * Shows a color breakdown passed in through Intent extras: a horizontal strip where each color
 * block's width follows its ratio, and a detail panel for the selected color. A block click in
 * ColorGroupAdapter calls setText, which stores mCurrentColorItem; the swatch and search handlers
 * read it to open ColorBlockDetailsActivity with the full list and the selected index. The
 * download button runs AsynDownLoagPicQR, which returns its Bitmap to mHandler as message 1101.
 * savePictureAndColor then builds the picture and a SaveColorGroupAdapter strip into
 * save_container. After 1500 ms it snapshots that container and saves the image to the gallery.
 */
package com.talravel.app.android._av7._view.info7_2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.FolderSubjectBean
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.SizeUtils
import com.talravel.app.android.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

class ClothesMaxColorGroupActivity : Activity() {

    /**
     * Assigned only in setColorGroupAdapter, so it stays null when the color_group extra is
     * missing, is not a list, or is empty; the two ColorBlockDetailsActivity launchers then send
     * no color_group or position extras.
     */
    private var adaper: ColorGroupAdapter? = null
    /**
     * Same list instance the strip adapter draws; also read by the releative_infos click and by
     * the save composite.
     */
    private var mDataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>? = null
    /**
     * Last item passed to setText; null until the first setText, and both detail launchers return
     * early while it is null.
     */
    private var mCurrentColorItem: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean? = null
    /**
     * getStringExtra returns null for an absent extra, so these "" defaults only last until
     * initView runs.
     */
    private var mColumn: String? = ""
    private var mPictureUrl: String? = ""
    private var mChannel: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super so the enter animation is slide-from-bottom; finish() sets the
        // matching exit animation.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_4_0_activity_pic_color_group_layout)

        initView()
        PrintUtilsJava.pringtLog("524902---->" + this.javaClass.simpleName)

        // Tapping the empty area closes the screen through the overridden finish, which plays the
        // bottom-out animation.
        val empty_view = findViewById<View>(R.id.empty_view)
        empty_view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initView() {
        // Index first selected and highlighted; defaults to 0 when the extra is absent.
        val intExtra = intent.getIntExtra("position", 0)
        val iteme = intent.getSerializableExtra("color_group")

        mChannel = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mPictureUrl = intent.getStringExtra("picture_quality")
        PrintlnUtils.pringLog("color_group---2021--" + mChannel)

        // The cast checks only the list class, not the element type; a non-ArrayList extra throws
        // ClassCastException, which is swallowed, and the strip is never built.
        if (iteme != null) {
            try {
                val dataList = iteme as java.util.ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>
                // An empty list is skipped, so no adapter exists and the detail panel stays
                // unfilled.
                if (dataList.isNotEmpty()) {
                    mDataList = dataList
                    setColorGroupAdapter(dataList, intExtra)
                }
            } catch (e: Exception) {

            }
        }

        val relativeLayout = findViewById<TextView>(R.id.releative_infos)
        relativeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copied into a local so the null/empty check smart-casts for the putExtra below.
                val mData = mDataList
                if (mData.isNullOrEmpty()) {
                    ToastUtils.showShort("未获取到色组信息")
                    return
                }

                // Only the list, channel and column are forwarded here; picture URL and selection
                // are not.
                var intent = Intent(this@ClothesMaxColorGroupActivity, ClothesMaxColorGroupDetailsActivity::class.java)
                intent.putExtra("color_group", mData as Serializable)
                intent.putExtra("channel", mChannel)
                intent.putExtra("column", mColumn)
                startActivity(intent)
            }
        })

        val searc_single_color = findViewById<FontIconView>(R.id.searc_single_color)
        searc_single_color?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing is selected until setText has run at least once.
                if (mCurrentColorItem == null) {
                    return
                }

                var intent = Intent(this@ClothesMaxColorGroupActivity, ColorBlockDetailsActivity::class.java)
                intent.putExtra("channel", mChannel)
                // Apart from this SELECT_PICTURE_PI_FOR_COLOR flag, the extras match the
                // rgb_container handler below.
                intent.putExtra("SELECT_PICTURE_PI_FOR_COLOR", 1)
                intent.putExtra("pt_rgb", mCurrentColorItem?.color_rgbhex)
                intent.putExtra("pt_rgb_name", mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_name_en", mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_nameNum", mCurrentColorItem?.code)

                intent.putExtra("pt_iamge_rgb", mCurrentColorItem?.color_rgb)
                intent.putExtra("pt_iamge_code", mCurrentColorItem?.color_rgb)
                intent.putExtra("from_pan_tong_se", 1)
                // adapter.data is the list given to the constructor, and getPosition() is the
                // index of the currently highlighted block.
                var adapter = adaper
                if (adapter != null) {
                    var mData = adapter.data
                    intent.putExtra("color_group", mData as Serializable)
                    intent.putExtra("position", adapter.getPosition() as Serializable)
                    PrintlnUtils.pringLog("2po0--->" + adapter.getPosition())
                }
                startActivity(intent)
            }
        })

        val down_pic = findViewById<TextView>(R.id.down_pic_ture)
        down_pic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no URL the click does nothing; the toast appears as soon as the task
                // starts, before the download finishes.
                if (!TextUtils.isEmpty(mPictureUrl)) {
                    // The task reports back through mHandler: 1101 with a Bitmap on success, 1201
                    // on failure.
                    AsynDownLoagPicQR(this@ClothesMaxColorGroupActivity, mHandler).execute(mPictureUrl)
                    showToast("正在为您下载.....")
                }
            }
        })

        // The large color swatch opens the same detail screen as the search icon, without the
        // SELECT_PICTURE_PI_FOR_COLOR flag.
        var rgb_container = findViewById<RelativeLayout>(R.id.rgb_container)
        rgb_container?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mCurrentColorItem == null) {
                    return
                }
                var intent = Intent(this@ClothesMaxColorGroupActivity, ColorBlockDetailsActivity::class.java)
                intent.putExtra("channel", mChannel)
                intent.putExtra("pt_rgb", mCurrentColorItem?.color_rgbhex)
                intent.putExtra("pt_rgb_name", mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_name_en", mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_nameNum", mCurrentColorItem?.code)

                intent.putExtra("pt_iamge_rgb", mCurrentColorItem?.color_rgb)
                intent.putExtra("pt_iamge_code", mCurrentColorItem?.color_rgb)
                intent.putExtra("from_pan_tong_se", 1)
                var adapter = adaper
                if (adapter != null) {
                    var mData = adapter.data
                    intent.putExtra("color_group", mData as Serializable)
                    intent.putExtra("position", adapter.getPosition() as Serializable)
                    PrintlnUtils.pringLog("2po0--->" + adapter.getPosition())
                }
                startActivity(intent)
            }
        })
    }

    /**
     * Builds the horizontal strip, wires block clicks to setText, and fills the panel for index
     * intExtra. An out-of-range intExtra throws inside the try and is swallowed, so the panel
     * stays empty and mCurrentColorItem stays null.
     */
    private fun setColorGroupAdapter(dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>, intExtra: Int) {
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        var color_group_recy = findViewById<RecyclerView>(R.id.color_group_recy)
        color_group_recy?.layoutManager = linearLayoutManager
        adaper = ColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, dataList, intExtra)
        adaper?.setOnColorGroupClickedListener(object : ColorGroupAdapter.OnColorGroupClickedListener {
            // totalCount here is the adapter's ratio sum, the same value computed below for the
            // initial selection.
            override fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float) {
                try {
                    setText(item, totalCount)
                } catch (e: Exception) {

                }
            }
        })
        var color_group_recy1 = findViewById<RecyclerView>(R.id.color_group_recy)
        color_group_recy1?.adapter = adaper
        try {
            // Ratio sum passed to setText, which only logs it; for ratios 40, 35 and 25 it is 100.
            var count = 0f
            for (bean in dataList) {
                count += bean.ratio
            }
            var currentector = dataList[intExtra]
            setText(currentector, count)
        } catch (e: Exception) {
        }
    }

    /**
     * Created during Activity construction on the main thread, so handleMessage and the
     * postDelayed runnable in savePictureAndColor run on the main looper.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            PrintlnUtils.pringLog("handleMessage}--1->" + msg?.what)
            when (msg?.what) {
                // obj carries the decoded Bitmap set by AsynDownLoagPicQR.onPostExecute.
                1101 -> {
                    val bitmap: Bitmap = msg.obj as Bitmap

                    savePictureAndColor(bitmap);
                }
                // A failed or undecodable download is only logged; the user sees no failure toast
                // on this path.
                1201 -> {
                    PrintlnUtils.pringLog("handleMessage--3->需要下载图片")
                }
            }
        }
    }

    /**
     * Composes the downloaded picture and a color strip inside save_container, waits for layout,
     * snapshots the container, saves it to the gallery, then clears the container and recycles the
     * source bitmap.
     */
    private fun savePictureAndColor(bitmap: Bitmap) {
        var color_v = View.inflate(this, R.layout.v7_4_0_save_picture_and_color, null)
        var coverView = color_v?.findViewById<ImageView>(R.id.save_pic_cover)
        var colorRecycler = color_v?.findViewById<RecyclerView>(R.id.save_color_group_recy)
        var layoutParams = coverView?.layoutParams

        // Scales to screen width. Example: screen 1080 px and bitmap 720×960 gives scale 1.5 and
        // 1080×1440. The scaled copy only supplies the ImageView size; the original bitmap is what
        // gets displayed.
        var scale: Float = ScreenUtils.getScreenWidth() / (bitmap.width * 1f)
        var newWidth = (bitmap.width * scale).toInt()
        var newHeight = (bitmap.height * scale).toInt()
        var scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        PrintlnUtils.pringLog("savePictureAndColor--0001->" + bitmap.width)
        PrintlnUtils.pringLog("savePictureAndColor--0002->" + bitmap.height)

        layoutParams?.height = scaledBitmap.height
        layoutParams?.width = scaledBitmap.width

        coverView?.setImageBitmap(bitmap)

        // Inside apply, this is mDataList, so the save strip draws the same colors as the
        // on-screen strip.
        mDataList?.apply {
            if (isNotEmpty()) {
                var linearLayoutManager = LinearLayoutManager(this@ClothesMaxColorGroupActivity)
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                colorRecycler?.layoutManager = linearLayoutManager
                var adaper = SaveColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, this, 0)
                colorRecycler?.adapter = adaper
            }
        }

        var save_container = findViewById<LinearLayout>(R.id.save_container)
        // Clears any earlier composite so the snapshot holds only this one.
        save_container?.removeAllViews()

        var save_container_sr = findViewById<LinearLayout>(R.id.save_container)
        save_container_sr?.addView(color_v)

        PrintlnUtils.pringLog("Handler---1020")
        // The 1500 ms delay gives the newly added view time to measure and lay out before
        // view2Bitmap draws it.
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                try {
                    var viewBitmap = ImageUtils.view2Bitmap(findViewById<LinearLayout>(R.id.save_container))
                    viewBitmap?.apply {
                        AsynDownLoagPic(this@ClothesMaxColorGroupActivity).saveImageToGallery(this@ClothesMaxColorGroupActivity, this)
                    }
                    // After saving, the container is emptied and the source bitmap recycled. Any
                    // exception, including a failed snapshot or save, shows the failure toast
                    // instead.
                    var save_container = findViewById<LinearLayout>(R.id.save_container)
                    save_container?.removeAllViews()
                    bitmap.recycle()
                } catch (e: Exception) {
                    showToast("下载失败~")
                }
            }
        }, 1500)
    }

    /**
     * Strip used only inside the saved image. It uses the full screen width, a fixed 60dp height
     * and the center-corner drawable for every block, and it sets no click handling.
     */
    class SaveColorGroupAdapter : BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean, BaseViewHolder> {
        private var positionList: ArrayList<String>
        private val position: Int
        private var totalWidth: Float
        private var minWidth: Float
        private var totalCount = 0.0f
        private var maxCount: Float
        private var minCount: Float
        private var colorListener: OnColorGroupClickedListener? = null

        constructor(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>, position: Int) : super(resId, dataList) {
            this.position = position
            positionList = arrayListOf<String>()

            // Reserves 50 px per block, and convert adds those 50 px back to each block, so block
            // widths sum to the screen width. Example: 1080 px and 3 blocks give 930 px to share.
            totalWidth = (ScreenUtils.getScreenWidth() - 50 * dataList.size).toFloat()

            minWidth = 50f
            for (bean in dataList) {
                totalCount += bean.ratio
            }
            positionList.add(position.toString())

            // maxCount and minCount are only logged.
            maxCount = 0f
            minCount = 10000f

            PrintUtilsJava.pringtLog("ColorGroupAdapter-->" + maxCount + "  " + minCount + "  " + totalCount)
        }

        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val color_block: View? = helper?.getView<View>(R.id.v7_4_block)

            val layoutParams = color_block?.layoutParams
            PrintUtilsJava.pringtLog("color---<" + item?.color_rgbhex)

            if (color_block != null) {
                // A fresh drawable is set on every bind, so the setColor below applies to this
                // block's current background.
                color_block.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            }

            val colorDrawable = color_block?.background
            // This cast requires the background to be a GradientDrawable and also smart-casts it
            // for the setColor calls below.
            colorDrawable as GradientDrawable
            // Accepts hex with or without a leading '#'; an empty value gives gray.
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                if (item?.color_rgbhex!!.startsWith("#")) {
                    colorDrawable.setColor(Color.parseColor(item?.color_rgbhex))
                } else {
                    colorDrawable.setColor(Color.parseColor("#" + item?.color_rgbhex))
                }
            } else {
                colorDrawable.setColor(Color.GRAY)
            }

            PrintUtilsJava.pringtLog("color---<realW  00   " + item?.ratio)
            PrintUtilsJava.pringtLog("color---<realW  02   " + totalCount)
            // Share of the total ratio, with a null ratio counted as 1. Example: ratio 40 of 100
            // with totalWidth 930 gives 372 + 50 = 422 px. If all ratios sum to 0, 0/0 is NaN and
            // toInt() makes the width 0.
            var bl = (item?.ratio ?: 1f) / (totalCount * 1f)
            PrintUtilsJava.pringtLog("color---<realW  01   " + bl)
            var realW: Float = totalWidth * bl + minWidth

            layoutParams?.height = SizeUtils.dp2px(60f)

            layoutParams?.width = realW.toInt()
            PrintUtilsJava.pringtLog("color---<realW    " + realW)
            color_block?.layoutParams = layoutParams

        }

        fun setOnColorGroupClickedListener(ll: OnColorGroupClickedListener) {
            this.colorListener = ll
        }

        interface OnColorGroupClickedListener {
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float)
        }

        /**
         * Reads the index stored as text in positionList; a parse failure or an out-of-range index
         * is caught and returns null.
         */
        fun getCurrentItem(): FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean? {
            try {
                if (positionList.isNotEmpty()) {
                    return mData[positionList[0].toInt()]
                }
            } catch (e: Exception) {

            }
            return null
        }
    }

    /**
     * On-screen strip. The selected index is kept as a single string in positionList; a click
     * replaces it, rebinds every row so the height change moves, and notifies the Activity through
     * OnColorGroupClickedListener.
     */
    class ColorGroupAdapter : BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean, BaseViewHolder> {
        private var positionList: ArrayList<String>
        private val position: Int
        private var totalWidth: Float
        private var minWidth: Float
        private var totalCount = 0.0f
        private var maxCount: Float
        private var minCount: Float
        private var colorListener: OnColorGroupClickedListener? = null

        constructor(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>, position: Int) : super(resId, dataList) {
            this.position = position
            positionList = arrayListOf<String>()

            // Same width scheme as SaveColorGroupAdapter, with an extra 36dp reserved, presumably
            // for the strip's horizontal padding.
            totalWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f) - 50 * dataList.size).toFloat()
            minWidth = 50f

            for (bean in dataList) {
                totalCount += bean.ratio
            }
            positionList.add(position.toString())

            maxCount = 0f
            minCount = 10000f

            PrintUtilsJava.pringtLog("ColorGroupAdapter-->" + maxCount + "  " + minCount + "  " + totalCount)
        }

        /**
         * Falls back to 0 when positionList is empty; after construction it always holds one
         * entry, except briefly inside a click between clear and add.
         */
        fun getPosition(): Int {
            var position = 0
            if (positionList.isNotEmpty()) {
                position = positionList[0].toInt()
            }
            return position
        }

        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val color_block: View? = helper?.getView<View>(R.id.v7_4_block)

            val layoutParams = color_block?.layoutParams
            PrintUtilsJava.pringtLog("color---<" + item?.color_rgbhex)

            // Corner shapes follow position: a single block is rounded on both sides, the first on
            // the left, the last on the right, and middle blocks use the center shape.
            if (mData.size == 1) {
                color_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_both)
            } else if (helper != null && helper.layoutPosition == 0) {
                color_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_left)
            } else if (helper != null && helper.layoutPosition == mData.size - 1) {
                color_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_right)
            } else {
                color_block?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            }

            val colorDrawable = color_block?.background
            colorDrawable as GradientDrawable
            if (!TextUtils.isEmpty(item?.color_rgbhex)) {
                if (item?.color_rgbhex!!.startsWith("#")) {
                    colorDrawable.setColor(Color.parseColor(item?.color_rgbhex))
                } else {
                    colorDrawable.setColor(Color.parseColor("#" + item?.color_rgbhex))
                }
            } else {
                colorDrawable.setColor(Color.GRAY)
            }

            PrintUtilsJava.pringtLog("color---<realW  00   " + item?.ratio)
            PrintUtilsJava.pringtLog("color---<realW  02   " + totalCount)
            var bl = (item?.ratio ?: 1f) / (totalCount * 1f)
            PrintUtilsJava.pringtLog("color---<realW  01   " + bl)
            var realW: Float = totalWidth * bl + minWidth

            // The selected block is 50dp tall and the others 40dp; positions are compared as
            // strings because positionList stores text.
            if (positionList.contains(helper?.layoutPosition.toString())) {
                layoutParams?.height = SizeUtils.dp2px(50f)
            } else {
                layoutParams?.height = SizeUtils.dp2px(40f)
            }

            layoutParams?.width = realW.toInt()
            PrintUtilsJava.pringtLog("color---<realW    " + realW)
            color_block?.layoutParams = layoutParams
            // The handler reads helper.layoutPosition at click time rather than at bind time, so
            // the stored index matches where the block is now.
            color_block?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    positionList.clear();
                    positionList.add(helper?.layoutPosition.toString())
                    // Rebinds every item so the old selection shrinks and the new one grows.
                    notifyDataSetChanged()

                    // Passes the clicked item and the ratio sum; the Activity's setText then
                    // updates the panel and mCurrentColorItem.
                    colorListener?.onColorClicked(item, totalCount)
                }
            })
        }

        fun setOnColorGroupClickedListener(ll: OnColorGroupClickedListener) {
            this.colorListener = ll
        }

        interface OnColorGroupClickedListener {
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float)
        }

        fun getCurrentItem(): FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean? {
            try {
                if (positionList.isNotEmpty()) {
                    return mData[positionList[0].toInt()]
                }
            } catch (e: Exception) {

            }
            return null
        }
    }

    // 设置数据
    private fun setText(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float) {
        // Stored first so both detail launchers see the newly shown color.
        mCurrentColorItem = item
        PrintUtilsJava.pringtLog("settext-->" + totalCount)

        // The ratio is truncated, so 33.7 shows as "33%"; a null item or ratio shows "null%".
        findViewById<TextView>(R.id.text_percent)?.text = item?.ratio?.toInt().toString() + "%"

        // Builds the label from comma-separated values, e.g. "12,34,56" becomes "R12,G34,B56". The
        // last value always gets B, so "12,34" becomes "R12,B34" and a single value becomes "B12".
        // Middle values past index 1 are dropped. An empty color_rgbstr leaves text_code
        // unchanged.
        if (!TextUtils.isEmpty(item?.color_rgbstr)) {
            var codeRGB = ""
            var rgbList = item?.color_rgbstr?.split(",")
            if (rgbList!!.isNotEmpty()) {
                var total = rgbList.size
                for (i in 0 until total) {
                    val rgb = rgbList.get(i)
                    if (i == rgbList.size - 1) {
                        codeRGB += "B" + rgb
                    } else if (i == 0) {
                        codeRGB += "R" + rgb + ","
                    } else if (i == 1) {
                        codeRGB += "G" + rgb + ","
                    }
                }
                findViewById<TextView>(R.id.text_code)?.text = codeRGB
            }
        }
        // The code fills both text_rgb and color_rgb_code; a null value shows as "null" through
        // the string concatenation.
        findViewById<TextView>(R.id.text_rgb)?.text = item?.code + ""
        findViewById<TextView>(R.id.color_rgb_name)?.text = item?.name_zh + ""
        findViewById<TextView>(R.id.color_rgb_code)?.text = item?.code + ""

        var rgb_block = findViewById<RelativeLayout>(R.id.rgb_container)
        val colorDrawable = rgb_block?.background
        colorDrawable as GradientDrawable
        // The swatch gets the hex color and the hex label always gains a '#'. An empty hex gives a
        // black swatch and leaves color_rgb_hex showing its previous text.
        if (!TextUtils.isEmpty(item?.color_rgbhex)) {
            if (item?.color_rgbhex!!.startsWith("#")) {
                colorDrawable.setColor(Color.parseColor(item?.color_rgbhex))
                findViewById<TextView>(R.id.color_rgb_hex)?.text = item?.color_rgbhex + ""
            } else {
                colorDrawable.setColor(Color.parseColor("#" + item?.color_rgbhex))
                findViewById<TextView>(R.id.color_rgb_hex)?.text = "#" + item?.color_rgbhex + ""
            }
        } else {
            colorDrawable.setColor(Color.BLACK)
        }
    }

    /**
     * The exit animation is set after super.finish() so it applies to this close.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)
    }

    /**
     * Analytics page start and end use the same page name, so onResume and onPause must stay
     * paired.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        StatService.onPageStart(this, "鞋包-大图详情-色组详情")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        StatService.onPageEnd(this, "鞋包-大图详情-色组详情")
    }

    /**
     * Downloads one image URL off the main thread and returns the result to the Activity only
     * through Handler messages.
     */
    class AsynDownLoagPicQR(var mContext: Context, private val mHandler: Handler) : AsyncTask<String, Void, Bitmap>() {

        var url: URL? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs a GET with a 10 s connect timeout and no read timeout, then reads the whole body
         * into memory and decodes it. Any exception returns null, and decodeByteArray also returns
         * null for data it cannot decode.
         */
        override fun doInBackground(vararg params: String?): Bitmap? {
            var bitmap = null
            var connection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            try {
                url = URL(params[0])
                // A URL whose connection is not an HttpURLConnection throws here and ends in the
                // null result.
                connection = url?.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 10000
                inputStream = connection.inputStream
                var bytesFromStream: ByteArray = getBytesFromStream(inputStream)
                LogUtils.e("bitmapCahche--->转换成bitmap对象------")
                return BitmapFactory.decodeByteArray(bytesFromStream, 0, bytesFromStream.size)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The stream is closed here as well as in getBytesFromStream, and the connection
                // is always disconnected.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                connection?.disconnect()
            }
            return bitmap
        }

        /**
         * Runs on the main thread; a non-null Bitmap becomes message 1101 and null becomes 1201.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                mHandler?.apply {
                    val msg = Message()
                    msg.obj = result
                    msg.what = 1101
                    sendMessage(msg)
                }

            } else {
                mHandler?.apply {
                    val msg = Message()
                    msg.what = 1201
                    sendMessage(msg)
                }
            }

        }

        /**
         * Reads in 10 KB chunks until read returns -1. An IOException mid-read ends the loop and
         * returns only the bytes received so far, which usually fail to decode.
         */
        private fun getBytesFromStream(inputStream: InputStream?): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()
            var count = 0
            val byteArray = ByteArray(1024 * 10)
            while (count != -1) {
                try {
                    count = inputStream!!.read(byteArray)
                } catch (e: IOException) {
                    count = -1
                    e.printStackTrace()
                    LogUtils.e("bitmapCahche*-*-*-写入出错------" + e)
                }

                if (count != -1) {
                    byteArrayOutputStream.write(byteArray, 0, count)
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            LogUtils.e("bitmapCahche*-*-*-图片写入完毕------")
            return byteArrayOutputStream.toByteArray()
        }
    }

    private fun showToast(text: String) {
        // The toast is centered on screen instead of using the default bottom position.
        val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
        //可以控制toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
