package com.zs.camera.appearance.ui.connect.wificore

/**
 * Receives the outcome of DSWFListUtils.scanWiFiList: the Wi-Fi switch, a missing permission or GPS,
 * or the scanned list.
 */
interface DSWFObserver {
    fun onWiFiListChange(list: MutableList<DSWfInfo>?)

    fun onGpsStateChange(isOpen: Boolean)

    fun onWifiStateChange(isOpen: Boolean)

    fun onGpsPermissionDeny()

    fun onLocationPermissionDeny()
}
