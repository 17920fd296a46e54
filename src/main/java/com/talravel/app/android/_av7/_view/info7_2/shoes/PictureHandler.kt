/*
 * A handler tied to the activity that moves the picture flow on by message code. Code 1101 saves a
 * bitmap as a PNG and starts compression and upload, 1201 only logs, and 1030, sent after
 * encoding, calls the activity's post method. Other codes and null messages are ignored.
 */
package com.talravel.app.android._av7._view.info7_2.shoes

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message

import com.talravel.app.android._av7._view.utils.PrintlnUtils
import com.talravel.app.android.utils.CacheResourceUtisl

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class PictureHandler(
        private val activity: ShoesMaxPictureInfoActivityNew733
) : Handler() {

    override fun handleMessage(msg: Message?) {
        PrintlnUtils.pringLog("handleMessage--1->" + msg?.what)
        // A null message returns here, after the log line above has printed null.
        val messageWhat = msg?.what ?: return

        when (messageWhat) {
            1101 -> {
                // Code 1101 expects a Bitmap in obj, and any other type makes this cast throw.
                val bitmap = msg.obj as Bitmap
                PrintlnUtils.pringLog("handleMessage--2->$bitmap")
                val file = CacheResourceUtisl.saveBitmap2FilePNGReturnFile(
                        SimpleDateFormat("yyyyMMddHHmmss").format(Date()),
                        bitmap
                )
                if (file != null) {
                    PrintlnUtils.pringLog("handleMessage--4->$bitmap")
                    activity.compressFileAndUpload(file)
                } else {
                    PrintlnUtils.pringLog("handleMessage--5->$bitmap")
                }
            }

            1201 -> {
                PrintlnUtils.pringLog("handleMessage--3->需要下载图片")
            }

            1030 -> {
                activity.postClothesForColor()
            }
        }
    }
}
