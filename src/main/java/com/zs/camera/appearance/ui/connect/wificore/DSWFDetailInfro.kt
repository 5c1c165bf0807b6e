/*
 * Builds a snapshot of the current Wi-Fi connection from DSWfUtil's connected network info and
 * SSID. It fills connection flags only when the state is CONNECTED, and flags a hidden SSID caused
 * by GPS being off.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.net.NetworkInfo
import android.os.Build

object DSWFDetailInfro {


    /**
     * 获取当前WiFi的详情信息
     */

    fun  getCurrentConnectionInfo(): DSWfConnectionInfo {
        val  connectionInfo = DSWfConnectionInfo()
         val  connectedWifiNetInfo:  NetworkInfo? = DSWfUtil.getConnectedWifiNetInfo()
        if (connectedWifiNetInfo != null && connectedWifiNetInfo.detailedState == NetworkInfo.DetailedState.CONNECTED
        ) {
            connectionInfo . isConnected  =  true
            connectionInfo . detailedState = NetworkInfo.DetailedState.CONNECTED
            connectionInfo . wifiInfo  =  connectedWifiNetInfo
            val  name = DSWfUtil.getWifiSSID()
            if (name != null) {
                // An SSID containing "unknown ssid" is stored as that literal instead of being
                // formatted.
                if (  ! name.contains ( "unknown ssid" ) ) {
                    connectionInfo.ssid = DSWfUtil.formatSSID(name)
                } else {
                    connectionInfo.ssid = "unknown ssid"
                    // Only on API 26 and above with GPS off is the unknown SSID blamed on
                    // location, which sets isGpsDeny.
                    if (Build.VERSION.SDK_INT  >=  26  &&  !DSGpsUtil.isGpsOPen) {
                        //连接的是Wi-Fi,但是，返回的ssid是unknown ssid
                        // 8.0+ 上没有定位权限 或者没有打开GPS
                        connectionInfo.isGpsDeny= true
                    }
                }
            } else {
                connectionInfo.ssid = "未知WiFi"
            }
            // isSavePwd is always false here, and bssid is never set on this path.
            connectionInfo.isSavePwd= false
        } else {
            //未连接
            connectionInfo.isConnected= false
            // The disconnected branch leaves ssid null and isGpsDeny false.
            connectionInfo.detailedState= NetworkInfo.DetailedState.DISCONNECTED
            connectionInfo.wifiInfo= null
        }
        return connectionInfo
    }


}
