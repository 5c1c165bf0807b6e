package com.zs.camera.appearance.ui.connect.wificore

/**
 * Security type of a network: WEP, WPA/WPA2, or open.
 */
enum class WifiCapability {
    WIFI_CIPHER_WEP,  //wep加密
    WIFI_CIPHER_WPA,  //wpa 或者 wpa2 加密
    WIFI_CIPHER_NO_PASS //无密码
}
