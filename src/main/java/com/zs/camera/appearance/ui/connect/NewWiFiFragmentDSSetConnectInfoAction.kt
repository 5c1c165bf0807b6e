package com.zs.camera.appearance.ui.connect

import android.Manifest.permission

import com.qw.soul.permission.SoulPermission as PermissionRequester
import com.qw.soul.permission.bean.Permissions as PermissionLists
import com.zs.camera.appearance.ui.connect.SetConnectPermissionCallback as NewWiFiFragmentDSSetConnectInfoCallback

class NewWiFiFragmentDSSetConnectInfoAction(val fragment: NewWiFiFragmentDS) : () -> Unit {
    override fun invoke() {

        // Nothing else runs here; the outcome of the fine-location request is handled by
        // NewWiFiFragmentDSSetConnectInfoCallback.
        PermissionRequester.getInstance().checkAndRequestPermissions(
            PermissionLists.build(permission.ACCESS_FINE_LOCATION),
            NewWiFiFragmentDSSetConnectInfoCallback(fragment)
        )

    }

}
