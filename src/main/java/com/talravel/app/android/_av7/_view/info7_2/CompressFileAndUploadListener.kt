/*
 * Receives the result of an image compression for ClothesMaxPictureActivity744 and prepares it for
 * upload. On success it takes the first file, stores its path, and on a pool thread Base64-encodes
 * the file's bytes into the activity's fileData. It then sends message 1030 to the activity's
 * handler, which PictureHandler maps to postClothesForColor. An error, an empty list or an empty
 * path shows the same failure toast.
 */
package com.talravel.app.android._av7._view.info7_2

import android.widget.Toast
import android.text.TextUtils
import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.utils.Base64utils
import com.talravel.app.android.utils.ThreadManager
import java.io.File

class CompressFileAndUploadListener(private val activity: ClothesMaxPictureActivity744) : OnMuiltCompress {

    override fun onCompressStart() {

    }

    override fun onCompressError() {
        Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
    }

    override fun onCompressDone(fileList: List<File>) {
        // Only the first compressed file is used, even when several come back.
        if (fileList.size > 0) {
            PrintlnUtils.pringLog("handleMessage--7->")
            val it = fileList[0]
            PrintlnUtils.pringLog("handleMessage--8->")
            if (!TextUtils.isEmpty(it.getAbsolutePath())) {
                activity.mParams = Params.createParams()
                activity.mParams = Params.createParams()
                // Reading and encoding the file run off the calling thread, and the handler
                // message carries completion back to the handler's thread.
                ThreadManager.getNormalPool().execute(object : Runnable {
                    override fun run() {
                        /**设置文件名的绝对路径*/
                        activity.finalePathString = it.getAbsolutePath()
                        activity.fileData = String(Base64utils.encode(activity.File2byte(it.getAbsolutePath())))
                        // 通知图片已编码
                        activity.mHandler.sendEmptyMessage(1030)
                    }
                })
            } else {
                Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
        }
    }
}
