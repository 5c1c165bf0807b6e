package com.zs.camera.appearance.ui.connect

import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import com.zs.camera.appearance.ui.connect.wificore.WifiTools

/**
 * item's ssid and capabilities are read when the user confirms, not when this listener is built.
 */
class ConnectDialogListener(private val ds: NewWiFiFragmentDS, private val item: DSWfInfo) : DSWFConnectDialog.OnSelectButtonListener {
    /**
     * Shows loading, then connects with the typed password and the network's capabilities.
     */
    override fun sure(password: String) {
        ds.loading()
        WifiTools.instance.connectWifi(item.ssid, item.capabilities, password)
    }

}
