/*
 * Permission result handler for the fragment. When every permission is granted it sets wifiLoca
 * and reloads the Wi-Fi list; on any denial it calls toSetting.
 */
package com.zs.camera.appearance.ui.connect

import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

class PermissionCallbackDS(private val ds: NewWiFiFragmentDS) : CheckRequestPermissionsListener {

    override fun onAllPermissionOk(allPermissions: Array<Permission>) {
        ds.wifiLoca = true
        ds.getWifiList()
    }

    override fun onPermissionDenied(deniedPermissions: Array<Permission>) {
        ds.toSetting()
    }
}
