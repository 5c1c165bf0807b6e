/*
 * Handles a tap on one entry of the Wi-Fi list adapter. It stores the tapped DSWfInfo on the
 * fragment and registers the fragment's receiver. It then branches three ways: a connected network
 * opens the disconnect dialog, and a network already saved in WifiManager is connected without
 * asking for a password. Any other network opens the password dialog, whose listener starts the
 * connection.
 */
package com.zs.camera.appearance.ui.connect

import android.content.Context
import android.net.wifi.WifiManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import com.zs.camera.appearance.ui.connect.wificore.WifiTools

class ConnectItemClickAction(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int,
    private val ds: NewWiFiFragmentDS
) : Function0<Unit> {
    override fun invoke() {
        val item = adapter.data[position] as DSWfInfo
        ds.currClickInfo = item
        ds.registerReceiver()

        when (item.isConnected) {
            true -> {
                DSWFDisconnectDialog(ds.requireActivity()).apply {
                    setOnSelectButtonListener(DisconnectDialogListener(ds))
                    show()
                }
            }

            else -> {
                val wifiManager =
                    ds.requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                val wifiConfigurations = wifiManager.configuredNetworks
                // 遍历所有已配置的网络
                for (configuration in wifiConfigurations) {
                    // Saved SSIDs come back wrapped in double quotes, for example "Home", so the
                    // quotes are stripped before comparing with item.ssid.
                    if (configuration.SSID.replace("\"", "") == item.ssid) {
                        ds.loading()
                        WifiTools.instance
                            .connectWifi(item.ssid, item.capabilities)
                        return
                    }
                }

                DSWFConnectDialog(ds.requireActivity(), item.ssid ?: "").apply {
                    setOnSelectButtonListener(ConnectDialogListener(ds, item))
                    show()
                }

            }
        }
    }
}
