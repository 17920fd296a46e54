/*
 * Shows a camera preview and lets the user either shoot a photo or pick one from the gallery, then
 * uploads it as a Base64 string for image search and opens ShoesImageSearchActivity with the
 * result. Both sources reach showScanAnimation and then compressFileAndUpload. Compression hands
 * its first output file to a pool thread, which fills fileData and finalePathString and then posts
 * message 1030 to mHandler, so postClothesForColor runs on the main thread. The camera is opened
 * in onResume, bound to the SurfaceHolder in the surface callbacks, and released and nulled in
 * surfaceDestroyed, so the next onResume opens it again. hideAnimation ends every upload path,
 * success or failure.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesImageSearchActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.SearchImageIndexBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.Base64utils
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.CompressorImageUtil
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ThreadManager
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.view.cropcamera.CropSurfaceView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call

/**
 * 搜索图片的相机的ACTIVITY
 */
class SearchImageCameraPhotoActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Null until onResume opens it and again after surfaceDestroyed releases it; uses go through
     * safe calls, so with no camera those calls do nothing.
     */
    protected var mCamera: Camera? = null
    //这个变量用于控制照相机是前置或者后置。
    private var mCameraId: Int = 0
    /**
     * Holds the latest scan dialog so hideAnimation can dismiss it; showScanAnimation replaces it
     * with a new instance on each call.
     */
    private var mAlertDialog: AlertDialog? = null
    /**
     * Found in the scan dialog's layout by showScanAnimation; hideAnimation stops its animation.
     */
    private var scanBg: TextView? = null
    /**
     * Base64 text of the compressed image, written on a pool thread before message 1030 is sent
     * and read by postClothesForColor on the main thread; when empty, the upload is skipped.
     */
    internal var fileData = "";
    /**
     * Absolute path of the compressed file, forwarded to the result screen as "origin_pic".
     */
    internal var finalePathString = "";
    private var mHolder: SurfaceHolder? = null
    protected var parameters: Camera.Parameters? = null
    private var previewSv: CropSurfaceView? = null
    private var gallery: FontIconView? = null
    private var takePhoto: ImageView? = null
    private var mChannelId: String? = ""//频道码
    private var mColumn: String? = ""
    private var mSelectedCamera = 1
    /**
     * Picks the upload endpoint and the "from_shoes_740" value; a null value counts as false in
     * both checks.
     */
    private var mIsFromClothes: Boolean? = false
    /**
     * Enabled from initView and disabled in onDestroy, so the listener stops with the activity.
     */
    private var orientationDetector: OrientationEventListener? = null

    override fun initPresenter() {
    }

    override fun setLayout(): Int {
        return R.layout.v7_4_0_search_iamge_camera_photo_layout
    }

    override fun initData() {
        mChannelId = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mSelectedCamera = intent.getIntExtra("seleted_camera_PUC", 2)
        // A missing "is_from_clothes" extra defaults to true, which selects the clothes endpoint
        // in postClothesForColor.
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true)
        PrintUtilsJava.pringtLog(TAG_NM + " " + mChannelId + "  " + mColumn + "  " + mIsFromClothes)
    }

    override fun initView() {
        previewSv = findViewById(R.id.preview_sv_search)
        gallery = findViewById(R.id.pic_gallery)
        takePhoto = findViewById(R.id.take_photo)
        // The holder's callbacks (surfaceCreated, surfaceChanged, surfaceDestroyed below) bind,
        // restart and release the camera preview.
        mHolder = previewSv?.holder
        previewSv?.setCropMode(CropSurfaceView.CropMode.CIRCLE)
        mHolder?.apply {
            addCallback(this@SearchImageCameraPhotoActivity)
            setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
            setKeepScreenOn(true)
            // Fixes the surface buffer at 400x300 whatever size the view is laid out at.
            setFixedSize(400, 300)
            addCallback(this@SearchImageCameraPhotoActivity)
        }
        previewSv?.setOnClickListener {

        }

        gallery?.setOnClickListener(View.OnClickListener {
            // Opens the system image picker; the chosen image comes back in onActivityResult under
            // request code NATIVE_PICTURE.
            val innerIntent = Intent(Intent.ACTION_PICK)
            innerIntent.type = "image/*"
            startActivityForResult(innerIntent, NATIVE_PICTURE)
        })
        takePhoto?.setOnClickListener(View.OnClickListener {
            takePicture()
        })
        findViewById<FontIconView>(R.id.back_finish)?.setOnClickListener {
            finish()
        }
        //监听屏幕方向
        initHoer()
        initCircle()
    }

    /**
     * The JPEG bytes reach the last callback, and previewSv turns them into a bitmap. The Camera
     * API stops the preview after a capture, so the failure branches restart it directly and the
     * upload path restarts it later through hideAnimation. Only RuntimeException, which the Camera
     * API throws when a capture cannot start, is caught.
     */
    fun takePicture() {
        try {
        mCamera?.takePicture(Camera.ShutterCallback { }, null, null
        ) { bs, camera ->
            var bitmap = previewSv?.getPicture(bs)
            PrintUtilsJava.pringtLog("takePicture--->" + bitmap)
            if (bitmap != null) {
                // Names the PNG by capture time down to the second, giving a 14-digit name.
                val sf = SimpleDateFormat("yyyyMMddHHmmss")
                val file = CacheResourceUtisl.saveBitmap2FilePNGReturnFile(sf.format(Date()), bitmap)
                file?.let {
                    showScanAnimation()
                    compressFileAndUpload(it)
                } ?: kotlin.run {
                    mCamera?.startPreview()
                }
            } else {
                mCamera?.startPreview()
            }
        }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    val NATIVE_PICTURE = 22
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                NATIVE_PICTURE -> {
                    val uri = data?.data
                    uri?.let {
                        val substring = uri.toString().substring(10, uri.toString().length)
                        if (substring.startsWith("com.sec.android.gallery3d")) {
                            return;
                        }
                    }
                    LogUtils.e("QRCode = " + uri)
                    LogUtils.e("QRCode = " + uri!!.path.toString())
                    LogUtils.e("uri.getpath = " + uri.path.toString())
                    var nativeImgPath = ""
                    // A file URI already carries the path; a content URI needs the "_data" column
                    // looked up; any other scheme is rejected with a toast.
                    if (uri.toString().startsWith("file")) {
                        nativeImgPath = uri.path.toString()
                    } else if (uri.toString().startsWith("content")) {
                        val cursor = contentResolver.query(uri, null, null, null, null)
                        if (cursor == null) {
                            showToast("选择照片出错啦")
                            return
                        }
                        if (cursor.moveToNext()) {
                            // If the cursor has no row or no usable "_data" value, the path stays
                            // empty and the pick is rejected below.
                            val dataIndex = cursor.getColumnIndex("_data")
                            if (dataIndex >= 0) {
                                nativeImgPath = cursor.getString(dataIndex) ?: ""
                            }
                        }
                        cursor.close()
                        if (TextUtils.isEmpty(nativeImgPath)) {
                            showToast("选择照片出错啦")
                            return
                        }
                    } else {
                        showToast("选择照片出错啦")
                        return
                    }
                    PrintUtilsJava.pringtLog("nativeImgPath-->" + nativeImgPath)
                    // Shows the picked image at screen width over the preview; hideAnimation hides
                    // this container again.
                    findViewById<LinearLayout>(R.id.gallery_image_container)?.visibility = View.VISIBLE
                    ImageLoadUtils.setControllerListenerFromFile(findViewById<SimpleDraweeView>(R.id.v7_image_list_item),
                            nativeImgPath,
                            ScreenUtils.getScreenWidth())
                    showScanAnimation()
                    compressFileAndUpload(File(nativeImgPath))
                }
            }
        }
    }

    /**
     * Every failure path (compression error, empty output list, empty path) calls hideAnimation
     * and shows a toast, so the scan dialog never stays up.
     */
    private fun compressFileAndUpload(file: File) {
        PrintlnUtils.pringLog("handleMessage--6->")
        CompressorImageUtil.builder(this@SearchImageCameraPhotoActivity, file)
                .lunch(object : OnMuiltCompress {
                    override fun onCompressStart() {
                    }

                    override fun onCompressError() {
                        hideAnimation()
                        Toast.makeText(this@SearchImageCameraPhotoActivity,
                                "图片识别失败~", Toast.LENGTH_SHORT).show()
                    }

                    override fun onCompressDone(fileList: List<File>) {
                        if (fileList.size > 0) {
                            PrintlnUtils.pringLog("handleMessage--7->")
                            val file = fileList[0]
                            PrintlnUtils.pringLog("handleMessage--8->")
                            if (!TextUtils.isEmpty(file.absolutePath)) {
                                // Reading and encoding the file runs off the main thread; the
                                // fields are set before the message is sent, so the handler sees
                                // them filled.
                                ThreadManager.getNormalPool().execute {
                                    finalePathString = file.absolutePath
                                    fileData = String(Base64utils.encode(File2byte(file?.absolutePath)))
                                    // Message 1030 sends control back to the main thread, where
                                    // mHandler calls postClothesForColor.
                                    mHandler.sendEmptyMessage(1030)
                                }
                            } else {
                                hideAnimation()
                                Toast.makeText(this@SearchImageCameraPhotoActivity,
                                        "图片识别失败~", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            hideAnimation()
                            Toast.makeText(this@SearchImageCameraPhotoActivity,
                                    "图片识别失败~", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Builds a JSON body with controller "SearchPicture", func "upload" and the Base64 image,
     * posts it to one of two endpoints, and on success opens the result screen. Every outcome
     * calls hideAnimation.
     */
    internal fun postClothesForColor() {
        if (TextUtils.isEmpty(fileData)) {
            hideAnimation()
            return
        }
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        reqParams.controller = "SearchPicture"
        reqParams.func = "upload"
        reqParams.getParams()!!.file = fileData
        val s = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        var postParams: Call<String>
        // The same request body goes to either endpoint; only mIsFromClothes decides which
        // ApiService method builds the call.
        if (mIsFromClothes ?: false) {
            postParams = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7Base(body)
        } else {
            postParams = HttpStringFactory.getInstance().retrofit.create(ApiService::class.java).getInfoMationV7ShoesBase(body)
        }
        ProxyRetrefit.getInstance().postParamsNoToast(this, postParams,
                SearchImageIndexBean::class.java,
                10067, "1", object : StringCallBackListener<BaseResponse> {

            override fun onSuccess(entity: BaseResponse?, json: String?) {
                // The response is parsed as SearchImageIndexBean (the class passed above), so the
                // cast matches it; a null result counts as a failed recognition.
                val infoMationBeans = entity as SearchImageIndexBean
                if (infoMationBeans.result != null) {
                    val intent = Intent(this@SearchImageCameraPhotoActivity,
                            ShoesImageSearchActivity::class.java)
                    // The result screen gets the server's filename, the channel code, the local
                    // compressed path and 0 for clothes or 1 otherwise in "from_shoes_740".
                    intent.putExtra("fileData", infoMationBeans.result.filename)
                    intent.putExtra("channel", mChannelId)
                    intent.putExtra("origin_pic", finalePathString)
                    if (mIsFromClothes ?: false) {
                        intent.putExtra("from_shoes_740", 0)//衣服搜索
                    } else {
                        intent.putExtra("from_shoes_740", 1)
                    }
                    startActivity(intent)
                    hideAnimation()
                } else {
                    hideAnimation()
                    ToastUtils.showShort("图片识别失败了~")
                }
            }

            override fun onServerError(tag: Int, desc: String) {
                hideAnimation()
                ToastUtils.showShort("图片识别失败了~")
            }

            override fun onNetError(tag: Int, desc: String) {
                hideAnimation()
                ToastUtils.showShort("图片识别失败了~")
            }
        })
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread's
     * looper; only message 1030 is handled.
     */
    internal var mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                1030 -> {
                    postClothesForColor()
                }
            }
        }
    }


    /**
     * Undoes showScanAnimation and the gallery preview, and restarts the camera preview, which
     * stopped after takePicture.
     */
    internal fun hideAnimation() {
        scanBg?.clearAnimation()
        mAlertDialog?.dismiss()
        mCamera?.startPreview()
        findViewById<LinearLayout>(R.id.gallery_image_container)?.visibility = View.GONE
    }

    private fun showScanAnimation() {
        // The window's content is replaced after show() with a full-screen layout on a transparent
        // background. The dialog cannot be cancelled, so only hideAnimation closes it.
        mAlertDialog = AlertDialog.Builder(mContext).create()
        mAlertDialog?.apply {
            show()
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundDrawableResource(R.color.transparent)
                setContentView(R.layout.v7_4_0_scan_picture_layout)
                scanBg = findViewById(R.id.scan_bac)
                val wrapView = findViewById<RelativeLayout>(R.id.vif_iwrapper_view)
                doTransLation(scanBg, wrapView)
            }
        }
    }

    /**
     * 执行上下移动动画
     */
    private fun doTransLation(scanBG: View?, wrapView: RelativeLayout?) {
        // Without both views there is nothing to animate, and the dialog stays up with no moving
        // bar.
        if (scanBG == null || wrapView == null) {
            return
        }
        // The raw 50 passed as a MeasureSpec has mode bits of zero (UNSPECIFIED), so each view
        // measures to its own preferred height.
        scanBG.measure(50, 50)
        wrapView.measure(50, 50)

        // The bar moves down by 1 minus its share of the wrapper's height; with a 100 px bar in a
        // 400 px wrapper it travels 0.75 of the parent's height, so its bottom edge reaches the
        // bottom when the wrapper is the parent.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1 - (scanBG?.measuredHeight ?: 0) * 1.0f / (wrapView?.measuredHeight ?: 0))
        animation.duration = 2000
        // Repeats until hideAnimation calls clearAnimation on scanBg.
        animation.repeatCount = Animation.INFINITE
        scanBG.startAnimation(animation)
    }



    /**
     * 初始化裁剪框，不绘制圆形
     */
    protected fun initCircle() {
        previewSv?.setHasCircle(false)
    }

    private fun initHoer() {
        orientationDetector = DetectScreenOrientation(this@SearchImageCameraPhotoActivity)
        orientationDetector?.enable()
    }

    override fun onDestroy() {
        orientationDetector?.disable()
        super.onDestroy()
    }

    private inner class DetectScreenOrientation(context: Context?) : OrientationEventListener(context) {

        /**
         * Orientation is in degrees, 0 to 359; readings strictly between 260 and 290, or between
         * 80 and 100, reapply the camera settings. This repeats for every event while the device
         * stays in either band.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (260 < orientation && orientation < 290) {// 判断为横屏
                setCameraParams()

            } else if (80 < orientation && orientation < 100) {
                setCameraParams()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens a camera only when none is held; surfaceDestroyed nulls mCamera, so coming back to
        // the screen opens it again.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId)
            if (mHolder != null) {
                startPreview(mCamera, mHolder)
            }
        }
    }

    /**
     * 获取摄像头实例
     *
     * @param id 通过id获取前置或者后置
     */
    private fun getCamera(id: Int): Camera? {
        var camera: Camera? = null
        try {
            // Camera.open throws when the camera is in use or missing; that case shows a toast and
            // returns null.
            camera = Camera.open(id)
        } catch (e: Exception) {
            ToastUtils.showShort("相机打开失败~")
        }

        return camera
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // Binds the camera again once the surface exists, because the onResume call can run before
        // the surface is ready.
        startPreview(mCamera, holder)
    }


    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // The preview is stopped before it is rebound to the resized surface.
        mCamera?.stopPreview()
        startPreview(mCamera, holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Releasing the camera lets other apps open it; nulling it lets onResume open a fresh one.
        if (mCamera != null) {
            mCamera?.stopPreview()
            mCamera?.release()
            mCamera = null
        }
    }

    /**
     * 开始预览
     *
     * @param camera 摄像头实例
     */
    private fun startPreview(camera: Camera?, holder: SurfaceHolder?) {
        // setupCamera works on mCamera rather than the camera argument. Only the IOException from
        // setPreviewDisplay is caught.
        try {
            setupCamera()
            if (holder != null && camera != null) {
                camera.setPreviewDisplay(holder)
            }
            // A fixed 90 degrees suits portrait; setCameraParams sets other values when the device
            // turns.
            camera?.setDisplayOrientation(90)
            camera?.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 初始化相机
     */
    protected fun setupCamera() {
        //配置各项参数
        parameters = mCamera?.parameters
        //自动对焦
        val focusModes = parameters?.supportedFocusModes
        // Continuous picture focus is set only when the device lists it; otherwise the device's
        // default focus mode stays.
        if (focusModes != null && !focusModes.isEmpty()) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
        }
        // When mCamera is null, parameters is null and this safe call does nothing.
        mCamera?.parameters = parameters
    }

    /**
     * 当屏幕方向发生改变时设置预览和拍照的方向，保证图像方正
     */
    fun setCameraParams() {
        if (mCamera == null) {
            return
        }

        try {
            val camera = mCamera
            val rotation = judgeScreenOrientation()

            val parameters = camera?.parameters

            // Maps the display rotation to both the preview and the saved picture rotation, for
            // example ROTATION_0 gives 90 and ROTATION_90 gives 0; ROTATION_180 and ROTATION_270
            // both give 180.
            when (rotation) {
                Surface.ROTATION_0 -> {
                    camera?.setDisplayOrientation(90)
                    parameters?.setRotation(90)
                }
                Surface.ROTATION_90 -> {
                    camera?.setDisplayOrientation(0)
                    parameters?.setRotation(0)
                }
                Surface.ROTATION_180 -> {
                    camera?.setDisplayOrientation(180)
                    parameters?.setRotation(180)
                }
                Surface.ROTATION_270 -> {
                    camera?.setDisplayOrientation(180)
                    parameters?.setRotation(180)
                }
            }
            // Sizes not supported by the device make the parameter write throw, which the catch
            // below logs, leaving the camera's earlier parameters in place.
            parameters?.setPictureSize(1280, 720)
            parameters?.setPreviewSize(1280, 720)
            camera?.parameters = parameters
            camera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 判断屏幕旋转方向
     */
    private fun judgeScreenOrientation(): Int {
        // Returns one of the Surface.ROTATION_* constants matched in setCameraParams.
        return windowManager.defaultDisplay.rotation
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks and returns the bytes, or null when the
     * file is missing or reading fails.
     */
    fun File2byte(filePath: String?): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n: Int = fis.read(b)
            // read returns -1 at end of file; each other count says how many bytes of b to copy.
            while (n != -1) {
                bos.write(b, 0, n)
                n = fis.read(b)
            }
            fis.close()
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer
    }
}
