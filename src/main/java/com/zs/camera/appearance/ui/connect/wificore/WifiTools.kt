package com.zs.camera.appearance.ui.connect.wificore

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.zs.camera.appearance.app.HRMyApplication

/**
 * Joins and forgets networks through WifiManager. The outcome is not returned: it arrives as the
 * system's NETWORK_STATE_CHANGED / SUPPLICANT_STATE_CHANGED broadcasts that the callers watch.
 */
@SuppressLint("MissingPermission")
class WifiTools private constructor() {
    private val wifiManager: WifiManager
        get() = HRMyApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Joins the saved configuration of [ssid]; nothing happens when none is saved. */
    fun connectWifi(ssid: String?, capabilities: String?) {
        val config = DSWfUtil.getWifiConfigBySsid(ssid) ?: return
        wifiManager.enableNetwork(config.networkId, true)
        wifiManager.reconnect()
    }

    /** Saves [ssid] with [password], secured as its scan [capabilities] say (WPA, WEP or open), and joins it. */
    fun connectWifi(ssid: String?, capabilities: String?, password: String) {
        val config = WifiConfiguration()
        config.SSID = "\"$ssid\""
        when (cipherOf(capabilities)) {
            WifiCapability.WIFI_CIPHER_WPA -> {
                config.preSharedKey = "\"$password\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
            WifiCapability.WIFI_CIPHER_WEP -> {
                config.wepKeys[0] = "\"$password\""
                config.wepTxKeyIndex = 0
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            WifiCapability.WIFI_CIPHER_NO_PASS -> config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        }
        val networkId = wifiManager.addNetwork(config)
        wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
    }

    /** Drops the current connection; with [forget], also removes the saved configuration of [ssid]. */
    fun unConnectWifi(ssid: String?, capabilities: String?, forget: Boolean) {
        wifiManager.disconnect()
        if (forget) {
            DSWfUtil.getWifiConfigBySsid(ssid)?.let { wifiManager.removeNetwork(it.networkId) }
        }
    }

    /** The same reading of the capabilities string as the list's encryption label. */
    private fun cipherOf(capabilities: String?): WifiCapability {
        val caps = capabilities.orEmpty().uppercase()
        return when {
            caps.contains("WPA") -> WifiCapability.WIFI_CIPHER_WPA
            caps.contains("WEP") -> WifiCapability.WIFI_CIPHER_WEP
            else -> WifiCapability.WIFI_CIPHER_NO_PASS
        }
    }

    companion object {
        val instance: WifiTools by lazy { WifiTools() }
    }
}
