/*
 * Lets the user choose a photo from the gallery or take one with the camera, then uploads it for
 * an image search and opens the search results screen with the file name the server returns. The
 * three tap handlers set in onCreate start this flow. The gallery option goes to ACTION_PICK. The
 * camera option goes through checkPermission, then getPermission or startCamera. Both results come
 * back to onActivityResult, which resolves a file path and hands it to searchData. There the image
 * is compressed and Base64-encoded on a pool thread, and mHandler moves control back to the main
 * thread to send the upload request. cameraImgPath, nativeImgPath, fileData and mDialog are shared
 * between these steps, so each must be set before the step that reads it.
 */
package com.talravel.app.android._av7._view.info7_2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.Toast

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.info.SearchImageByImageActivity
import com.talravel.app.android._av7._view.utils.PrintUtilsJava
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.mine.search.GoToSearchActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.SearchImageIndexBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.DialogOnClickListener
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.Base64utils
import com.talravel.app.android.utils.CompressorImageUtil
import com.talravel.app.android.utils.DialogUtils
import com.talravel.app.android.utils.FileUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ThreadManager
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.view.LoadingDialog
import com.google.gson.Gson
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Works as a small picker screen: the whole layout closes on a tap, and only the two option rows
 * start work.
 */
class OpenGalleryActivity: Activity() {
    private var mColumnId:String? = ""
    private var mChannelId:String? = ""
    private var mTypes = 0
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    val NATIVE_PICTURE = 22
    /**
     * Request code for the app settings screen opened after a denial; when it returns, permissions
     * are checked again.
     */
    val DO_PERMISSION = 10

    /**
     * A new dialog is created on each searchData call; every failure path and the tag-1006 success
     * path dismiss it.
     */
    var mDialog: LoadingDialog? = null
     var mParams:Params? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v7_2_activity_open_gallery_layout)
        // Falls back to 1 when the caller passes no "type" extra.
        mTypes = intent.getIntExtra("type", 1)
        // May be null when the extra is missing; it is forwarded unchanged as "channel_id" to the
        // results screen.
        mChannelId = intent.getStringExtra("channel")
        mColumnId = intent.getStringExtra("column")
        // Tapping the background closes the screen without a result.
        findViewById<LinearLayout>(R.id.open_root)?.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                finish()
            }
        })

        findViewById<LinearLayout>(R.id.from_gallery)?.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                startChoosePicture()
            }
        })

        // The camera is never started directly; permissions are checked first.
        findViewById<LinearLayout>(R.id.from_xiangji)?.setOnClickListener(object :android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                checkPermission()
            }
        })
    }

    private fun startChoosePicture() {
        val intent = Intent(Intent.ACTION_PICK)// 启动系统相册
        intent.type = "image/*" // 图片
        startActivityForResult(intent, NATIVE_PICTURE) // 打开相册
    }

    /**
     * Capture and pick results are handled only with RESULT_OK. Any other result is ignored except
     * DO_PERMISSION, which re-runs the permission check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The returned Intent is not read here because startCamera told the camera app to
                // write to cameraImgPath through EXTRA_OUTPUT.
                RESULT_CAPTURE_IMAGE -> {//相机
                    //取得所拍摄照片的文件路径
                    LogUtils.e("拍照路径：$cameraImgPath")
                    startFindColorOrPicture(cameraImgPath)
                }

                NATIVE_PICTURE -> {//本地相册
                    if (data == null) {
                        return
                    }
                    val uri = data.data
                    if (uri != null) {
                        val strUri: String = uri.toString()
                        val genre = strUri.substring(10, strUri.length)
                        // A picked URI from this authority ends handling silently: no toast and no
                        // search.
                        if (genre.startsWith("com.sec.android.gallery3d")) {

                            return
                        }
                    }
                    if (uri == null) {
                        ToastUtils.showShort("选择照片出错啦")
                        return
                    }
                    val str: String = uri.toString()
                    if (str.startsWith("file")) {
                        // A file URI already carries the filesystem path.
                        nativeImgPath = uri.path!!.toString()

                    } else if (str.startsWith("content")) {
                        // A content URI is resolved to a path by reading the DATA column of the
                        // first row the resolver returns.
                        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
                        if (cursor == null) {
                            ToastUtils.showShort("选择照片出错啦")
                            return
                        }
                        try {
                            if (cursor.moveToNext()) {
                                // getColumnIndex gives -1 when the provider has no DATA column;
                                // the null path then leaves nativeImgPath unchanged.
                                val column_index: Int =
                                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                                val img_path: String? =
                                    if (column_index >= 0) cursor.getString(column_index) else null
                                LogUtils.e("ContentProvider查询到的图片URL = $img_path")

                                if (img_path != null) {
                                    nativeImgPath = img_path
                                }
                            }
                        } finally {
                            // The cursor is closed even if reading a column throws.
                            cursor.close()
                        }
                    } else {
                        // An unknown scheme only shows a toast and still falls through to the
                        // search with the current nativeImgPath.
                        ToastUtils.showShort("选择照片出错啦")
                    }
                    LogUtils.e("本地相册路径：$nativeImgPath")
                    // nativeImgPath is not reset before a pick, so it holds whatever was last
                    // assigned. If that is empty, searchData reports a bad path.
                    startFindColorOrPicture(nativeImgPath)
                }
            }
        } else {
            when(requestCode){
                DO_PERMISSION ->{
                    checkPermission()
                }
            }
        }

    }

    /**
     * Single entry point shared by the camera and gallery results.
     */
    private fun startFindColorOrPicture(path: String) {
        searchData(path)
    }




    /**
     * Shows the loading dialog before validating the path, so an empty path shows and dismisses it
     * at once.
     */
    private fun searchData(path: String) {
        mDialog = LoadingDialog(this)
        mDialog?.show()
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort("图片路径有误！")
            mDialog?.dismiss()
            return
        }
        var file = File(path)
        PrintUtilsJava.pringtLog("$TAG searchData    path   $path")
        PrintUtilsJava.pringtLog("$TAG searchData    file   $file")

        // Compression is asynchronous; only the first output file is used, and an empty list
        // counts as failure.
        CompressorImageUtil.builder(this, file)
            .lunch(object : OnMuiltCompress {
                override fun onCompressStart() {

                }

                override fun onCompressDone(fileList: List<File>) {
                    if (fileList.size > 0) {
                        file = fileList[0]
                        LogUtils.e("GoToSearchActivity:" + file.length())
                        if (!TextUtils.isEmpty(file.absolutePath)) {
                            //上传图片到服务器，拿到fileName
                            mParams = Params.createParams()
                            // Reading and Base64-encoding the file runs off the main thread.
                            // fileData is written before message 200 is sent, so the handler sees
                            // the finished value.
                            ThreadManager.getNormalPool().execute(Runnable {
                                fileData = String(Base64utils.encode(GoToSearchActivity.File2byte(file.absolutePath)))
                                mParams?.add("file", String(Base64utils.encode(GoToSearchActivity.File2byte(file?.absolutePath))))
                                mHandler.sendEmptyMessage(200)
                                PrintUtilsJava.pringtLog("$TAG onCompressDone    fileData   $fileData")
                            })
                        } else {
                            Toast.makeText(this@OpenGalleryActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
                            mDialog?.dismiss()
                        }
                    } else {
                        Toast.makeText(this@OpenGalleryActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
                        mDialog?.dismiss()
                    }

                }

                override fun onCompressError() {
                    Toast.makeText(this@OpenGalleryActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
                    mDialog?.dismiss()
                }
            })
    }
    /**
     * Base64 text of the compressed image. It is written on a pool thread and read on the main
     * thread by mHandler and postV7FashionClothes.
     */
    var fileData  :String?=null
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread's looper; message 200 means the encoding has finished.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                200 -> {
                    // Only warns here; postV7FashionClothes repeats the empty check and stops the
                    // upload.
                    if (TextUtils.isEmpty(fileData)) {
                        ToastUtils.showShort("图片出错了")
                    }
                    postV7FashionClothes()
                    PrintUtilsJava.pringtLog("$TAG handleMessage  $fileData")
                }
            }
        }
    }
    /**
     * Wraps fileData in a ReqParams with controller "SearchPicture" and func "upload", serialises
     * it with Gson, and posts it as a JSON body. On success it opens SearchImageByImageActivity
     * with the returned file name and closes this screen.
     */
    private fun postV7FashionClothes() {
        if (TextUtils.isEmpty(fileData)){
            ToastUtils.showShort("获取图片失败！")
            return
        }
        val params = ReqParams()
        params.controller = "SearchPicture"
        params.func = "upload"
        // The nested params object may be null on a fresh ReqParams, so it is created before file
        // is set.
        if (params.params == null) {
            params.params = ReqParams.Params()
        }
        params.params.file = fileData
        val gson = Gson()
        val jsonStr = gson.toJson(params)
        val requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
        var call =
            HttpStringFactory
                .getInstance()
                .retrofit
                .create(ApiService::class.java)
                .getInfoMationV7Base(requestBody)
        // The response is parsed as SearchImageIndexBean and tagged 1006; onSuccess checks that
        // tag before casting.
        ProxyRetrefit.getInstance().postParamsNoToast(this,
            call,
            SearchImageIndexBean::class.java,
            1006,
            "1",
            object : StringCallBackListener<BaseResponse> {
                override fun onSuccess(entity: BaseResponse?, json: String?) {
                    val tag = entity?.tag
                    if (tag != null) {
                        // Only the 1006 tag is handled. A missing result or an empty filename
                        // dismisses the dialog but keeps this screen open with no message.
                        if (tag == 1006) {
                            if (mDialog != null)
                            mDialog?.dismiss()
                            val mData = entity as SearchImageIndexBean
                            if (mData?.result != null && !TextUtils.isEmpty(mData?.result!!.filename)) {

                                val intent = Intent(this@OpenGalleryActivity, SearchImageByImageActivity::class.java)
                                intent.putExtra("channel_id", mChannelId)
                                intent.putExtra("file_name", mData?.result!!.filename)
                                this@OpenGalleryActivity.startActivity(intent)
                                finish()
                            }
                        }
                    }
                }

                // Network and server errors only dismiss the dialog; no retry is made.
                override fun onNetError(tag: Int, desc: String) {
                    if (mDialog != null)
                        mDialog!!.dismiss()
                }

                override fun onServerError(tag: Int, desc: String) {
                    // mDialog is always assigned in searchData before this request starts.
                    mDialog!!.dismiss()
                }

            }
        )
    }
    /**
     * The camera needs CAMERA plus read and write storage. If any one is missing, all three
     * current states are passed on so that only the missing ones are requested. This also runs
     * again when the settings screen returns.
     */
    private fun checkPermission() {

        //1. 判断当前系统是否已经获取相机和文件读写权限
        if (AndPermission.hasPermissions(
                this@OpenGalleryActivity,
                Permission.CAMERA
            ) && AndPermission.hasPermissions(
                this@OpenGalleryActivity,
                Permission.READ_EXTERNAL_STORAGE
            ) && AndPermission.hasPermissions(
                this@OpenGalleryActivity,
                Permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            //2. 当已经获取权限时，那就调用相机
            startCamera()
        } else {
            //3. 当前没有已经获权限时，那就开始申请权限
            getPermission(
                AndPermission.hasPermissions(
                    this@OpenGalleryActivity,
                    Permission.CAMERA
                ),
                AndPermission.hasPermissions(
                    this@OpenGalleryActivity,
                    Permission.READ_EXTERNAL_STORAGE
                ),
                AndPermission.hasPermissions(
                    this@OpenGalleryActivity,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }


    /**
     * Builds a request array that holds only the denied permissions. For example, with camera
     * granted and both storage permissions denied, it gets READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE. With nothing missing it returns without requesting anything.
     */
    private fun getPermission(
        cameraPermission: Boolean,
        readPermission: Boolean,
        writePermission: Boolean
    ) {
        val needPermission: MutableList<String> = ArrayList()
        val permissionArray: Array<String>?
        if (!cameraPermission) {
            needPermission.add(Permission.CAMERA)
        }
        if (!readPermission) {
            needPermission.add(Permission.READ_EXTERNAL_STORAGE)
        }
        if (!writePermission) {
            needPermission.add(Permission.WRITE_EXTERNAL_STORAGE)
        }
        //获取未同意权限
        if (needPermission.size == 1) {
            permissionArray = arrayOf(
                needPermission[0]
            )
        } else if (needPermission.size == 2) {
            permissionArray = arrayOf(
                needPermission[0],
                needPermission[1]
            )
        } else if (needPermission.size == 3) {
            permissionArray = arrayOf(
                needPermission[0],
                needPermission[1],
                needPermission[2]
            )
        } else {
            // Reached when every permission is already granted, so no runtime request is made.
            return
        }

        AndPermission.with(this)
            .runtime()
            .permission(
                *permissionArray
            )
            .onGranted {
                // The camera starts only after the whole requested set is granted.
                startCamera()
            }
            .onDenied {
                // On denial, the dialog offers the app's system settings page. "取消" does nothing,
                // which leaves the user on this screen.
                DialogUtils.showDialogCanSetOptions(this@OpenGalleryActivity,
                    "授权提示", "修改头像需要使用相机和读取手机SD卡权限，此权限用于拍照和获取手机本地相册图片，不涉及其他用户隐私，请放心！",
                    false, false, "", "取消", "去授权", object : DialogOnClickListener {
                        override fun onConfirm() {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            // Started for a result so that coming back from settings reaches the
                            // DO_PERMISSION branch in onActivityResult.
                            startActivityForResult(intent, DO_PERMISSION)
                        }

                        override fun onCancel() {
                        }
                    })
            }
            .start()
    }
    /**
     * 相机请求码
     */
    private val RESULT_CAPTURE_IMAGE = 6

    private val RESULT_CAPTURE_PICTURES = 7
    /**
     * Camera photos are stored under a fixed folder at the root of external storage.
     */
    private val HEAD_CACHE_PATH =
        Environment.getExternalStorageDirectory().toString() + "/Diction/HEAD"

    /**
     * 相机拍摄图片存储路径
     *
     *
     * 在[.onActivityResult]中使用
     */
    private var cameraImgPath = ""

    /**
     * 本地相册照片存储地址
     */
    private var nativeImgPath = ""
    /**
     * Chooses a timestamped output file, grants URI access to the camera apps and starts the
     * capture with request code RESULT_CAPTURE_IMAGE. The file name uses yyyyMMddHHmmss, so two
     * captures in the same second get the same name.
     */
    private fun startCamera() {
        try {
            if (FileUtils.createOrExistsDir(HEAD_CACHE_PATH)) {
                val fileName = SimpleDateFormat("yyyyMMddHHmmss")
                    .format(Date()) + ".jpg"
                cameraImgPath = HEAD_CACHE_PATH + "/" + fileName

            }
            // Empty only when the folder could not be made and no earlier capture set a path.
            if (TextUtils.isEmpty(cameraImgPath)) {
                LogUtils.e("-----------文件存储路径为空了----------")
                return
            }
            val intent = Intent("android.media.action.IMAGE_CAPTURE")

            // Does nothing when no app handles IMAGE_CAPTURE.
            if (intent.resolveActivity(packageManager) != null) {
                // The authority string must match the FileProvider declared for this app, or
                // getUriForFile throws and the catch below swallows it.
                val contentUri = FileProvider.getUriForFile(
                    this@OpenGalleryActivity,
                    "com.talravel.app.android.fileprovider",
                    File(cameraImgPath)
                )
                LogUtils.e("contentUri = $contentUri")
                val resInfoList = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                // Each activity that can handle the capture is granted read and write access to
                // the URI, so whichever camera app runs can write the file.
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    grantUriPermission(
                        packageName,
                        contentUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
                // With EXTRA_OUTPUT set, the camera writes the full-size image to this URI, which
                // is why onActivityResult reads cameraImgPath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivityForResult(intent, RESULT_CAPTURE_IMAGE)
            }
        } catch (e: Exception) {
            // Failures are only printed; the user gets no feedback and the screen stays open.
            e.printStackTrace()
        }
    }
    /**
     * Prefix for the PrintUtilsJava log lines in this class.
     */
    val TAG  = "OpenGalleryActivity"
}
