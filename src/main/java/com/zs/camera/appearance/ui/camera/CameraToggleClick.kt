/*
 * Click handler that only delegates to the activity's toggleCamera.
 */
package com.zs.camera.appearance.ui.camera

/**
 * 切换相机
 */
class CameraToggleClick(private val activity: HRHomeCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.toggleCamera()
    }
}
