/*
 * Requests fine location permission when invoked. PermissionCallbackDS then loads the Wi-Fi list
 * if it is granted, or calls toSetting if it is denied.
 */
package com.zs.camera.appearance.ui.connect

import android.Manifest
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permissions

class LocationPermissionAction(private val ds: NewWiFiFragmentDS) : Function0<Unit> {
    override fun invoke() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.ACCESS_FINE_LOCATION),
            PermissionCallbackDS(ds)
        )
    }
}
