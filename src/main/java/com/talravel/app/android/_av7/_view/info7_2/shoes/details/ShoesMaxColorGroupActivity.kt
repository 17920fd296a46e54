/*
 * Shows a shoe picture's color group as a horizontal strip of color blocks whose widths follow
 * each color's ratio, shows the selected block's percentage, RGB and hex values, and lets the user
 * open group or block detail screens or save the picture with its strip. initView reads the intent
 * extras, setColorGroupAdapter builds ColorGroupAdapter and shows the starting item through
 * setText, and each block click comes back through the listener to setText, which stores
 * mCurrentColorItem for the detail launches. Saving runs AsynDownLoagPicQR off the main thread and
 * its bitmap returns to mHandler as message 1101. savePictureAndColor then lays the bitmap and a
 * SaveColorGroupAdapter strip into save_container and, 1.5 seconds later, renders that container
 * into the gallery and empties it.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details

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
import com.talravel.app.android._av7._view.info7_2.shoes.color.ShoesMaxColorBlockDetailsActivity740
import com.talravel.app.android._av7._view.info7_2.shoes.color.ShoesMaxColorGroupDetailsActivity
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

/**
 *
 * 鞋码V7.
 * 图片详情. 色组
 */
class ShoesMaxColorGroupActivity : Activity() {

    /**
     * Set only by setText; both block-detail listeners do nothing while it is null, so they stay
     * inactive until a starting item has been shown or a block clicked.
     */
    private var mCurrentColorItem: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean? = null
    /**
     * Assigned only when the intent's list is non-empty; it feeds both the group-detail launch and
     * the strip drawn into the saved image.
     */
    private var mDataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>? = null
    /**
     * Read from the "picture_quality" extra; the download button does nothing while it is null or
     * empty.
     */
    private var mPictureUrl:String? = ""
    private var adaper: ColorGroupAdapter? = null
    private var mChannel: String? = ""

    /**
     * Handler() with no Looper binds to the thread that creates the activity, the main thread, so
     * handleMessage may touch views directly.
     */
    private var mHandler: Handler? = object : Handler(){
        override fun handleMessage(msg: Message?) {
            PrintlnUtils.pringLog("handleMessage}--1->${msg?.what}")
            when(msg?.what){
                // Sent by AsynDownLoagPicQR.onPostExecute with the decoded bitmap in obj.
                1101 -> {
                    //保存图片.
                    val tmpBmp =   msg.obj as Bitmap
                    savePictureAndColor(tmpBmp)
                }

                // Sent when the download produced no bitmap; it is only logged and the user sees
                // no message.
                1201 -> {
                    PrintlnUtils.pringLog("handleMessage--3->需要下载图片")
                }
            }
        }
    }




    /**
     * 保存图片 带色组
     */
    private fun savePictureAndColor(tmpBmp:Bitmap){
        //保存图片.
        //首先，创建一个放信息的布局.
        val  mDecorView  = View.inflate(this, R.layout.v7_4_0_save_picture_and_color, null)
        // The inflated view has no parent yet, so these lookups search only the save layout, not
        // the activity's content.
        val save_pic_cover  = mDecorView?.findViewById<ImageView>(R.id.save_pic_cover)
        val recycler = mDecorView?.findViewById<RecyclerView>(R.id.save_color_group_recy)
        //布局大小
        val param = save_pic_cover?.getLayoutParams()
        // The cover takes the bitmap's own pixel size so the snapshot keeps the picture 1:1, e.g.
        // a 1080x1440 bitmap gives a 1080x1440 ImageView.
        param?.height = tmpBmp.getHeight()
        param?.width = tmpBmp.getWidth()
        save_pic_cover?.setImageBitmap(tmpBmp)
        // The strip is added only when colors exist; otherwise the saved image holds the picture
        // alone.
        if (mDataList!=null&&mDataList!!.size>0){
            //加载色组.
            val saveLayoutManager = LinearLayoutManager(this)
            saveLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recycler?.setLayoutManager(saveLayoutManager)
            // SaveColorGroupAdapter gives every block one fixed height, so the position passed
            // here does not change what is drawn.
            var adaper = SaveColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, mDataList!!, 0)
            recycler?.setAdapter(adaper)
        }

        //添加进布局
        val tmpContainer = findViewById<LinearLayout>(R.id.save_container)
        // Clears any earlier save layout so the container holds only this one when it is rendered.
        tmpContainer?.removeAllViews()
        findViewById<LinearLayout>(R.id.save_container)?.addView(mDecorView)
        PrintlnUtils.pringLog("Handler---1020")
        //重新获取布局，并保存图片.
        mHandler?.postDelayed(object :Runnable{
            override fun run() {
                try {
                    // Renders the whole save_container, so everything added above ends up in the
                    // saved image.
                    val rectBitmap = ImageUtils.view2Bitmap(findViewById<LinearLayout>(R.id.save_container))
                    if (rectBitmap != null){
                        AsynDownLoagPic(this@ShoesMaxColorGroupActivity).saveImageToGallery(this@ShoesMaxColorGroupActivity,rectBitmap)
                    }
                    // Emptied after the capture so the next save starts from an empty container.
                    val tmpAfter = findViewById<LinearLayout>(R.id.save_container)
                    tmpAfter?.removeAllViews()

                    // The bitmap is recycled here and must not be used afterwards; any exception
                    // inside this block, even one after the gallery save, shows the failure toast.
                    tmpBmp.recycle()
                }catch (e:Exception){
                    showToast("下载失败~")
                }
            }
        },1500)
    }







    //鞋类色组，有保存图片功能.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the enter transition before the window is shown; finish() sets the matching exit
        // pair.
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_4_0_activity_pic_color_group_layout)
        // initView looks views up by id, so it must run after setContentView.
        initView()
        PrintUtilsJava.pringtLog("524902---->${ShoesMaxColorGroupActivity::class.java.simpleName}")
        //空出来的地方，点击关闭
        val empty = findViewById<View>(R.id.empty_view)
        empty?.setOnClickListener(){
            finish()
        }
    }

    private fun initView() {
        //获取色组.
        val position = intent.getIntExtra("position",0)
        val tmpColorGroupList = intent.getSerializableExtra("color_group")
        mChannel = intent.getStringExtra("channel")
        mPictureUrl = intent.getStringExtra("picture_quality")
        PrintlnUtils.pringLog("color_group---2021--${mChannel}")
        if (tmpColorGroupList!=null){
            try {
                // Only the ArrayList cast is checked at runtime; a different Serializable throws,
                // the empty catch swallows it, mDataList stays null and no strip is shown.
                val list = tmpColorGroupList as ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>?
                if (list!=null && list.size > 0){
                    mDataList = list
                    setColorGroupAdapter(list,position)
                }
            }catch (e:Exception){

            }
        }
        //跳转到色组详情
         val relative = findViewById<TextView>(R.id.releative_infos)
         // Group details open only with a non-empty list; otherwise a short toast is shown.
         relative?.setOnClickListener {
            if (mDataList == null|| mDataList!!.isEmpty()){
                ToastUtils.showShort("未获取到色组信息")
            }else{
                val intent = Intent(this, ShoesMaxColorGroupDetailsActivity::class.java)
                intent.putExtra("color_group",mDataList)
                intent.putExtra("channel",mChannel)
                startActivity(intent)
            }
        }
        //跳转到色块详情
         val seacherSingleColor = findViewById<FontIconView>(R.id.searc_single_color)
         // Opens block details for the current item; unlike the rgb_container listener below, it
         // also sends SELECT_PICTURE_PI_FOR_COLOR = 1.
         seacherSingleColor?.setOnClickListener {
            if (mCurrentColorItem !=null){
                val intent = Intent(this, ShoesMaxColorBlockDetailsActivity740::class.java)
                intent.putExtra("channel", mChannel)
                intent.putExtra("SELECT_PICTURE_PI_FOR_COLOR",1)
                intent.putExtra("pt_rgb",mCurrentColorItem?.color_rgbhex)
                intent.putExtra("pt_rgb_name",mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_name_en",mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_nameNum",mCurrentColorItem?.code)
                intent.putExtra("pt_iamge_rgb",mCurrentColorItem?.color_rgb)
                intent.putExtra("pt_iamge_code",mCurrentColorItem?.color_rgb)

                // Sends the adapter's whole list and its selected index so the detail screen can
                // start on the same block.
                if (adaper!=null){
                    intent.putExtra("color_group",adaper?.data as Serializable)
                    intent.putExtra("position",adaper?.getPosition())
                    PrintlnUtils.pringLog("2po0--->${adaper?.getPosition()}")
                }
                startActivity(intent)
            }
        }
        //下载图片
        val downpic = findViewById<TextView>(R.id.down_pic_ture)
        downpic?.setOnClickListener {
            // The task reports back through mHandler, so its result is handled in handleMessage on
            // the main thread.
            if (!TextUtils.isEmpty(mPictureUrl)){
                //打开操作提示
                AsynDownLoagPicQR(this,mHandler!!).execute(mPictureUrl)
                showToast("正在为您下载.....")
            }
        }

        //跳转到色块详情 同上
        val rgb_container = findViewById<RelativeLayout>(R.id.rgb_container)
        // Same extras as the searc_single_color listener, except that SELECT_PICTURE_PI_FOR_COLOR
        // is not sent.
        rgb_container?.setOnClickListener {
            if (mCurrentColorItem !=null){
                val intent = Intent(this, ShoesMaxColorBlockDetailsActivity740::class.java)
                intent.putExtra("channel", mChannel)
                intent.putExtra("pt_rgb",mCurrentColorItem?.color_rgbhex)
                intent.putExtra("pt_rgb_name",mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_name_en",mCurrentColorItem?.name_zh)
                intent.putExtra("pt_rgb_nameNum",mCurrentColorItem?.code)
                intent.putExtra("pt_iamge_rgb",mCurrentColorItem?.color_rgb)
                intent.putExtra("pt_iamge_code",mCurrentColorItem?.color_rgb)
                if (adaper!=null){
                    intent.putExtra("color_group",adaper?.data as Serializable)
                    intent.putExtra("position",adaper?.getPosition())
                    PrintlnUtils.pringLog("2po0--->${adaper?.getPosition()}")
                }
                startActivity(intent)
            }
        }
    }


    //鞋码---传递过来的相同颜色的position.
    private fun setColorGroupAdapter(dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>,position: Int) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.color_group_recy)?.setLayoutManager(layoutManager)

        // The given position becomes the adapter's first selection, drawn taller than the other
        // blocks.
        adaper = ColorGroupAdapter(R.layout.v7_4_0_item_shoes_max_color_group, dataList,position)
        adaper?.setOnColorGroupClickedListener(object : ColorGroupAdapter.OnColorGroupClickedListener {
            // setText can throw, for example when Color.parseColor gets a malformed hex string;
            // the empty catch leaves the panel as it was.
            override fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float) {
                try {
                    setText(item,totalCount)
                }catch (e:Exception){

                }
            }
        })
        findViewById<RecyclerView>(R.id.color_group_recy)?.setAdapter(adaper)
        // The sum of all ratios, computed the same way the adapter computes its own total; it is
        // the denominator for the percentage.
        var totalCount = 0f
        try {
            for (itemI in dataList){
                totalCount += itemI.ratio
            }
            // get throws when position is outside the list; the catch then skips setText, leaving
            // mCurrentColorItem null and the detail buttons inactive.
            val item  = dataList.get(position)
            setText(item,totalCount)
        }catch (e:Exception){

        }
    }

    /**
     * Records item as current and fills the info panel. The percentage is ratio/totalCount*100,
     * e.g. ratios 1 and 3 give a total of 4, so the first item shows "25.0%"; a null item counts
     * as ratio 1.
     */
    private fun setText(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float) {
        mCurrentColorItem  = item
        PrintUtilsJava.pringtLog("settext-->${totalCount}")
        findViewById<TextView>(R.id.text_percent)?.setText((((item?.ratio ?: 1f)/totalCount)*100)?.toString()+"%")
        if(!TextUtils.isEmpty(item?.color_rgbstr)){
            // Element 0 gets an R prefix, element 1 a G prefix and the last element a B prefix, so
            // "12,34,56" becomes "R12,G34,B56"; one element gives "B12", two give "R12,B34", and
            // any element between index 1 and the last is left out.
            val code = item?.color_rgbstr?.split(",")
            if (code!=null&&code.size>0){
                val size =code.size
                var finishCode = ""
                for (i in 0 until size){
                    val codeItem = code[i]
                    if (i == code.size - 1){
                        finishCode  += "B"+codeItem

                    }else if (i == 0){
                        finishCode  += "R"+codeItem +","
                    }else if (i == 1){
                        finishCode  += "G"+codeItem +","
                    }
                }
                findViewById<TextView>(R.id.text_code)?.setText(finishCode)
            }

        }
        // Concatenating with "" turns a null field into the text "null" instead of failing.
        findViewById<TextView>(R.id.text_rgb)?.setText(""+item?.color_rgbhex)
        findViewById<TextView>(R.id.color_rgb_name)?.setText(""+item?.name_zh)
        findViewById<TextView>(R.id.color_rgb_code)?.setText(""+item?.code)
        // The cast requires rgb_container's background to be a GradientDrawable; any other
        // background, or none, throws here.
        var background:GradientDrawable? = findViewById<RelativeLayout>(R.id.rgb_container)?.getBackground() as GradientDrawable
        if (!TextUtils.isEmpty(item?.color_rgbhex)){
            // Hex values are accepted with or without a leading '#', so "FF0000" is parsed as
            // "#FF0000".
            if ((item?.color_rgbhex ?: "").startsWith("#")){
                background?.setColor(Color.parseColor(item?.color_rgbhex))
                findViewById<TextView>(R.id.color_rgb_hex)?.setText(""+(item?.color_rgbhex?:""))
            }else{
                background?.setColor(Color.parseColor("#"+item?.color_rgbhex))
                findViewById<TextView>(R.id.color_rgb_hex)?.setText("#"+(item?.color_rgbhex?:""))
            }
        }else
            background?.setColor(Color.BLACK)
    }




    //色组的数据集合.
    class ColorGroupAdapter(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>,private val position:Int)
        : BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean,BaseViewHolder>(resId, dataList) {
        /**
         * Pixel width shared out by ratio; each block also gets minWidth, so all blocks together
         * span the screen minus 36dp.
         */
        private var totalWidth:Float = 0f
        private var minWidth:Float = 0f
        private var totalCount:Float = 0f
        private var colorListener:OnColorGroupClickedListener? = null
        private var maxCount:Float = 0f
        private var minCount:Float = 0f
        /**
         * The selected index kept as a string; a click clears it before adding, so it holds at
         * most one entry.
         */
        private var positionList:ArrayList<String>? =  ArrayList()

        /**
         * Parses the selected index back to Int, or returns 0 when nothing is selected.
         */
        fun getPosition():Int{
            if (positionList!!.size>0)
                return positionList!![0].toInt()
            else
                return 0
        }


        init {
            // Computed once from the list given at construction; later changes to data update
            // neither totalWidth nor totalCount. E.g. a 1080px screen at 3x density with 2 blocks
            // gives 1080-108-100 = 872.
            totalWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(36f) -50*dataList.size.toFloat()
            minWidth = 50f
            for (item in dataList){
                totalCount += item.ratio
            }
            positionList?.add(position.toString())
            maxCount = 0f
            minCount = 10000f
            PrintUtilsJava.pringtLog("ColorGroupAdapter-->${maxCount}  ${minCount}  ${totalCount}")
        }

        /**
         * Picks the rounded shape by position (both sides for a single block, left for the first,
         * right for the last, center otherwise), tints it, then sizes the block by its ratio.
         */
        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val view = helper?.getView<View>(R.id.v7_4_block)
            val  param = view?.getLayoutParams()
            PrintUtilsJava.pringtLog("color---<${item?.color_rgbhex}")
            //修改背景
            if (data.size==1){
                view?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_both)
            }else{
                if (helper?.layoutPosition == 0){
                    view?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_left)
                }else if (helper?.layoutPosition == data.size-1){
                    view?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_right)
                }else
                    view?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            }

            // Drawables loaded from one resource share state; mutate gives this block its own copy
            // so tinting one block leaves the others unchanged.
            var background:GradientDrawable? = view?.background?.mutate() as GradientDrawable
            if (!TextUtils.isEmpty(item?.color_rgbhex)){
                if ((item?.color_rgbhex ?: "").startsWith("#"))
                    background?.setColor(Color.parseColor(item?.color_rgbhex))
                else
                    background?.setColor(Color.parseColor("#"+item?.color_rgbhex))
            }else
                background?.setColor(Color.GRAY)
           //按比例算宽度和高度 颜色面积，用户自行感觉
            PrintUtilsJava.pringtLog("color---<realW  00   ${item?.ratio}")
            PrintUtilsJava.pringtLog("color---<realW  02   ${totalCount}")
            // Fraction of the total ratio; with ratios 1 and 3 and totalWidth 872, widths are
            // 0.25*872+50=268 and 0.75*872+50=704, which add up to 972, the screen minus 36dp.
            val realW = ((item?.ratio ?: 1f)/(totalCount*1f))
            PrintUtilsJava.pringtLog("color---<realW  01   ${realW}")
            val tmpwidth = realW *totalWidth + minWidth
            // The selected block is drawn 50dp tall, the others 40dp.
            if (positionList!!.contains(helper?.layoutPosition.toString())){
                param?.height = SizeUtils.dp2px(50f)
            }else{
                param?.height = SizeUtils.dp2px(40f)
            }
            param?.width = tmpwidth.toInt()
            PrintUtilsJava.pringtLog("color---<realW    ${tmpwidth}")
            view?.setLayoutParams(param)
            //单个view 的点击事件
            view?.setOnClickListener {
                // Replaces the selection, rebinds every row so the heights update, then reports
                // the item and this adapter's total to the listener.
                positionList?.clear()
                positionList?.add(helper?.layoutPosition.toString())
                notifyDataSetChanged()
                colorListener?.onColorClicked(item,totalCount)
            }
        }

        interface OnColorGroupClickedListener{
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float)
        }

        fun setOnColorGroupClickedListener(ll:OnColorGroupClickedListener){
            colorListener = ll
        }

        /**
         * Returns the item at the selected index, or null when nothing is selected or the index is
         * out of range.
         */
        fun getCurrentItem():FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?{
            try {
                if (positionList!!.size>0)
                    return mData[positionList!![0].toInt()]
                else
                    return null
            }catch (e:Exception){
                return null
            }
        }

    }



    //保存色组.
    class SaveColorGroupAdapter(resId: Int, dataList: ArrayList<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean>,private val position:Int)
        : BaseQuickAdapter<FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean,BaseViewHolder>(resId, dataList) {
        /**
         * No margin is subtracted, so the blocks together span the full screen width in the saved
         * image.
         */
        private var totalWidth:Float = 0f
        private var minWidth:Float = 0f
        private var totalCount:Float = 0f
        private var colorListener:OnColorGroupClickedListener? = null
        private var maxCount:Float = 0f
        private var minCount:Float = 0f
        private var positionList:ArrayList<String>? =  ArrayList()


        init {
            totalWidth = ScreenUtils.getScreenWidth()  -50*dataList.size.toFloat()
            minWidth = 50f
            for (item in dataList){
                totalCount += item.ratio
            }
            positionList?.add(position.toString())
            maxCount = 0f
            minCount = 10000f
            PrintUtilsJava.pringtLog("ColorGroupAdapter-->${maxCount}  ${minCount}  ${totalCount}")
        }

        override fun convert(helper: BaseViewHolder?, item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?) {
            val view = helper?.getView<View>(R.id.v7_4_block)
            val  param = view?.getLayoutParams()
            PrintUtilsJava.pringtLog("color---<${item?.color_rgbhex}")
            //修改背景
            view?.background = mContext.resources.getDrawable(R.drawable.corner_10dp_radius_color_center)
            var background:GradientDrawable? = view?.background?.mutate() as GradientDrawable
            if (!TextUtils.isEmpty(item?.color_rgbhex)){
                if ((item?.color_rgbhex ?: "").startsWith("#"))
                    background?.setColor(Color.parseColor(item?.color_rgbhex))
                else
                    background?.setColor(Color.parseColor("#"+item?.color_rgbhex))
            }else
                background?.setColor(Color.GRAY)
            //按比例算宽度和高度 颜色面积，用户自行感觉
            PrintUtilsJava.pringtLog("color---<realW  00   ${item?.ratio}")
            PrintUtilsJava.pringtLog("color---<realW  02   ${totalCount}")
            val realW = ((item?.ratio ?: 1f)/(totalCount*1f))
            PrintUtilsJava.pringtLog("color---<realW  01   ${realW}")
            val tmpwidth = realW *totalWidth + minWidth
            // One fixed height for every block, whatever position was passed in.
            param?.height = SizeUtils.dp2px(60f)
            param?.width = tmpwidth.toInt()
            PrintUtilsJava.pringtLog("color---<realW    ${tmpwidth}")
            view?.setLayoutParams(param)
        }

        interface OnColorGroupClickedListener{
            fun onColorClicked(item: FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?, totalCount: Float)
        }

        fun setOnColorGroupClickedListener(ll:OnColorGroupClickedListener){
            colorListener = ll
        }

        fun getCurrentItem():FolderSubjectBean.ResultBean.PicListBean.ColorGroupBean?{
            try {
                if (positionList!!.size>0)
                    return mData[positionList!![0].toInt()]
                else
                    return null
            }catch (e:Exception){
                return null
            }
        }

    }













    /**
     * The exit transition is set right after super.finish(), matching the enter pair set in
     * onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out)
    }

    override fun onResume() {
        super.onResume()
        // Each analytics start here is paired with an end in onPause under the same page name.
        MobclickAgent.onResume(this)
        StatService.onPageStart(this, "鞋包-大图详情-色组详情")  // 统计页面
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        StatService.onPageEnd(this,"鞋包-大图详情-色组详情")
    }

    /**
     * Shows a short toast in the middle of the screen instead of at the default bottom position.
     */
    private fun showToast(msg: String) {
        var toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show();
    }

    //下载图片.
    class  AsynDownLoagPicQR(var mContext: Context,private val mHandler:Handler) :
        AsyncTask<String, Void?, Bitmap?>() {
        var  url: URL? = null
        override  fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on a worker thread: a GET with a 10-second connect timeout, the whole body read
         * into memory, then decoded. Any exception, including a call with no parameters, leads to
         * a null result, which onPostExecute reports as 1201.
         */
        override  fun doInBackground(vararg params: String): Bitmap? {
            var bitmap: Bitmap? = null
            var  connection:  HttpURLConnection?  =  null
            var   inputStream:   InputStream?   =   null
            try  {
                url  =  URL(params[0])
                connection  =  url!!.openConnection()  as  HttpURLConnection
                connection.requestMethod  =  "GET"
                connection.connectTimeout  =  10000
                inputStream  =  connection.inputStream
                val   bytes:ByteArray = getBytesFromStream(inputStream)
                LogUtils.e("bitmapCahche--->转换成bitmap对象------")
                bitmap = BitmapFactory.decodeByteArray(bytes,  0,  bytes.size)
            }  catch  (e:  Exception)  {
                e.printStackTrace()
            }  finally  {
                try  {
                    if  (inputStream  !=  null)  {
                        inputStream.close()
                    }
                }  catch  (e:  IOException)  {
                    e.printStackTrace()
                }
                if  (connection  !=  null)  {
                    connection.disconnect()
                }
            }
            return bitmap
        }

        /**
         * Runs on the main thread; each call builds a new Message and sends it to the activity's
         * handler.
         */
        override  fun onPostExecute(result: Bitmap?) {
            //发消息，成功则交给handler保存图片
            if (result != null){
                val message = Message()
                message.obj = result
                message.what = 1101
                mHandler.sendMessage(message)
            }else{
                val message = Message()
                message.what = 1201
                mHandler.sendMessage(message)
            }
        }



        /**
         * Reads in 10 KB chunks until read returns -1. An IOException ends the loop and returns
         * the bytes read so far, which may then decode to a null bitmap.
         */
        private fun getBytesFromStream(inputStream:  InputStream?):ByteArray  {
            var  byteArrayOutputStream  =  ByteArrayOutputStream()
            var bytes  =  ByteArray(10  *  1024)
            var length  =  0
            while  (length  !=  -1)  {
                try  {
                    length  =  inputStream!!.read(bytes)
                    if  (length  !=  -1)  {
                        byteArrayOutputStream.write(bytes,  0,  length)
                    }
                }  catch  (e:  IOException)  {
                    e.printStackTrace()
                    LogUtils.e("bitmapCahche*-*-*-写入出错------"+e)
                    length  =  -1
                }
            }
            try  {
                // The stream is closed here as well as in doInBackground's finally block.
                inputStream?.close()
            }  catch  (e:  IOException)  {
                e.printStackTrace()
            }
            LogUtils.e("bitmapCahche*-*-*-图片写入完毕------")
            return byteArrayOutputStream.toByteArray()
        }
    }
}
