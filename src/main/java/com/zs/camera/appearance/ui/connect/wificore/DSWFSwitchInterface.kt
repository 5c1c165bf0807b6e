package com.zs.camera.appearance.ui.connect.wificore

/**
 * Called when Wi-Fi reports enabled. The presenter then stops listening.
 */
interface DSWFSwitchInterface {
    /**
     * WiFi已打开
     */
    fun wifiSwitchOpen()
}
