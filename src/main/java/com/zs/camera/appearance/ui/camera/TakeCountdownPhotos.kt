/*
 * Suspending extension that takes photographTimes pictures one second apart, making the preview
 * visible before each one.
 */
package com.zs.camera.appearance.ui.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.zs.camera.appearance.R
import kotlinx.coroutines.delay

/**
 * 短时间延迟执行 拍摄
 */
suspend fun HRHomeCameraActivity.takeCountdownPhotos() {
    // Each index from 0 to photographTimes − 1 is passed to takePictureAndSaveImage. With 5, the
    // first shot comes after 1 s and the last after 5 s, and a count of 0 or less takes none.
    for (i in 0 until photographTimes) {
        delay(1000)
        val mCameraView = findViewById<PreviewView>(R.id.home_camera_previewView)
        mCameraView.visibility = View.VISIBLE
        takePictureAndSaveImage(i)
    }
}
