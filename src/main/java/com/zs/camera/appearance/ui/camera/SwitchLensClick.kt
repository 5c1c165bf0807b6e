/*
 * Each invocation forwards to the fragment's toggleCamera.
 */
package com.zs.camera.appearance.ui.camera

class SwitchLensClick(private val fragment: HRHomeCameraFragment):()->Unit{
    override fun invoke() {
        fragment.toggleCamera()
    }

}
