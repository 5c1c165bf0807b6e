package com.zs.camera.appearance.ui.connect

import android.content.Context
import android.net.wifi.WifiManager

class NewWiFiFragmentDSShowWifiClose2Action(val fragment: NewWiFiFragmentDS) : () -> Unit {
    override fun invoke() {
        fragment.wifiSwitchListener()

        // With no context, only the listener call above takes effect; Wi-Fi stays unchanged.
        val wifiManager =
            fragment.context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        wifiManager?.isWifiEnabled = true
    }

}
