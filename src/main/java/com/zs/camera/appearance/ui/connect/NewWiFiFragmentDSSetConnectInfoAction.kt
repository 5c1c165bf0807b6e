package com.zs.camera.appearance.ui.connect

import android.Manifest.permission

import permissionkit.runtime.request.request.PermissionRequester
import permissionkit.runtime.request.request.util.PermissionLists

class NewWiFiFragmentDSSetConnectInfoAction(val fragment: NewWiFiFragmentDS) : () -> Unit {
    override fun invoke() {

        // Nothing else runs here; the outcome of the fine-location request is handled by
        // NewWiFiFragmentDSSetConnectInfoCallback.
        PermissionRequester.getInstance().requestPermission(
            PermissionLists.permissionOf(permission.ACCESS_FINE_LOCATION),
            NewWiFiFragmentDSSetConnectInfoCallback(fragment)
        )

    }

}
