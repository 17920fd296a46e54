/*
 * Shows a full-screen daily news card built from intent extras, lets the user share it, and saves
 * a composite image of it to storage. Tapping the download text starts AsynDownLoagPicQR, which
 * fetches the QR image off the main thread, writes it as a JPEG file and hands that path to the
 * activity's mHandler with arg1 101. The handler calls saveNewPicture. That method fills a save
 * layout with today's date, the headline entries and the QR file, renders it to a bitmap after a
 * delay, saves that bitmap and deletes the QR file. The share popup is built once and reused, and
 * its fourth slot is relabeled on each call.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.utils.AndPermissionUtils
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ShareManagerNew
import com.talravel.app.android.utils.SharedPrefsUtils
import com.talravel.app.android.utils.ToastUtils
import com.umeng.analytics.MobclickAgent

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * The back key is disabled, so this screen closes only through close_new or the more_new_rec
 * button.
 */
class AdervertiseActivity : Activity() {
    /**
     * The share popup is created on the first showShareWindow call and then kept; textS and icon
     * point into its content so that later calls can relabel the fourth slot.
     */
    private var mSharePopupWindow: PopupWindow? = null
    private var textS: TextView? = null
    private var icon: FontIconView? = null

    /**
     * Headline strings from the string_list extra, read by AdsAdapter and by saveNewPicture.
     */
    private var stringList: ArrayList<String>? = null
    private var mTitlePic: String? = ""
    private var shareTitle: String? = ""
    private var shareDesc: String? = ""
    private var mPath = ""

    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the activity, the main thread. AsynDownLoagPicQR calls handleMessage on it
     * directly rather than posting a message, so this code runs inside onPostExecute.
     * saveNewPicture also uses this handler for its delayed capture.
     */
    private var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            val arg1 = msg?.arg1
            // Only code 101 is handled; saveImageToGallery sets it, with the saved QR file path in
            // obj. Other messages are ignored.
            if (arg1 != null && arg1 == 101) {
                if (!TextUtils.isEmpty(msg?.obj.toString())) {
                    try {
                        saveNewPicture(msg?.obj.toString())
                    } catch (e: Exception) {
                        PrintlnUtils.pringLog("Handler---101" + e.toString())
                        // If building the save view throws, the save area is hidden and the news
                        // card is shown again.
                        val save_container = findViewById(R.id.save_container) as LinearLayout?
                        save_container?.visibility = View.GONE
                        val new_container = findViewById(R.id.new_container) as LinearLayout?
                        new_container?.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Builds the image to be saved. It inflates a fresh save layout, fills the date and headline
     * texts, and loads the QR JPEG at qrPath. It then places the layout in save_container so that
     * it is laid out on screen before capture. It runs on the main thread because it is reached
     * from onPostExecute through mHandler.
     */
    private fun saveNewPicture(qrPath: String) {
        val saveView = View.inflate(this, R.layout.v7_3_7_save_new_info_pic, null)
        val save_root = saveView?.findViewById(R.id.save_root) as LinearLayout?
        val text_one = saveView?.findViewById(R.id.text_one) as TextView?
        val text_two = saveView?.findViewById(R.id.text_two) as TextView?
        val text_three = saveView?.findViewById(R.id.text_three) as TextView?
        val text_day = saveView?.findViewById(R.id.text_day) as TextView?

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.DAY_OF_WEEK counts from 1 for Sunday to 7 for Saturday, and the branches below
        // turn that into a weekday name; any other value leaves weekDate empty.
        var week1 = calendar.get(Calendar.DAY_OF_WEEK)
        PrintlnUtils.pringLog("week-->" + week1)
        var weekDate = ""
        when (week1) {
            1 -> weekDate = "星期天"
            2 -> weekDate = "星期一"
            3 -> weekDate = "星期二"
            4 -> weekDate = "星期三"
            5 -> weekDate = "星期四"
            6 -> weekDate = "星期五"
            7 -> weekDate = "星期六"
        }

        // Stores year, month and day joined without padding, so month 3 and day 5 append "35"
        // after the year. initView writes the same key when the screen opens.
        SharedPrefsUtils.setString("push_day", year.toString() + month + day)

        text_day?.text = "${year.toString()}/$month/$day  $weekDate"

        val qr_img = saveView.findViewById(R.id.qr_img) as ImageView?
        if (stringList != null && stringList!!.isNotEmpty()) {
            for (i in 0 until stringList!!.size) {
                val s = stringList!![i]
                PrintlnUtils.pringLog("text--->" + i + "  " + s)
                if (i == 0 && !TextUtils.isEmpty(s)) {
                    val text = "0${i + 1}" + " " + s
                    val ssb = SpannableString(text)
                    // Example: index 0 with "abc" gives "01 abc", and the bold span over 0..3
                    // covers "01 ", the two-digit number and its space.
                    ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 字体样式
                    text_one?.let {
                        it.text = ssb
                    }
                } else if (i == 1 && !TextUtils.isEmpty(s)) {
                    val text = "0${i + 1}" + " " + s
                    val ssb = SpannableString(text)
                    ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 字体样式
                    text_two?.let {
                        it.text = ssb
                    }
                } else {
                    val text = "0${i + 1}" + " " + s
                    val ssb = SpannableString(text)
                    ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 字体样式
                    text_three?.let {
                        it.text = ssb
                    }
                }
            }
        }

        PrintlnUtils.pringLog("Handler---1009")

        // The QR image comes from the JPEG just written by AsynDownLoagPicQR, not from the
        // downloaded bitmap in memory.
        qr_img?.setImageURI(Uri.fromFile(File(qrPath)))
        val save_container = findViewById(R.id.save_container) as LinearLayout?
        save_container?.removeAllViews()
        save_container?.addView(saveView)
        save_container?.visibility = View.VISIBLE

        // Give the inflated layout time to render before capturing it
        mHandler.postDelayed(Runnable {
            // save_root is captured after its layout pass. A null bitmap skips the saving step,
            // but the QR file is still deleted and the container hidden.
            val bitmap = ImageUtils.view2Bitmap(save_root as View?)
            if (bitmap != null) {
                PrintlnUtils.pringLog("Handler---1020")
                AsynDownLoagPic(this).saveImageToGallery(this, bitmap)
            }
            // The QR JPEG is only a temporary input to the composite, so it is removed once the
            // capture is done.
            val file = File(qrPath)
            if (file.exists()) {
                file.delete()
            }
            save_container?.visibility = View.GONE
        }, 1500)

    }

    /**
     * Both come from intent extras in initView. mQRUrl must be non-empty for the download click to
     * start anything, and shareUrl feeds both the web page button and doShare.
     */
    private var mQRUrl: String? = ""
    private var shareUrl: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_7_3_activity_ads_layout)
        initView()
    }

    /**
     * Click listeners are set before the extras are read. They read the fields only when clicked,
     * so they see the values loaded at the end of this method.
     */
    fun initView() {
        val more_new_rec = findViewById(R.id.more_new_rec) as LinearLayout?

        more_new_rec?.setOnClickListener {
            val intent = Intent(this, FashionCirlceWebViewActivity::class.java)
            intent?.putExtra("web_view_address", shareUrl)
            startActivity(intent)
            finish()
        }

        val remember_psw_icon = findViewById(R.id.remember_psw_icon) as CheckBox?

        remember_psw_icon?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                SharedPrefsUtils.setString("app_push_new_7_3_7", "0")
            } else {
                SharedPrefsUtils.setString("app_push_new_7_3_7", "1")
            }
        }

        val down_new_info = findViewById(R.id.down_new_info) as TextView?

        down_new_info?.setOnClickListener {
            // Without storage permission the download is refused with a centered toast.
            val checkStorgePermission = AndPermissionUtils.checkStorgePermission(this, false, this)
            if (!checkStorgePermission) {
                var toast = Toast.makeText(this, "请打开内存卡读写权限!", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return@setOnClickListener
            }
            // An empty or missing qrcode_url makes the click do nothing once the permission check
            // passes.
            if (!TextUtils.isEmpty(mQRUrl)) {
                var toast = Toast.makeText(this, "正在为您保存......", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                AsynDownLoagPicQR(this, mHandler).execute(mQRUrl)
            }

        }

        // Stretches this activity's window to the full display size. The card is then sized to 75%
        // of display height and 85% of display width; for example, a 1920 by 1080 display gives
        // 1440 by 918.
        val dialog = window
        val lp = dialog.attributes

        lp.height = windowManager.defaultDisplay.height //全屏高
        lp.width = windowManager.defaultDisplay.width //全屏

        dialog.attributes = lp

        val new_container = findViewById(R.id.new_container) as LinearLayout?
        val layoutParams = new_container?.layoutParams
        layoutParams?.height = (windowManager.defaultDisplay.height * 0.75).toInt()
        layoutParams?.width = (windowManager.defaultDisplay.width * 0.85).toInt()

        // The outer parent takes its size from ScreenUtils rather than from the display values
        // used above.
        val new_parent = findViewById(R.id.new_parent) as LinearLayout?
        val layoutParams1 = new_parent?.layoutParams
        layoutParams1?.height = ScreenUtils.getScreenHeight()
        layoutParams1?.width = ScreenUtils.getScreenWidth()

        val close_new = findViewById(R.id.close_new) as FontIconView?

        close_new?.setOnClickListener { finish() }

        val sghare = findViewById(R.id.sghare) as TextView?

        sghare?.setOnClickListener {
            // Type 3 makes the fourth share slot a QQ zone entry.
            var root = findViewById(R.id.root) as ScrollView?
            showShareWindow(root, 3)
        }

        shareUrl = intent?.getStringExtra("share_url")
        mQRUrl = intent?.getStringExtra("qrcode_url")
        mTitlePic = intent?.getStringExtra("image_url")
        shareDesc = intent?.getStringExtra("desc")
        shareTitle = intent?.getStringExtra("title")
        stringList = intent?.getStringArrayListExtra("string_list")

        // The list is only set up when there are headlines.
        if (stringList != null && !stringList!!.isEmpty()) {
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            val recycler_view_ads = findViewById(R.id.recycler_view_ads) as RecyclerView?
            recycler_view_ads?.layoutManager = manager

            val mRecAdapter = AdsAdapter(R.layout.v7_3_7_item_ads_layout, stringList!!)

            recycler_view_ads?.adapter = mRecAdapter
        }
        // Same date and weekday computation as in saveNewPicture, here for the visible card's date
        // line.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        var week1 = calendar.get(Calendar.DAY_OF_WEEK)
        PrintlnUtils.pringLog("week-->" + week1)
        var weekDate = ""
        when (week1) {
            1 -> weekDate = "星期天"
            2 -> weekDate = "星期一"
            3 -> weekDate = "星期二"
            4 -> weekDate = "星期三"
            5 -> weekDate = "星期四"
            6 -> weekDate = "星期五"
            7 -> weekDate = "星期六"
        }
        PrintlnUtils.pringLog("push_day-->${year}   $month  $day")
        SharedPrefsUtils.setString("push_day", year.toString() + month + day)

        val text_day = findViewById(R.id.text_day) as TextView?

        text_day?.text = "${year.toString()}/$month/$day  $weekDate"
    }


    /**
     * Plain accessors for the popup and the two views of its fourth slot.
     */
    protected fun getMSharePopupWindow(): PopupWindow? = mSharePopupWindow

    protected fun setMSharePopupWindow(mSharePopupWindow: PopupWindow?) {
        this.mSharePopupWindow = mSharePopupWindow
    }

    protected fun getTextS(): TextView? = textS

    protected fun setTextS(textS: TextView?) {
        this.textS = textS
    }

    protected fun getIcon(): FontIconView? = icon

    protected fun setIcon(icon: FontIconView?) {
        this.icon = icon
    }


    /**
     * Inflates the share layout only when no popup exists yet; later calls reuse it. The first
     * three slots call doShare with 1, 2 and 3. The fourth slot calls doShare with 4 whatever
     * label it shows. Type 1 and 0 label that slot as favorited or not favorited, 3 labels it QQ
     * zone, and -5 hides it.
     */
    protected fun showShareWindow(targetView: View?, type: Int) {
        var contentView: View? = null
        if (mSharePopupWindow == null) {
            contentView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.v7_customer_share_layout, null)
            (contentView.findViewById(R.id.v7_share_weichat) as LinearLayout).setOnClickListener {
                doShare(1)
                mSharePopupWindow?.dismiss()
            }
            (contentView.findViewById(R.id.v7_share_qq) as LinearLayout).setOnClickListener {
                doShare(2)
                mSharePopupWindow?.dismiss()
            }

            (contentView.findViewById(R.id.v7_share_weichat_pengyou_quan) as LinearLayout).setOnClickListener {
                doShare(3)
                mSharePopupWindow?.dismiss()
            }

            val linearLayout = contentView?.findViewById(R.id.v7_share_save_or_collection) as LinearLayout
            icon = contentView?.findViewById(R.id.v7_share_save_or_collection_icon) as FontIconView?
            textS = contentView?.findViewById(R.id.v7_share_save_or_collection_text) as TextView?

            when (type) {
                1 -> {
                    textS?.text = "取消收藏"
                    textS?.setTextColor(resources.getColor(R.color.color_ff3c74))
                    icon?.setTextColor(resources.getColor(R.color.color_ff3c74))
                    icon?.text = resources.getText(R.string.v7_like_fill)
                }
                0 -> {
                    textS?.text = "收藏"
                    textS?.setTextColor(resources.getColor(R.color.color_000000))
                    icon?.setTextColor(resources.getColor(R.color.color_000000))
                    icon?.text = resources.getText(R.string.v7_like)
                }
                3 -> {
                    textS?.text = "QQ空间"
                    textS?.setTextColor(resources.getColor(R.color.color_000000))
                    icon?.setTextColor(resources.getColor(R.color.color_000000))
                    icon?.text = resources.getText(R.string.v7_qqzone)
                }
            }

            // The fourth slot's visibility is decided only when the popup is first built, so a
            // later call with another type keeps the first choice.
            if (type == -5) {
                linearLayout.visibility = View.GONE
            } else {
                linearLayout.visibility = View.VISIBLE
            }

            linearLayout.setOnClickListener {
                doShare(4)
                mSharePopupWindow?.dismiss()
            }

            // The popup uses the full screen width and the x250 dimension as its height. The
            // transparent background, together with focusable and outside-touchable, lets a tap
            // outside dismiss it.
            mSharePopupWindow = PopupWindow(contentView, ScreenUtils.getScreenWidth(), resources.getDimension(R.dimen.x250).toInt())
            contentView?.let {
                mSharePopupWindow?.run {
                    isFocusable = true
                    val colorDrawable = ColorDrawable(0)
                    setBackgroundDrawable(colorDrawable)
                    isOutsideTouchable = true
                    update()
                    animationStyle = R.style.PullUpDownPopupAnimation
                    setOnDismissListener {
                    }
                }
            }
        }


        // Runs on every call, so the reused popup shows the label and icon for this call's type.
        // Types other than 0, 1 and 3 leave the previous label in place.
        when (type) {
            1 -> {
                textS?.text = "取消收藏"
                textS?.setTextColor(resources.getColor(R.color.color_ff3c74))
                icon?.setTextColor(resources.getColor(R.color.color_ff3c74))
                icon?.text = resources.getText(R.string.v7_like_fill)
            }
            0 -> {
                textS?.text = "收藏"
                textS?.setTextColor(resources.getColor(R.color.color_000000))
                icon?.setTextColor(resources.getColor(R.color.color_000000))
                icon?.text = resources.getText(R.string.v7_like)
            }
            3 -> {
                textS?.text = "QQ空间"
                textS?.setTextColor(resources.getColor(R.color.color_000000))
                icon?.setTextColor(resources.getColor(R.color.color_000000))
                icon?.text = resources.getText(R.string.v7_qqzone)
            }
        }

        // The popup is anchored to the window of targetView, which is the root scroll view here.
        mSharePopupWindow?.showAtLocation(targetView, Gravity.BOTTOM, 0, 0)
    }


    /**
     * Each call builds a new ShareManagerNew. It passes the data from the intent extras plus the
     * slot code, 1 to 4, chosen in showShareWindow.
     */
    private fun doShare(weichat: Int) {
        val shareManagerNew = ShareManagerNew(this, 3)
        shareManagerNew.initShare(shareUrl, shareTitle, mTitlePic, shareDesc, weichat)
    }


    override fun onResume() {
        super.onResume()
        // Analytics page tracking. The same page name is used in onResume and onPause, so each
        // start is matched by an end.
        MobclickAgent.onResume(this)
        StatService.onPageStart(this, "时尚要闻")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        StatService.onPageEnd(this, "时尚要闻")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The method is empty and does not call super, so the back key does not close this screen.
     */
    override fun onBackPressed() {

    }

    /**
     * Lists headlines in a RecyclerView with the same bold "0N " prefix as the saved image.
     */
    class AdsAdapter(resId: Int, dataList: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(resId, dataList) {
        /**
         * Fixed at three rows regardless of the list's size.
         */
        override fun getItemCount(): Int = 3

        override fun convert(helper: BaseViewHolder?, item: String?) {
            val textView = helper?.getView<TextView>(R.id.text_one)
            // The row number comes from layoutPosition, so row 0 reads "01 " followed by the item.
            val text = "0${(helper?.layoutPosition ?: 0) + 1}" + " " + item
            PrintlnUtils.pringLog("SpannableString--->" + ((helper?.layoutPosition ?: 0) + 1))

            val ssb = SpannableString(text)
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)// 字体样式
            textView?.let {
                it.text = ssb
            }
        }
    }

    /**
     * Downloads one image URL off the main thread and saves it as a JPEG. It then passes the saved
     * path to the given handler as arg1 101.
     */
    class AsynDownLoagPicQR : AsyncTask<String, Void, Bitmap> {


        var mContext: Context

        var url: URL? = null
        private val mHandler: Handler

        constructor(context: Context, handler: Handler) {
            mContext = context
            mHandler = handler
        }


        override fun onPreExecute() {
            super.onPreExecute()
        }


        /**
         * Uses only params[0]. A missing URL, a network error or a decode failure is caught and
         * returns null. Only a 10 second connect timeout is set; reading has no timeout here.
         */
        override fun doInBackground(vararg params: String): Bitmap? {

            var inputStream: InputStream? = null
            var conn: HttpURLConnection? = null
            var bitmap: Bitmap? = null
            try {
                url = URL(params[0])
                conn = url?.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.connectTimeout = 10000

                // getBytesFromStream drains and closes the stream. The finally block closes it
                // again and disconnects.
                inputStream = conn.inputStream
                val bytesFromStream = getBytesFromStream(inputStream)
                LogUtils.e("bitmapCahche--->转换成bitmap对象------")
                // decodeByteArray gives null for bytes that are not an image; onPostExecute then
                // shows the failure.
                bitmap = BitmapFactory.decodeByteArray(bytesFromStream, 0, bytesFromStream.size)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                conn?.disconnect()
            }
            return bitmap

        }

        /**

         * 图片下载好后会回调这个方法

         */

        override fun onPostExecute(result: Bitmap?) {

            // Runs on the main thread, so the file write and the handler call below happen there
            // too.
            if (result != null) {
                saveImageToGallery(mContext, result)
            } else {
                ToastUtils.showShort("保存失败")
            }

        }


        /**
         * Writes bmp at JPEG quality 100 to a fixed directory, using the current time in
         * milliseconds as the file name. It then hands the absolute path to mHandler with arg1
         * 101. A null context or bitmap returns without doing anything.
         */
        fun saveImageToGallery(context: Context?, bmp: Bitmap?) {
            // 首先保存图片
            if (context == null || bmp == null) {
                return
            }
            val appDir = File("/mnt/sdcard/Diction", "")

            // mkdir creates only the last directory level, and its result is not checked; a
            // failure surfaces as FileNotFoundException when the file is opened below.
            if (!appDir.exists()) {
                appDir.mkdir()
            }
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(appDir, fileName)

            try {
                // use closes the stream even when compress throws.
                FileOutputStream(file).use { fos ->
                    //通过io流的方式来压缩保存图片
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
                val message = Message()
                message.arg1 = 101
                message.obj = file.absolutePath
                // Called directly, so saveNewPicture runs before this method returns. Errors
                // thrown while building the save view are caught inside handleMessage.
                mHandler.handleMessage(message)

            } catch (e: FileNotFoundException) {
                ToastUtils.showShort("保存失败")
                e.printStackTrace()
            } catch (e: IOException) {
                ToastUtils.showShort("保存失败~")
                e.printStackTrace()
            } catch (e: Exception) {
                ToastUtils.showShort("保存失败~")
                e.printStackTrace()
            }

        }

        /**
         * Shows a dialog whose confirm button opens the system app details settings for this
         * package, where storage permission can be granted.
         */
        private fun setPermissions() {
            DialogUtils.showDialog(mContext, null, "设备读写权限已被禁止，请在应用设置中打开相关权限。", true, false, object : DialogOnClickListener {
                override fun onConfirm() {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", mContext.packageName, null)
                    intent.data = uri
                    mContext.startActivity(intent)
                }

                override fun onCancel() {

                }

            })
        }

        /**
         * Copies the stream into memory in 10 KB chunks until read returns -1, then closes it. A
         * read error is logged and the bytes read so far are returned. A null stream throws at the
         * first read, and that exception is not caught here but in doInBackground.
         */
        private fun getBytesFromStream(`is`: InputStream?): ByteArray {
            val os = ByteArrayOutputStream()
            val b = ByteArray(1024 * 10)// 读取的时候

            var len = -1
            try {
                while (true) {
                    len = `is`!!.read(b)

                    if (len != -1) {
                        os.write(b, 0, len)
                    } else {
                        break
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtils.e("bitmapCahche*-*-*-写入出错------$e")
            }

            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            LogUtils.e("bitmapCahche*-*-*-图片写入完毕------")
            val data = os.toByteArray()
            return data
        }
    }
}
