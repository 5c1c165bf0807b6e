package com.zs.camera.appearance.ui.connect

import android.Manifest.permission

import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permissions

class RequestLocationAgainAction(val fragment: NewWiFiFragmentDS) : () -> Unit {
    override fun invoke() {

        // Nothing else runs here; the outcome of the fine-location request is handled by
        // SetConnectPermissionCallback.
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(permission.ACCESS_FINE_LOCATION),
            SetConnectPermissionCallback(fragment)
        )

    }

}
