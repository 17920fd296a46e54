/*
 * On a pool thread, stores the file's path and its Base64-encoded bytes on the activity, then
 * sends message 1030 so the handler goes on.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import com.talravel.app.android.utils.Base64utils

import java.io.File

class FileEncodeRunnable(
        private val activity: ShoesMaxPictureInfoActivityNew733,
        private val finalFile: File
) : Runnable {

    override fun run() {
        activity.finalePathString = finalFile.absolutePath
        activity.fileData = String(Base64utils.encode(activity.File2byte(finalFile.absolutePath)))
        activity.mHandler.sendEmptyMessage(1030)
    }
}
