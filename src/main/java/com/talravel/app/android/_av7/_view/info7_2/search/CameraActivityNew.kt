/*
 * Shows a live camera preview and, once a photo is taken or an image is picked from the gallery,
 * opens GoToSearchActivity with that image's URI. Captured JPEG bytes are first written to a
 * timestamped file by savePhoto, while gallery picks pass their URI straight through. The preview
 * starts in onResume, stops in onPause and is destroyed in onDestroy, following the activity
 * lifecycle.
 */
package com.talravel.app.android._av7._view.info7_2.search

import android.content.Intent
import android.os.Environment
import android.view.View
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.talravel.app.android.R
import com.talravel.app.android._view.mine.search.GoToSearchActivity
import com.talravel.app.android.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The find page's camera: takes a photo (or picks one from the gallery) and searches by it in
 * GoToSearchActivity. The channel, column and is_from_clothes extras are passed on when given.
 */
class CameraActivityNew : BaseActivity() {

    private var mCameraView: CameraView? = null
    private var mChannel: String? = ""
    private var mColumn: String? = ""
    private var mIsFromClothes = true

    override fun setLayout(): Int {
        return R.layout.activity_search_image
    }

    override fun initPresenter() {
    }

    override fun initView() {
        // Missing extras become empty strings and is_from_clothes defaults to true, so goToSearch
        // always forwards all three values.
        mChannel = intent.getStringExtra("channel") ?: ""
        mColumn = intent.getStringExtra("column") ?: ""
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true)
        mCameraView = findViewById(R.id.camera)
        mCameraView?.setJpegQuality(100)
        mCameraView?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(jpeg: ByteArray) {
                savePhoto(jpeg)
            }
        })
        findViewById<View>(R.id.back)?.setOnClickListener { finish() }
        findViewById<View>(R.id.take_photo)?.setOnClickListener { mCameraView?.capturePicture() }
        findViewById<View>(R.id.select_image)?.setOnClickListener {
            val pick = Intent(Intent.ACTION_PICK)
            pick.type = "image/*"
            startActivityForResult(pick, PICK_PICTURE)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        mCameraView?.start()
    }

    override fun onPause() {
        mCameraView?.stop()
        super.onPause()
    }

    override fun onDestroy() {
        mCameraView?.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only a successful pick with a data URI goes on to search; a cancelled pick leaves the
        // camera screen open.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && uri != null) {
            goToSearch(uri.toString())
        }
    }

    /** Writes the JPEG to the app's pictures folder and searches by it. */
    private fun savePhoto(jpeg: ByteArray) {
        // The file name is a timestamp down to the second, formatted in the default locale.
        val name = SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + ".jpg"
        // Falls back to the internal cache directory when getExternalFilesDir returns null, e.g.
        // when external storage is unavailable.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: cacheDir, name)
        try {
            // use closes the stream even if write throws. A failure shows the retry toast, and no
            // search starts.
            FileOutputStream(file).use { it.write(jpeg) }
            goToSearch(file.toURI().toString())
        } catch (e: IOException) {
            showToast("拍照失败,请重新拍照!")
        }
    }

    private fun goToSearch(url: String) {
        val intent = Intent(this, GoToSearchActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("channel", mChannel)
        intent.putExtra("column", mColumn)
        intent.putExtra("is_from_clothes", mIsFromClothes)
        // This activity is not finished, so leaving the search screen returns to the camera.
        startActivity(intent)
    }

    companion object {
        /**
         * Request code that onActivityResult matches to tell a gallery pick from other results.
         */
        private const val PICK_PICTURE = 2
    }
}
