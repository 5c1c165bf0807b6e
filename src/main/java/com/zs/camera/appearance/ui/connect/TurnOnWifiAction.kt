/*
 * Calls the fragment's wifiSwitchListener first, then asks WifiManager to enable Wi-Fi, skipping
 * that step when there is no context or no WifiManager.
 */
package com.zs.camera.appearance.ui.connect

import android.content.Context
import android.net.wifi.WifiManager

class TurnOnWifiAction(val fragment: NewWiFiFragmentDS) : () -> Unit {
    override fun invoke() {
        fragment.wifiSwitchListener()

        val wifiManager =
            fragment.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        wifiManager?.isWifiEnabled = true

    }

}
