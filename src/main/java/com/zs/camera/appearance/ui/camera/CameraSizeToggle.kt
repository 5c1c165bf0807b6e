/*
 * Cycles the activity's capture frame through four shapes at full screen width, updates the ratio
 * label and the colour of the cropping label, then refreshes the camera. The order is 3:4 → 1:1 →
 * 9:16 → full → 3:4, chosen from the current cameraSize height. The new size is written to
 * cameraSize before startCamera and initCameraView run.
 */
package com.zs.camera.appearance.ui.camera

import android.Manifest
import android.content.pm.PackageManager
import android.util.Size
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zs.camera.appearance.R

/**
 * 切换相机尺寸
 */
class CameraSizeToggle(private val activity: HRHomeCameraActivity) : () -> Unit {
    override fun invoke() {
        // Branches are tried top to bottom. screenHeight has no branch of its own, so "full" falls
        // to else and restarts the cycle at 3:4, as does any height that matches nothing.
        when (activity.cameraSize.height) {
            (activity.num * activity.screenWidth).toInt() -> {
                activity.cameraSize = Size(activity.screenWidth, activity.screenWidth)
                activity.findViewById<TextView>(R.id.home_camera_image_proportion).text = "1:1"
                // The cropping label is highlighted only for 1:1 and 3:4.
                activity.findViewById<TextView>(R.id.home_camera_image_Cropping).setTextColor(activity.resources.getColor(R.color.app_color_FF6600))
            }
            activity.screenWidth -> {
                activity.cameraSize = Size(activity.screenWidth, (activity.num2 * activity.screenWidth).toInt())
                activity.findViewById<TextView>(R.id.home_camera_image_proportion).text = "9:16"
                activity.findViewById<TextView>(R.id.home_camera_image_Cropping).setTextColor(activity.resources.getColor(R.color.checkbox_unchecked))
            }
            (activity.num2 * activity.screenWidth).toInt() -> {
                activity.cameraSize = Size(activity.screenWidth, activity.screenHeight)
                activity.findViewById<TextView>(R.id.home_camera_image_proportion).text = "full"
                activity.findViewById<TextView>(R.id.home_camera_image_Cropping).setTextColor(activity.resources.getColor(R.color.checkbox_unchecked))
            }
            else -> {
                activity.cameraSize = Size(activity.screenWidth, (activity.num * activity.screenWidth).toInt())
                activity.findViewById<TextView>(R.id.home_camera_image_proportion).text = "3:4"
                activity.findViewById<TextView>(R.id.home_camera_image_Cropping).setTextColor(activity.resources.getColor(R.color.app_color_FF6600))
            }
        }


        // startCamera runs only when CAMERA permission is granted, while initCameraView runs
        // either way.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.startCamera()
        }
        activity.initCameraView()
    }
}
