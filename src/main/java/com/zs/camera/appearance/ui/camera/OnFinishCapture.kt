/*
 * Takes photographTimes shots in sequence, waiting one second and making the preview visible
 * before each one. A count of 1 gives one delayed capture.
 */
package com.zs.camera.appearance.ui.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.zs.camera.appearance.R
import kotlinx.coroutines.delay

/**
 * 倒计时结束后按连拍张数依次拍摄
 */
suspend fun HRHomeCameraFragment.onFinishCapture() {
    for (i in 0 until photographTimes) {
        // 暂停一段时间，然后继续拍摄下一张
        delay(1000) // 1秒

        view!!.findViewById<PreviewView>(R.id.home_camera_previewView).visibility =
            View.VISIBLE

        // 拍摄并保存图像
        takePictureAndSaveImage(i)
    }
}
