/*
 * Receives the result of a multi-file compression and starts the upload path. On success it takes
 * only the first file, gives the activity fresh request params and hands the file to a background
 * pool for encoding. On a compression error, an empty list or an empty path, it shows a short
 * failure toast instead.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.http.params.Params
import com.talravel.app.android.interf.OnMuiltCompress
import com.talravel.app.android.utils.ThreadManager

import java.io.File

class CompressFileAndUploadCallback(
        private val activity: ShoesMaxPictureInfoActivityNew733
) : OnMuiltCompress {

    /**
     * Nothing is done when compression begins.
     */
    override fun onCompressStart() {
    }

    override fun onCompressError() {
        Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
    }

    override fun onCompressDone(fileList: List<File>) {
        if (fileList.size <= 0) {
            Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
            return
        }

        PrintlnUtils.pringLog("handleMessage--7->")
        // Any files after index zero are ignored.
        val file = fileList[0]
        val path = file.absolutePath

        PrintlnUtils.pringLog("handleMessage--8->")
        if (!TextUtils.isEmpty(path)) {
            activity.mParams = Params.createParams()
            activity.mParams = Params.createParams()
            // Encoding runs off the UI thread, and the runnable reports back through the
            // activity's handler.
            ThreadManager.getNormalPool().execute(FileEncodeRunnable(activity, file))
        } else {
            Toast.makeText(activity, "图片搜索失败~", Toast.LENGTH_SHORT).show()
        }
    }
}
