/*
 * Routes messages for ClothesMaxPictureActivity744 by their what code. Message 1101 carries a
 * Bitmap, which is saved as a PNG named by the current time and passed to compressFileAndUpload.
 * Message 1030 is the one CompressFileAndUploadListener sends after encoding, and it triggers
 * postClothesForColor. Message 1201 is only logged.
 */
package com.talravel.app.android._av7._view.info7_2

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.utils.CacheResourceUtisl
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PictureHandler(private val activity: ClothesMaxPictureActivity744) : Handler() {

    override fun handleMessage(msg: Message?) {
        PrintlnUtils.pringLog("handleMessage--1->" + msg?.what)
        when (msg?.what) {
            1101 -> {
                // 小图存本地
                val smallBitmap = msg.obj as Bitmap
                PrintlnUtils.pringLog("handleMessage--2->" + smallBitmap)
                // The file name is a 14-digit timestamp with one-second resolution.
                val format = SimpleDateFormat("yyyyMMddHHmmss")
                val file = CacheResourceUtisl.saveBitmap2FilePNGReturnFile(format.format(Date()), smallBitmap)
                // When saving fails, nothing is uploaded and only a log line is written.
                if (file != null) {
                    PrintlnUtils.pringLog("handleMessage--4->" + smallBitmap)
                    activity.compressFileAndUpload(file)
                } else {
                    PrintlnUtils.pringLog("handleMessage--5->" + smallBitmap)
                }
            }
            1201 -> {
                // 需要下载图片
                PrintlnUtils.pringLog("handleMessage--3->需要下载图片")
            }
            1030 ->
                    // 图片已编码
                    activity.postClothesForColor()
        }
    }
}
