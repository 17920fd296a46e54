/*
 * Runs a camera screen whose preview is drawn in a crop-capable surface view. A shutter tap or a
 * gallery pick both end in one image file, whose absolute path is posted on the EventBus as a
 * MessageBean before the screen closes. onResume opens the camera and the SurfaceHolder callbacks
 * attach it to the surface. surfaceDestroyed stops and releases it and clears mCamera, so the next
 * onResume opens it again. An orientation listener reapplies rotation and 1280x720 sizes while the
 * device is held near 90 or 270 degrees. Gallery results come back through onActivityResult as
 * file or content URIs and are resolved to a filesystem path.
 */
package com.talravel.app.android._av7.motu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.provider.MediaStore
import android.support.v7.app.AlertDialog
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.entity.MessageBean
import com.talravel.app.android.utils.CacheResourceUtisl
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.view.FontIconView
import com.talravel.app.android.view.cropcamera.CropSurfaceView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

class MoTuImageCameraPhotoActivity : BaseActivity(), SurfaceHolder.Callback {
    /**
     * 控件部分
     */
    private var previewSv: CropSurfaceView? = null
    private var gallery: FontIconView? = null
    private var takePhoto: ImageView? = null
    private var scanBg: TextView? = null

    /**
     * 其他数据
     */
    private var mHolder: SurfaceHolder? = null
    /**
     * Null until onResume opens it, and null again after surfaceDestroyed releases it; the calls
     * on it here are safe calls or follow a null check, so camera actions do nothing while it is
     * null.
     */
    protected var mCamera: Camera? = null
    /**
     * The parameter set read in setupCamera, changed there and then written back to the camera.
     */
    protected var parameters: Camera.Parameters? = null
    private var mCameraId = 0
    private var fileData = ""
    private var mAlertDialog: AlertDialog? = null
    private var finalePathString = ""
    private var mChannelId: String? = ""
    private var mColumn: String? = ""
    private var mSelectedCamera = 1
    private var mIsFromClothes : Boolean? = false
    private var mOrientationListener: DetectScreenOrientation? = null

    /**
     * Reads the launch extras. Missing string extras give null; the camera extra defaults to 2 and
     * the boolean defaults to true.
     */
    override fun initData() {
        mChannelId = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mSelectedCamera = intent.getIntExtra("seleted_camera_PUC", 2)
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes",true)

        PrintUtilsJava.pringtLog("$TAG_NM $mChannelId  $mColumn  $mIsFromClothes")
    }

    override fun initPresenter() {

    }

    override fun initView() {
        previewSv = findViewById(R.id.preview_sv_search)
        gallery = findViewById(R.id.pic_gallery)
        takePhoto = findViewById(R.id.take_photo)

        // onResume only starts a preview when this holder is set, and surfaceCreated attaches the
        // camera once the surface really exists.
        mHolder = previewSv?.holder
        previewSv?.setCropMode(CropSurfaceView.CropMode.CIRCLE)
        mHolder?.addCallback(this)
        mHolder?.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        mHolder?.setKeepScreenOn(true)
        // Fixes the surface buffer at 400x300; it is scaled to fit the view's size.
        mHolder?.setFixedSize(400, 300)
        mHolder?.addCallback(this)

        previewSv?.setOnClickListener {

        }
        gallery?.setOnClickListener {
            val i = Intent(Intent.ACTION_PICK)
            i.type = "image/*"
            // The picked image returns through onActivityResult under request code NATIVE_PICTURE.
            startActivityForResult(i, NATIVE_PICTURE)
        }

        takePhoto?.setOnClickListener {
            takePicture()
        }

        val backFinish = findViewById<FontIconView>(R.id.back_finish)
        backFinish?.setOnClickListener { finish() }

        initHoer()

        initCircle()
    }

    /**
     * 拍照
     */
    fun takePicture() {
        try {
        // The empty lambda is the shutter callback and the raw and postview callbacks are null, so
        // only the final JPEG bytes are handled. The crop view turns them into a bitmap, which is
        // saved as a PNG named with a 14-digit yyyyMMddHHmmss stamp. The camera stops previewing
        // after a capture, so the preview is restarted whenever no file comes out.
        mCamera?.takePicture({
        }, null, null, Camera.PictureCallback { data, camera ->
            val bitmap = previewSv?.getPicture(data)

            PrintUtilsJava.pringtLog("takePicture--->$bitmap")

            if (bitmap != null) {
                val f =
                    CacheResourceUtisl.saveBitmap2FilePNGReturnFile(SimpleDateFormat("yyyyMMddHHmmss").format(Date()), bitmap)
                    if (f != null){
                        compressFileAndUpload(f)
                    } else {
                        mCamera?.startPreview()
                    }
            } else {
                mCamera?.startPreview()
            }
        })
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Request code shared by the gallery intent and the check in onActivityResult.
     */
    val NATIVE_PICTURE = 22

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through without any action.
        if (Activity.RESULT_OK == resultCode && NATIVE_PICTURE == requestCode) {
            var uri = data?.data

            // A URI whose text, from index 10 on, starts with that gallery package name is dropped
            // without a message.
            if (uri != null && uri.toString().substring(10, uri.toString().length).startsWith("com.sec.android.gallery3d")) {
                return
            }

            LogUtils.e("QRCode = $uri")
            LogUtils.e("QRCode = ${uri!!.path.toString()}")
            LogUtils.e("uri.getpath = " + uri.path.toString())

            var nativeImgPath = ""

            // file URIs already carry the path. content URIs must be looked up through the
            // resolver. Any other scheme is reported as an error.
            if (uri.toString().startsWith("file")) {
                nativeImgPath = uri.path.toString()
            } else if (uri.toString().startsWith("content")) {
                val cursor = contentResolver.query(uri, null, null, null, null)
                if (cursor == null) {
                    showToast("选择照片出错啦")
                    return
                }
                try {
                    if (cursor.moveToNext()) {
                        // Reads the file path from the provider's DATA column. If the cursor has no
                        // row or no such column, the path stays empty.
                        val dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                        if (dataIndex >= 0) {
                            nativeImgPath = cursor.getString(dataIndex)
                        }
                    }
                } finally {
                    cursor.close()
                }
            } else {
                showToast("选择照片出错啦")

                return
            }
            PrintUtilsJava.pringtLog("nativeImgPath-->$nativeImgPath")
            // An empty path covers a provider that returned no row or no DATA column.
            if (nativeImgPath.isEmpty()) {
                showToast("选择照片出错啦")
                return
            }

            val file = File(nativeImgPath)

                // The path is passed on without checking that the file exists.
                compressFileAndUpload(file)
        }
    }

    /**
     * 通过 EventBus 发出图片路径并关闭页面
     */
    private fun compressFileAndUpload(f: File?) {
        // Both capture paths end here. Subscribers get this message type with the absolute path,
        // or a null message when f is null, and finish() closes the screen right after posting.
        val messageBean = MessageBean()
        messageBean.messageType = "motu_chones_material_form_pinc"
        messageBean.message = f?.absolutePath
        EventBus.getDefault().post(messageBean)
        finish()
    }


    /***
     * 扫描框的上下移动
     * @param scanLayout 扫描视图的布局组件
     * @param material 背景栏
     */
    private fun doTransLation(scanLayout: View?, material: RelativeLayout?) {
        if (scanLayout == null || material == null) {
            return
        }
        scanLayout.measure(50, 50)
        material.measure(50, 50)
        // The Y end is a fraction of the parent's height. For example, a 100 px scan bar in a 400
        // px bar gives 1 - 100/400 = 0.75, a 300 px drop that puts the bar's bottom on the
        // parent's bottom. With repeatCount -1 it runs with no end, jumping back to the top every
        // 2000 ms.
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1 - scanLayout.measuredHeight * 1.0f / material.measuredHeight
        )
        translateAnimation.duration = 2000
        translateAnimation.repeatCount = -1
        scanLayout.startAnimation(translateAnimation)
    }

    protected fun initCircle() {
        if (previewSv != null) {
            // Runs after initView has set the CIRCLE crop mode, and passes false to the crop view.
            previewSv!!.setHasCircle(false)
        }
    }

    private fun initHoer() {// 增加监听器监听手机旋转角度
        // The listener is bound to this activity and is disabled again in onDestroy.
        mOrientationListener = DetectScreenOrientation(this)
        mOrientationListener?.enable()

    }

    override fun onResume() {
        super.onResume()
        // A camera is opened only on the first resume or after surfaceDestroyed has released the
        // last one.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId)
            if (mHolder != null) {
                startPreview(mCamera, mHolder)
            }
        }
    }

    override fun onDestroy() {
        mOrientationListener?.disable()
        super.onDestroy()
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        // Stops the preview and starts it again on the changed surface.
        mCamera?.stopPreview()
        startPreview(mCamera, holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // Releasing lets other apps use the camera, and the null makes onResume open a new one.
        if (mCamera != null) {
            mCamera?.stopPreview()
            mCamera?.release()
            mCamera = null
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        startPreview(mCamera, holder)
    }

    /**
     * Camera.open throws when the camera is busy or cannot be accessed. The exception is swallowed
     * and null is returned, so later camera calls do nothing.
     */
    private fun getCamera(id: Int): Camera? {
        var camera: Camera? = null
        try {
            camera = Camera.open(id)
        } catch (e: Exception) {
        }
        return camera
    }

    /**
     * setupCamera works on mCamera and not on the camera argument; every caller here passes
     * mCamera. The orientation is fixed at 90 here, unlike setCameraParams. An IOException from
     * setPreviewDisplay skips startPreview.
     */
    private fun startPreview(camera: Camera?, holder: SurfaceHolder?) {
        try {
            setupCamera()
            if (holder != null) {
                if (null != camera) {
                    camera.setPreviewDisplay(holder)
                }
            }
            camera?.setDisplayOrientation(90)
            camera?.startPreview()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 设置摄像头连续自动对焦
     */
    protected fun setupCamera() {
        // Switches to continuous-picture focus only when the camera lists it, and leaves the focus
        // mode unchanged otherwise.
        parameters = mCamera?.parameters
        val focusModes = parameters?.supportedFocusModes
        if (focusModes != null
            && focusModes.size > 0
            && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
        ) {
            parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        mCamera?.parameters = parameters
    }

    fun setCameraParams() {
        if (mCamera == null) {
            return
        }
        try {
            // Any exception, such as the camera rejecting the fixed 1280x720 sizes, is logged and
            // the preview is not restarted.
            val params = mCamera!!.parameters
            //相机竖屏
            val screenOritation = judgeScreenOrientation()
            // Display rotation 0..3 means 0, 90, 180 and 270 degrees; 0 maps to 90, 1 to 0, 2 to
            // 270 and 3 to 180.
            if (screenOritation == 0) {
                mCamera!!.setDisplayOrientation(90)
                params.setRotation(90) // 设置Camera预览方向为默认的90

            } else if (1 == screenOritation) {
                mCamera!!.setDisplayOrientation(0)
                params.setRotation(0)
            } else if (2 == screenOritation) {
                mCamera!!.setDisplayOrientation(270)
                params.setRotation(270)
            } else if (3 == screenOritation) {
                mCamera!!.setDisplayOrientation(180)
                params.setRotation(180)
            }
            params.setPictureSize(1280, 720)
            params.setPreviewSize(1280, 720)
            mCamera!!.parameters = params
            mCamera!!.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private inner class DetectScreenOrientation(context: Context?) : OrientationEventListener(context) {

        /**
         * orientation is 0..359 degrees, or -1 when unknown. Only the open ranges 261..289 and
         * 81..99 trigger. For example, 270 applies the params and 180 does not. Every sensor event
         * inside a range applies them again.
         */
        override fun onOrientationChanged(orientation: Int) {
            if (260 < orientation && orientation < 290) {
                setCameraParams()
            } else if (80 < orientation && orientation < 100) {
                setCameraParams()
            }
        }
    }

    /**
     * 获取当前屏幕旋转角度
     *
     * @return 0表示是竖屏; 1表示是横屏
     */
    private fun judgeScreenOrientation(): Int {
        // Returns the raw display rotation 0..3, so the values 2 and 3 can occur as well.
        val display = windowManager.defaultDisplay
        return display.rotation
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. For example, a 2500-byte file reads as
     * 1024, 1024 and 452 bytes, and then -1 ends the loop. Returns null when opening or reading
     * throws an IOException.
     */
    fun File2byte(filePath: String?): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val file = File(filePath!!)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n: Int = fis.read(b)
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

    override fun setLayout(): Int {
        // Content view resource for this screen.
        return R.layout.v7_4_0_search_iamge_camera_photo_layout
    }
}
