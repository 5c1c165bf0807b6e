package com.zs.camera.appearance.ui.connect

import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import com.zs.camera.appearance.ui.connect.wificore.WifiTools
import kotlin.jvm.internal.Ref

/**
 * item.element is read when the user confirms, not when this listener is built.
 */
class ConnectDialogListener(private val ds: NewWiFiFragmentDS, private val item: Ref.ObjectRef<DSWfInfo>) : DSWFConnectDialog.OnSelectButtonListener {
    /**
     * Shows loading, then connects with the typed password and the network's capabilities.
     */
    override fun sure(password: String) {
        ds.loading()
        WifiTools.getInstance().connectWifi(item.element.ssid, item.element.capabilities, password)
    }

}
