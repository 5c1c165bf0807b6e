/*
 * Gives the same result as PermissionCallbackDS. Granting every permission sets wifiLoca and then
 * fetches the Wi-Fi list, while a denial sends the user to toSetting.
 */
package com.zs.camera.appearance.ui.connect

import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

class SetConnectPermissionCallback(private val ds: NewWiFiFragmentDS) : CheckRequestPermissionsListener {
    override fun onAllPermissionOk(allPermissions: Array<Permission>) {
        ds.wifiLoca = true
        ds.getWifiList()
    }

    override fun onPermissionDenied(deniedPermissions: Array<Permission>) {
        ds.toSetting()
    }

}
