package com.zs.camera.appearance.ui.camera

import com.zs.camera.appearance.dialog.HRPermissionsTipDialog
import com.zs.camera.appearance.util.PermissionUtil

internal class PermissionDialogListener2(
    private val option: Int,
    private val fragment: HRHomeCameraFragment,
    private val type: Int,
    private val isShowVideo: Boolean
) : HRPermissionsTipDialog.OnSelectQuitListener {
    override fun sure() {
        // Option 1 asks again; every other option goes to settings.
        if (option == 1) {
            fragment.checkAndRequestPermission1(type, isShowVideo)
        } else {
            // requireActivity throws IllegalStateException if the fragment is detached when sure()
            // fires.
            PermissionUtil.GoToSetting(fragment.requireActivity())
        }
    }
}
