/*
 * Mutable holder for a Wi-Fi connection snapshot, filled by
 * DSWFDetailInfro.getCurrentConnectionInfo.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.net.NetworkInfo

class DSWfConnectionInfo {



    var isConnected = false
    var detailedState: NetworkInfo.DetailedState? = null
    var wifiInfo: NetworkInfo? = null
    var ssid: String? = null
    var bssid: String? = null
    var isGpsDeny = false
    var isSavePwd = false

    /**
     * The text covers connection state, network info, ssid and bssid, but leaves out isGpsDeny and
     * isSavePwd.
     */
    override fun toString(): String {
        val sb: StringBuffer = StringBuffer()
            .append("isConnected : $isConnected")
            .append(" detailedState : $detailedState")
            .append(" wifiInfo : $wifiInfo")
            .append(" ssid : $ssid")
            .append(" bssid : $bssid")
        return sb.toString()
    }

}
