/*
 * Shows a photo passed in by path, sends it to the server for colour recognition and turns the
 * returned colour shares into a proportional colour bar with three follow-up actions. initData
 * starts the flow: searchData compresses the image, a pool thread Base64-encodes it into mFile,
 * and mHandler moves back to the main thread to call postClothesForColor. That method uploads the
 * image, then asks for the colours of the returned file name, and the answer arrives in onSuccess
 * with tag 100. setColorData then fills mResultList and mColorGroupList, which the save-board and
 * related-colours buttons read, so those buttons do nothing useful before recognition finishes.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.color

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.talravel.app.android.R
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android._av7.domain.ReqParams
import com.talravel.app.android._view.home.CreateColorBordActivity
import com.talravel.app.android._view.home.PanTongColorRelativeCollocationActivity
import com.talravel.app.android.app.AppManager
import com.talravel.app.android.base.BaseActivity
import com.talravel.app.android.base.BaseResponse
import com.talravel.app.android.entity.ColorBordDetailBean
import com.talravel.app.android.entity.ColorDetailsFormPicBean
import com.talravel.app.android.entity.ColorViewBean
import com.talravel.app.android.entity.ErrorBean
import com.talravel.app.android.entity.PalletBean
import com.talravel.app.android.entity.SearchImageIndexBean
import com.talravel.app.android.http.ApiService
import com.talravel.app.android.http.HttpModel
import com.talravel.app.android.http.HttpStringFactory
import com.talravel.app.android.http.ProxyRetrefit
import com.talravel.app.android.http.RetrofitFactory
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.CallBackListener
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.interf.StringCallBackListener
import com.talravel.app.android.utils.AsynDownLoagPic
import com.talravel.app.android.utils.CheckPowerUtils
import com.talravel.app.android.utils.CompressorImageUtil
import com.talravel.app.android.utils.ImageLoadUtils
import com.talravel.app.android.utils.ImageUtils
import com.talravel.app.android.utils.LogUtils
import com.talravel.app.android.utils.ScreenUtils
import com.talravel.app.android.utils.ThreadManager
import com.talravel.app.android.utils.ToastUtils
import com.talravel.app.android.utils.Base64utils
import com.talravel.app.android.view.LoadingDialog
import com.talravel.app.android.view.titlebar.CommonTitleBar
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *色板颜色详情页
 */
class ColorDetailsPictureActivity : BaseActivity(), StringCallBackListener<BaseResponse> {

    /*-------------以图识色流程相关变量---------------*/
    private var mDialog: LoadingDialog? = null
    /**
     * Raw colour entries from the last successful recognition; stays null until setColorData gets
     * a non-empty list, which the related-colours button checks.
     */
    private var mResultList: List<ColorDetailsFormPicBean.ResultBean.ListBean>? = null
    private var mParams: Params? = null
    /**
     * Base64 text of the compressed image, written on a pool thread before message 100 is sent and
     * read by postClothesForColor.
     */
    private var mFile = ""
    private var filePathImg: String? = ""
    private var filePath = ""
    private var finalePathString: String? = null
    /**
     * Colour entries with integer widths that sum to 100, filled by setColorData and passed to the
     * board-creation screen or serialised by doPost.
     */
    private val mColorGroupList = ArrayList<ColorBordDetailBean.ResultBean.ColorGroupBean>()
    override fun initPresenter() {}

    override fun setLayout(): Int {
        return R.layout.v7_3_7_activity_layout_color_details_
    }

    override fun setActivityPageName(): String {
        return "以图识色详情"
    }

    /**
     * Wires the title bar and the three action buttons; the buttons read state that only exists
     * after the recognition requests have answered.
     */
    override fun initView() {
        val titlebar = findViewById<CommonTitleBar>(R.id.title_bar)
        titlebar?.setListener { view, action, extra ->
            // left button
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish()
            }
        }

        (findViewById<CommonTitleBar>(R.id.title_bar))?.setCenterTextBlod()


        // Saving needs a logged-in user; otherwise the login screen is opened instead.
        val saveImage = findViewById<TextView>(R.id.save_picture)
        saveImage?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                val appManager = AppManager.getInstance()
                val userInfo = appManager.userInfo
                if (userInfo.isLogin) {
                    // The whole pic_container layout, image plus colour bar, is rendered to one
                    // bitmap, so the saved picture matches what is on screen.
                    val bitmap = ImageUtils.view2Bitmap(findViewById<LinearLayout>(R.id.pic_container))
                    if (bitmap != null) {
                        AsynDownLoagPic(mContext).saveImageToGallery(mContext, bitmap)
                    } else {
                        ToastUtils.showShort("保存失败!")
                    }
                } else {
                    CheckPowerUtils.startLoginActivity(0, this@ColorDetailsPictureActivity, null)
                }
            }

        })

        val savePictureBord = findViewById<TextView>(R.id.save_picture_bord)
        savePictureBord?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                val appManager = AppManager.getInstance()
                val userInfo = appManager.userInfo
                if (userInfo.isLogin) {
                    val intent = Intent(this@ColorDetailsPictureActivity, CreateColorBordActivity::class.java)
                    // The list is sent as a Serializable extra, so it is empty if the button is
                    // pressed before recognition has finished.
                    intent.putExtra("keyColor", mColorGroupList as Serializable)
                    intent.putExtra("iamge_path", filePathImg)
                    intent.putExtra("to_my_bora", 1)
                    startActivity(intent)
                } else {
                    CheckPowerUtils.startLoginActivity(0, this@ColorDetailsPictureActivity, null)
                }

            }

        })

        val saveRelativeColorInfo = findViewById<TextView>(R.id.save_picture_relative_info)
        saveRelativeColorInfo?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Nothing happens until both the raw results and the converted colour list are
                // present.
                if (mColorGroupList.isNotEmpty() && mResultList != null) {
                    var total = 0
                    val colorList = ArrayList<PalletBean.ResultBean.ColorGroupBean>()
                    val palletBean = PalletBean.ResultBean()
                    for (i in mResultList!!.indices) {
                        val listBean = mResultList!![i]
                        val colorGroupBean = PalletBean.ResultBean.ColorGroupBean()
                        colorGroupBean.col = listBean.color
                        colorGroupBean.color_rgb = listBean.color_rgb
                        colorGroupBean.name_zh = listBean.name_zh
                        colorGroupBean.name = listBean.name
                        // Widths are truncated percentages, and the last entry takes the remainder
                        // so the sum is exactly 100. For example, ratios 0.333, 0.333 and 0.334
                        // give 33, 33 and 100 - 66 = 34.
                        if (i == mResultList!!.size - 1) {
                            colorGroupBean.wid = 100 - total
                        } else {
                            colorGroupBean.wid = (listBean.ratio * 100f).toInt()
                            total += (listBean.ratio * 100f).toInt()
                        }
                        LogUtils.e("getColorCroup---->" + colorGroupBean.name_zh + "   " + colorGroupBean.name)
                        colorList.add(colorGroupBean)

                    }
                    palletBean.color_group = colorList

                    val intent = Intent(this@ColorDetailsPictureActivity, PanTongColorRelativeCollocationActivity::class.java)
                    intent.putExtra("colorID", "")
                    intent.putExtra("bean", palletBean as Serializable)
                    intent.putExtra("is_color", true)
                    val bundle = Bundle()
                    // The same pallet is sent twice, once as the "bean" extra and once converted
                    // into the "colorList" bundle entry.
                    val items = createData(palletBean)
                    bundle.putSerializable("colorList", items as Serializable)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

        })

    }

    /**
     * Copies colour, name, Chinese name and width of each group into a ColorViewBean, with the
     * width used as the view height. A null or empty group yields an empty list.
     */
    private fun createData(bean: PalletBean.ResultBean): List<ColorViewBean> {
        val items: MutableList<ColorViewBean> = java.util.ArrayList()
        val color_group = bean.color_group
        if (color_group != null && color_group.size > 0) {
            for (i in color_group.indices) {

                val colorViewBean = ColorViewBean()
                val colorGroupBean = color_group[i]
                colorViewBean.setColor(colorGroupBean.col)
                colorViewBean.setName(colorGroupBean.name)
                colorViewBean.setName_zh(colorGroupBean.name_zh)
                colorViewBean.setHeight(colorGroupBean.wid)
                items.add(colorViewBean)
            }
        }
        return items
    }

    /**
     * The image path comes from the "file_path_img" extra. A missing extra leads searchData to
     * show the permission toast and stop.
     */
    override fun initData() {
        filePathImg = intent.getStringExtra("file_path_img")
        val imageView = findViewById<SimpleDraweeView>(R.id.v7_image_list_item)
        val layoutParams = imageView?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth()
        }
        if (layoutParams != null) {
            // Integer division happens before the multiply, so a 1920-pixel screen gives 1920/30 =
            // 64, times 17 = 1088 pixels.
            layoutParams.height = ScreenUtils.getScreenHeight()/30*17
        }
        imageView?.layoutParams = layoutParams
        ImageLoadUtils.loadFileImage(findViewById<SimpleDraweeView>(R.id.v7_image_list_item), filePathImg)
        searchData(filePathImg?:"")
    }

    /**
     * 获取里边的平均颜色区块
     * @param bean
     */
    override fun onSuccess(bean: BaseResponse?, json: String?) {
        // postClothesForColor uses tag 10067 for the upload and 100 for the colour request, and
        // only the tag-100 response reaches this check.
        if (bean?.tag == 100) {
            mDialog?.dismiss()
            // The cast holds because the tag-100 request is parsed into ColorDetailsFormPicBean.
            val colorDetailsFormPicBean = bean as ColorDetailsFormPicBean
            if (colorDetailsFormPicBean.result != null && colorDetailsFormPicBean.result.list != null && colorDetailsFormPicBean.result.list.isNotEmpty()) {
                setColorData(colorDetailsFormPicBean.result.list)
            } else {
                ToastUtils.showShort("颜色获取失败~")
            }
        }
    }

    /**
     * 设置颜色
     * @param list
     */
    private fun setColorData(list: List<ColorDetailsFormPicBean.ResultBean.ListBean>) {
        // mResultList is replaced only for a non-empty list. Each entry adds one view to
        // color_contaier and one entry to mColorGroupList.
        if (list.isNotEmpty()) {
            mResultList = list
        }
        // Two running totals are kept: a float one for layout weights and an integer one for
        // stored widths, so each last entry gets its own remainder.
        var totalWid = 0
        var total = 0f
        for (i in list.indices) {
            val listBean = list[i]
            val view = View.inflate(this, R.layout.v7_3_7_color_pan_tong_se_item_details, null)
            val backview = view.findViewById<View>(R.id.back_view)
            val params: LinearLayout.LayoutParams
            // Colours may arrive with or without a leading "#", and the prefix is added when
            // missing. An empty colour falls back to black.
            if (!TextUtils.isEmpty(listBean.color)) {
                if (listBean.color.startsWith("#")) {
                    backview.setBackgroundColor(Color.parseColor(listBean.color))
                } else {
                    backview.setBackgroundColor(Color.parseColor("#" + listBean.color))
                }
            } else {
                backview.setBackgroundColor(Color.BLACK)
            }
            // The last view gets the float remainder as its weight. With ratios 0.333, 0.333 and
            // 0.334, the weights are 33.3, 33.3 and 100 - 66.6 = 33.4.
            if (i == list.size - 1) {
                params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100 - total)
                view.layoutParams = params
                PrintlnUtils.pringLog("total-->$total  ${listBean.ratio}")
            } else {
                total += listBean.ratio * 100
                params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, listBean.ratio * 100)
                view.layoutParams = params
            }
            findViewById<LinearLayout>(R.id.color_contaier).addView(view)
            // The stored widths use the same truncate-then-remainder rule as the related-colours
            // button, so the board and the bar share the same proportions.
            val bean1 = ColorBordDetailBean.ResultBean.ColorGroupBean()
            bean1.setCol(listBean.color)
            bean1.name = listBean.name
            bean1.name_zh = listBean.name_zh
            if (i == list.size - 1) {
                bean1.setWid(100 - totalWid)
            } else {
                bean1.setWid((listBean.ratio * 100f).toInt())
                totalWid += (listBean.ratio * 100f).toInt()
            }
            mColorGroupList.add(bean1)
        }
    }


    /**
     * Closes the loading dialog from the recognition request. The "" + info concatenation turns a
     * null message into the text "null".
     */
    override fun onNetError(tag: Int, info: String?) {
        mDialog?.dismiss()
        ToastUtils.showShort("" + info)

    }

    /**
     * Same handling as network errors: dismiss the dialog and show the server message.
     */
    override fun onServerError(tag: Int, info: String?) {
        mDialog?.dismiss()
        ToastUtils.showShort("" + info)
    }


    /**
     * 保存到服务器
     */
    private fun doPost() {
        // The checks run in order title, cover, colours, and the first one that fails shows its
        // toast and stops the upload.
        if (TextUtils.isEmpty("尝试一下")) {
            showToast("请输入标题")
            return
        }
        if (TextUtils.isEmpty(filePathImg)) {
            showToast("请选择封面")
            return
        }
        if (mColorGroupList.isEmpty()) {
            showToast("色板颜色识别失败~")
            return
        }
        val appManager = AppManager.getInstance()
        val userInfo = appManager.userInfo
        val requestMap: MutableMap<String, RequestBody?> = HashMap()
        val fileList: MutableList<MultipartBody.Part?> = ArrayList()
        requestMap["customer_id"] = getRequestBody(userInfo.customer_id)
        requestMap["nickname"] = getRequestBody(userInfo.nickName)
        requestMap["title"] = getRequestBody("尝试一下")
        requestMap["status"] = getRequestBody("2")
        // The colour entries go as one JSON text field beside the plain-text user fields.
        val toJson = Gson().toJson(mColorGroupList)
        requestMap["color_group"] = getRequestBody(toJson)
        requestMap["mobile"] = getRequestBody(userInfo.phone)
        val file = File(filePathImg)
        // The image is attached as the "cover" part under its own file name.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file)
        val part = MultipartBody.Part.createFormData("cover", file.name, requestBody)
        fileList.add(part)
        val uploadColorBordCall = RetrofitFactory.getInstance().getUploadColorBordCall(requestMap, fileList)
        val httpModel = HttpModel(this, uploadColorBordCall)
        httpModel.doRequest(false, true, object : CallBackListener<BaseResponse> {
            override fun onError(error: ErrorBean) {
                showToast("色板保存失败")
            }

            override fun onSuccess(response: BaseResponse?) {
                showToast("色板保存成功")
            }
        })
    }

    /**
     * Strings become text/plain bodies and files become multipart bodies. Any other type,
     * including null, yields null.
     */
    fun getRequestBody(param: Any?): RequestBody? {
        var requestBody : RequestBody? = null
        if (param is String) {
            requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), param)
        } else if (param is File) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), param)
        }
        return requestBody

    }

    /**
     * 以图识色流程
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Built without an explicit Looper, so it uses the looper of the thread that creates the
     * activity, the main thread. Posting message 100 from the pool thread therefore runs the
     * network call on the UI thread.
     */
    object : Handler() {

        // Only message 100 is acted on, and searchData's worker sends it once the image has been
        // encoded.
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                postClothesForColor()
            }
        }
    }

    /**
     * 连接服务器, 以图识色
     */
    private fun searchData(filePath: String) {
        // The dialog stays open across compression, encoding and both requests, and each failure
        // branch dismisses it.
        mDialog = LoadingDialog(this)
        mDialog!!.show()
        // With no image path the dialog is closed again before this returns.
        if (TextUtils.isEmpty(filePath)) {
            mDialog?.dismiss()
            Toast.makeText(this, "请打开相关权限!", Toast.LENGTH_SHORT).show()
            return
        }
        val file = File(filePath)
        // Compression runs through a callback, and only onCompressDone continues the flow.
        CompressorImageUtil.builder(this@ColorDetailsPictureActivity, file).lunch(object : OnMuiltCompress {
            override fun onCompressStart() {

            }

            // Only the first compressed file is used. An empty result list ends the flow with a
            // failure toast.
            override fun onCompressDone(fileLists: List<File>) {
                if (fileLists.size > 0) {
                    val file = fileLists[0]
                    LogUtils.e("GoToSearchActivity:" + file.length())
                    if (!TextUtils.isEmpty(file.absolutePath)) {

                        mParams = Params.createParams()
                        mParams = Params.createParams()
                        // Reading and Base64-encoding the file runs on a pool thread, and mFile
                        // must be set before the message is sent.
                        ThreadManager.getNormalPool().execute(object : Runnable {
                            override fun run() {
                                finalePathString = file.absolutePath
                                mFile = String(Base64utils.encode(File2byte(file.absolutePath)))
                                mHandler.sendEmptyMessage(100)
                            }
                        })

                    } else {
                        Toast.makeText(this@ColorDetailsPictureActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
                        mDialog?.dismiss()
                    }
                } else {
                    Toast.makeText(this@ColorDetailsPictureActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
                    mDialog?.dismiss()
                }
            }

            override fun onCompressError() {
                mDialog?.dismiss()
                Toast.makeText(this@ColorDetailsPictureActivity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
            }
        })



    }

    /**
     * Sends a JSON request with controller "SearchPicture" and func "upload", carrying the Base64
     * image. Failures here show a retake-photo toast without using the activity's error callbacks.
     */
    private fun postClothesForColor() {
        val reqParams = ReqParams()
        reqParams.params = ReqParams.Params()
        reqParams.controller = "SearchPicture"
        reqParams.func = "upload"
        reqParams.params.file = mFile
        val toJson = Gson().toJson(reqParams)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson)
        val retrofit = HttpStringFactory.getInstance().retrofit
        val apiService = retrofit.create(ApiService::class.java)
        val call = apiService.getInfoMationV7Base(body)
        // Tag 10067 and the no-toast variant keep this first step's errors in the local listener.
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, SearchImageIndexBean::class.java, 10067, "1", object : StringCallBackListener<BaseResponse> {
            override fun onSuccess(bean: BaseResponse?, json: String?) {
                val searchImageIndexBean = bean as SearchImageIndexBean
                if (searchImageIndexBean.result != null) {
                    val params = Params.createParams()
                    // The file name returned by the upload is the only input to the colour
                    // request, sent as "fileData".
                    params?.add("fileData", searchImageIndexBean.result.filename)
                    val retrofit = HttpStringFactory.getInstance().retrofit
                    val apiService = retrofit.create(ApiService::class.java)
                    val call = apiService.getColorDetailsFromPIc(params.params)
                    // The activity itself is the listener, so the result and errors go to its
                    // onSuccess, onServerError and onNetError.
                    ProxyRetrefit.getInstance().postParams(this@ColorDetailsPictureActivity, call, ColorDetailsFormPicBean::class.java, 100, "1", this@ColorDetailsPictureActivity)
                } else {
                    mDialog?.dismiss()
                    ToastUtils.showShort("出错了,请重新拍照!")
                }
            }

            override fun onServerError(tag: Int, info: String) {
                mDialog?.dismiss()
                ToastUtils.showShort("出错了,请重新拍照!")
            }

            override fun onNetError(tag: Int, info: String) {
                mDialog?.dismiss()
                ToastUtils.showShort("出错了,请重新拍照!")
            }
        })
    }

    /**
     * 将图片转成byte数组
     *
     * @param filePath 图片路径
     */
    fun File2byte(filePath: String?): ByteArray? {
        // Reads the whole file in 1024-byte chunks into memory. A missing file or a read error
        // prints the trace and returns null.
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val `fis` = FileInputStream(file)
            val bos = ByteArrayOutputStream()
            val b = ByteArray(1024)
            var n : Int
            // read returns the number of bytes filled, or -1 at the end, and only that count is
            // copied, so a short final chunk adds no stale bytes.
            while (fis.read(b).also { n = it } != -1) {
                bos.write(b, 0, n)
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
