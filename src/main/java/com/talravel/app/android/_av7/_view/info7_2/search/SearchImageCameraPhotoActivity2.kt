/*
 * Lets the user either take a picture with the in-activity camera preview or pick one from the
 * gallery, then compresses it, Base64-encodes it and uploads it for an image search. Both sources
 * meet in compressFileAndUpload: backByte saves the camera bytes to a cache file first, while
 * onActivityResult resolves the picked file's path. Encoding runs on a pool thread, which stores
 * the text in fileData and sends message 1030 to mHandler. The handler calls postClothesForColor
 * on the main thread, which posts the request and opens ShoesImageSearchActivity on success. A
 * full-screen scan dialog with a looping bar stays up from the start of compression until
 * hideAnimation or an error callback dismisses it.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.View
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
import com.talravel.app.android._av7.view.cameraveiew.BitmapCallBack
import com.talravel.app.android._av7.view.cameraveiew.CameraUtil2
import com.talravel.app.android._av7.view.cameraveiew.MySensorHelper
import com.talravel.app.android._av7.view.cameraveiew.PreViewGlsurfaceView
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
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody

class SearchImageCameraPhotoActivity2: BaseActivity(),BitmapCallBack {
    private var previewSv: PreViewGlsurfaceView? = null
    private var takePhoto: ImageView? = null
    /**
     * Base64 text of the compressed image; it is written on a pool thread and read by
     * postClothesForColor after the handler message arrives, and an empty value makes the upload
     * stop.
     */
    var fileData = ""
    /**
     * Request code that onActivityResult matches to recognise the result of the gallery picker.
     */
    val NATIVE_PICTURE = 22
    private var gallery: FontIconView? = null
    /**
     * Path of the compressed file, sent to the result screen as "origin_pic".
     */
    var finalePathString = ""
    private var mChannelId: String? = ""
    private var mColumn: String? = ""
    /**
     * Replaced by a new dialog on every showScanAnimation call, so only the latest one is
     * dismissed.
     */
    private var mAlertDialog: AlertDialog? = null
    private var mSelectedCamera = 1
    /**
     * Picks the endpoint in postClothesForColor and the "from_shoes_740" flag; a null value counts
     * as false.
     */
    private var mIsFromClothes:Boolean? = false

    override fun initPresenter() {

    }

    override fun setLayout(): Int {
        return R.layout.v7_4_1_activity_search_iamge_new
    }

    override fun initView() {

        mChannelId = intent.getStringExtra("channel")
        mColumn = intent.getStringExtra("column")
        mSelectedCamera = intent.getIntExtra("seleted_camera_PUC",2)
        // The extra defaults to true when the caller did not set it, so the clothes endpoint is
        // the default.
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes",true)
        PrintUtilsJava.pringtLog(TAG_NM+" "+mChannelId + "  " + mColumn+"  "+mIsFromClothes)
        previewSv = findViewById(R.id.preview_sv_search)

        gallery = findViewById(R.id.pic_gallery)
        takePhoto = findViewById(R.id.take_photo)
        // Opens the system picker for any image type; the chosen item comes back through
        // onActivityResult with NATIVE_PICTURE.
        gallery?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                this@SearchImageCameraPhotoActivity2.
                        startActivityForResult(intent,NATIVE_PICTURE)
            }

        })

        takePhoto?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The captured picture arrives later through backByte, since initData registers
                // this activity as the bitmap callback.
                previewSv?.takePhoto()
            }
        })

        findViewById<FontIconView>(R.id.back_finish)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
              finish()
            }

        })

    }

    override fun initData() {
        // Started here and stopped only in onDestroy, so the sensor listener stays on for the
        // whole life of the activity.
        mMySensor = MySensorHelper(this@SearchImageCameraPhotoActivity2)
        mMySensor?.enable()
        previewSv?.setBitmapCallback(this)
    }
    override fun onResume() {
        super.onResume()
        // The GL preview surface must follow the activity lifecycle, so resume and pause are
        // forwarded to it.
        previewSv?.onResume()
    }

    private var mMySensor: MySensorHelper? = null
    override fun onPause() {
        super.onPause()
        previewSv?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMySensor?.disable()

    }

    /**
     * Called with the raw bytes of a captured photo; null or empty data is ignored without showing
     * any feedback.
     */
    override fun backByte(data: ByteArray?) {
        if (data == null || data.size == 0) {
            return
        }
        PrintUtilsJava.pringtLog("backByte--->01")
        // The name has only second precision, so two shots in the same second produce the same
        // timestamp string.
        val timestamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val photoFile: File = CacheResourceUtisl.getInstance().getTempPictureCacheFilepng(timestamp)
        PrintUtilsJava.pringtLog("backByte--->001   " + photoFile.absolutePath)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(photoFile)
            fos.write(data)
            fos.flush()
            PrintUtilsJava.pringtLog("backByte--->02")
            // The scan dialog and the upload start only after the write succeeded; on an
            // IOException neither runs and no message is shown.
            showScanAnimation();
            compressFileAndUpload(photoFile)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shared last step for camera and gallery pictures; only the first compressed file is used,
     * and each failure path clears the scan UI and shows a toast.
     */
    private fun compressFileAndUpload(file: File) {
        PrintlnUtils.pringLog("handleMessage--6->")
        CompressorImageUtil.builder(this, file)
                .lunch(object : OnMuiltCompress {
                    override fun onCompressStart() {
                    }

                    override fun onCompressError() {
                        hideAnimation()
                        Toast.makeText(this@SearchImageCameraPhotoActivity2, "图片识别失败~", Toast.LENGTH_SHORT).show()
                    }

                    override fun onCompressDone(fileList: List<File>) {
                        if (fileList.size > 0) {
                            PrintlnUtils.pringLog("handleMessage--7->")
                            val file1 = fileList.get(0)
                            PrintlnUtils.pringLog("handleMessage--8->")
                            if (!TextUtils.isEmpty(file1.absolutePath)) {
                                // Encode the compressed image off the main thread, then post the upload
                                ThreadManager.getNormalPool().execute {
                                    // Both fields are set before the message is sent, so the
                                    // handler always sees the path and data of this picture.
                                    finalePathString = file1.absolutePath
                                    val fileData1 = Base64utils.encode(File2byte(file1.absolutePath))
                                    fileData = String(fileData1)
                                    mHandler.sendEmptyMessage(1030)
                                }


                            } else {
                                hideAnimation()
                                Toast.makeText(this@SearchImageCameraPhotoActivity2, "图片识别失败~", Toast.LENGTH_SHORT).show()

                            }
                        } else {
                            hideAnimation()
                            Toast.makeText(this@SearchImageCameraPhotoActivity2, "图片识别失败~", Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }
    /**
     * Only a successful pick with NATIVE_PICTURE is handled; cancelled or other results leave the
     * screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK ){
            if (requestCode == NATIVE_PICTURE){
                val uri = data?.getData()
                if (uri != null){
                    // The text from index 10 onward is checked, and a match returns early without
                    // loading or uploading anything.
                    if (uri.toString().substring(10, uri.toString().length).startsWith("com.sec.android.gallery3d")) {
                        return;
                    }
                }
                LogUtils.e("QRCode = "+uri)
                LogUtils.e("QRCode = "+uri!!.path.toString())
                LogUtils.e("uri.getpath = "+ uri.getPath().toString());
                var nativeImgPath = "";
                // A file URI already carries the path; a content URI needs a query for its "_data"
                // column, and any other scheme is rejected with a toast.
                if (uri.toString().startsWith("file")) {
                    nativeImgPath = uri.getPath().toString();
                } else if (uri.toString().startsWith("content")) {
                    val cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor == null) {
                        showToast("选择照片出错啦");
                        return;
                    }
                    // Only the first row is used; the cursor is closed once reading ends.
                    try {
                        while (cursor.moveToNext()) {
                            val dataIndex = cursor.getColumnIndex("_data")
                            if (dataIndex < 0) {
                                showToast("选择照片出错啦");
                                return;
                            }
                            nativeImgPath = cursor.getString(dataIndex);
                            break;
                        }
                    } finally {
                        cursor.close();
                    }
                } else {
                    showToast("选择照片出错啦");
                    return;
                }

                PrintUtilsJava.pringtLog("nativeImgPath-->" + nativeImgPath)
                // Shows the picked image in the preview container behind the scan overlay;
                // hideAnimation hides the container again.
                findViewById<LinearLayout>(R.id.gallery_image_container)?.visibility = View.VISIBLE
                ImageLoadUtils.setControllerListenerFromFile(findViewById<SimpleDraweeView>(R.id.v7_image_list_item),nativeImgPath,ScreenUtils.getScreenWidth())
                showScanAnimation();
                compressFileAndUpload(File(nativeImgPath))
            }
        }

    }
    /**
     * Does nothing when the state has not changed; rotated mode sets the camera rotation to 0
     * degrees and unrotated mode to 90.
     */
    override fun setIsRotate(isRotate: Boolean) {
        if (mIsRotate == isRotate) {
            return
        }
        mIsRotate = isRotate
        if (mIsRotate) {
            CameraUtil2.getInstance().setRotateDegree(0);
        } else {
            CameraUtil2.getInstance().setRotateDegree(90);
        }
    }

    override fun getIsRotate(): Boolean {
        return mIsRotate
    }

    /**
     * A Handler built with no Looper argument binds to the thread that creates it, the main thread
     * during activity construction, so code 1030 runs postClothesForColor there.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                1030 -> postClothesForColor()
            }
        }
    }
    /**
     * Sends the Base64 image as JSON of the form controller "SearchPicture", func "upload",
     * params.file, to the clothes or the shoes endpoint depending on mIsFromClothes.
     */
    fun postClothesForColor(){
        if ( TextUtils.isEmpty(fileData)){
            hideAnimation();
            return
        }
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        reqParams.controller = "SearchPicture"
        reqParams.func = "upload"
        reqParams.params.file = fileData
        val json = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        val call = if (mIsFromClothes?:false){
             HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                     .getInfoMationV7Base(body)
        }else{
            HttpStringFactory.getInstance().retrofit.create(ApiService::class.java)
                    .getInfoMationV7ShoesBase(body)
        }
        // No toast is shown by the proxy itself, so each callback below shows its own failure
        // message.
        ProxyRetrefit.getInstance().postParamsNoToast(
                this,
                call,
                SearchImageIndexBean::class.java,
                10067,
                "1",
                object:StringCallBackListener<BaseResponse>{
                    override fun onNetError(tag: Int, desc: String
                    ) {
                        // Error callbacks stop the bar and dismiss the dialog but leave the
                        // gallery preview container as it was, unlike hideAnimation.
                        scanBg?.clearAnimation()
                        mAlertDialog?.dismiss()
                        ToastUtils.showShort("图片识别失败了~");
                    }

                    override fun onServerError(tag: Int, desc: String) {
                        scanBg?.clearAnimation()
                        mAlertDialog?.dismiss()
                        ToastUtils.showShort("图片识别失败了~");
                    }

                    override fun onSuccess(entity: BaseResponse?, json: String?) {
                        // A response counts as a match only when it parses to SearchImageIndexBean
                        // with a non-null result; otherwise the scan UI is cleared and a failure
                        // toast shown.
                        if (entity is SearchImageIndexBean && entity.result != null){
                            val intent = Intent(this@SearchImageCameraPhotoActivity2, ShoesImageSearchActivity::class.java);
                            // The server's filename for the uploaded picture is passed on with the
                            // channel and the local compressed path.
                            intent.putExtra("fileData", entity.result.filename);
                            intent.putExtra("channel", mChannelId);
                            intent.putExtra("origin_pic", finalePathString);
                            // The flag is 0 for the clothes flow and 1 for the shoes flow.
                            if (mIsFromClothes?:false){
                                intent.putExtra("from_shoes_740", 0);
                            }else{
                                intent.putExtra("from_shoes_740", 1);
                            }

                            startActivity(intent)
                            hideAnimation()
                        }else{
                            hideAnimation()
                            ToastUtils.showShort("图片识别失败了~");
                        }
                    }

                });



    }
    /**
     * Undoes showScanAnimation and also hides the gallery preview, so the camera preview shows
     * again.
     */
    fun hideAnimation(){

         scanBg?.clearAnimation()
        mAlertDialog?.dismiss()
        findViewById<LinearLayout>(R.id.gallery_image_container)?.visibility = View.GONE

    }
    /**
     * Holds the moving bar of the latest scan dialog, so the error callbacks can stop its
     * animation.
     */
    private var scanBg:TextView? = null;
    private fun showScanAnimation() {
         // Cancelling is turned off both ways, so only code can close the overlay while the upload
         // runs.
         mAlertDialog = AlertDialog.Builder(mContext).create()
        mAlertDialog?.show();
        mAlertDialog?.setCanceledOnTouchOutside(false)//点击外部不消失
        mAlertDialog?.setCancelable(false)//点击外部不消失
        val window = mAlertDialog?.window
        // MATCH_PARENT both ways, so the scan overlay fills the screen.
        window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setContentView(R.layout.v7_4_0_scan_picture_layout);
        // The views are looked up in the dialog window, not the activity, since the scan layout is
        // that window's content.
        scanBg = window?.findViewById<TextView>(R.id.scan_bac);
        var scanBgr = window?.findViewById<RelativeLayout>(R.id.scan_bac_r);
        doTransLation(scanBg,scanBgr);

    }

    /**
     * Moves the bar from the top of its container down to where its bottom reaches the container's
     * bottom, over two seconds, repeating without end.
     */
    private fun doTransLation(scanBg: View?, scanBgr: RelativeLayout?) {
        if (scanBg == null || scanBgr ==null){
            return
        }
        // The raw value 50 carries no mode bits, so each view is measured as unspecified and
        // reports its content size even before layout.
        scanBg.measure(50,50)
        scanBgr.measure(50,50)
        var startX = 0f
        var endX = 0f
        var startY = 0f
        // The end is a fraction of the parent's height; for example, a 20-pixel bar in a 200-pixel
        // container gives 1 - 20/200 = 0.9, so its top stops at 90 percent.
        var endY = 1 - scanBg.measuredHeight * 1f / scanBgr.measuredHeight   ;
        var scanTranAnimation =  TranslateAnimation(Animation.RELATIVE_TO_PARENT,startX, Animation.RELATIVE_TO_PARENT, endX,
                Animation.RELATIVE_TO_PARENT, startY, Animation.RELATIVE_TO_PARENT,endY)
        scanTranAnimation.setDuration(2000)
        scanTranAnimation.setRepeatCount(Animation.INFINITE)
        scanBg.startAnimation(scanTranAnimation)
    }

    /**
     * Reads the whole file into memory and returns null when the file is missing or reading fails.
     */
    fun File2byte(filePath: String?): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            // Reads in blocks of up to 1024 bytes; a 2500-byte file takes reads of 1024, 1024 and
            // 452 bytes before read returns -1.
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
}
