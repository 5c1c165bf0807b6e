/*
 * Cycles the preview aspect 3:4 → 1:1 → 9:16 → full screen → 3:4. It compares the current
 * cameraSize height with each target height, then stores the next Size, sets the ratio label and
 * recolours the cropping label. Width is always screenWidth. Afterwards the camera restarts only
 * if the camera permission is granted, while initCameraView runs either way.
 */
package com.zs.camera.appearance.ui.camera

import android.Manifest
import android.content.pm.PackageManager
import android.util.Size
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zs.camera.appearance.R

class ProportionToggle(private val fragment: HRHomeCameraFragment):()->Unit{
    override fun invoke() {
        // The heights are truncated with toInt in the same way as when they were set, so the
        // comparisons line up. For example, if ratio3To4 * screenWidth came to 1440 with
        // screenWidth 1080, a height of 1440 matches here and the next size is 1080×1080.
        if (fragment.cameraSize.height == (fragment.ratio3To4 * fragment.screenWidth).toInt()) {
            fragment.cameraSize = Size(fragment.screenWidth, fragment.screenWidth)
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_proportion).text =
                "1:1"
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_Cropping)
                .setTextColor(fragment.resources.getColor(R.color.color_252525))
        } else if (fragment.cameraSize.height == fragment.screenWidth) {
            // Checks run in order, so if two target heights were equal, the earlier branch wins.
            fragment.cameraSize = Size(
                fragment.screenWidth,
                (fragment.ratio9To16 * fragment.screenWidth).toInt()
            )
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_proportion).text =
                "9:16"
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_Cropping)
                .setTextColor(fragment.resources.getColor(R.color.color_FEFEFE))
        } else if (fragment.cameraSize.height == (fragment.ratio9To16 * fragment.screenWidth).toInt()) {
            // Full screen uses the real screenHeight instead of a ratio.
            fragment.cameraSize = Size(
                fragment.screenWidth,
                fragment.screenHeight
            )
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_proportion).text =
                "full"
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_Cropping)
                .setTextColor(fragment.resources.getColor(R.color.color_FEFEFE))
        } else {
            // Reached from full screen and from any height that matches none of the checks above,
            // so an unknown size resets to 3:4.
            fragment.cameraSize = Size(fragment.screenWidth, (fragment.ratio3To4 * fragment.screenWidth).toInt())
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_proportion).text =
                "3:4"
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_Cropping)
                .setTextColor(fragment.resources.getColor(R.color.color_252525))
        }
        // 创建 Camera
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Restarts the camera with the new cameraSize; without the permission, only the view
            // is refreshed.
            fragment.startCamera()
        }
        fragment.initCameraView()
    }

}
