/*
 * Confirm handler for the permission tip dialog: option 1 reruns the fragment's permission check
 * with type and isShowVideo, and any other option calls PermissionUtil.GoToSetting.
 */
package com.zs.camera.appearance.ui.camera

import com.zs.camera.appearance.dialog.HRPermissionsTipDialog
import com.zs.camera.appearance.util.PermissionUtil

internal class PermissionTipListener(
    private val option: Int,
    private val fragment: HRHomeCameraFragment,
    private val type: Int,
    private val isShowVideo: Boolean
) : HRPermissionsTipDialog.OnSelectQuitListener {
    override fun sure() {
        if (option == 1) {
            fragment.checkAndRequestPermission(type, isShowVideo)
        } else {
            PermissionUtil.GoToSetting(fragment.requireActivity())
        }
    }
}
