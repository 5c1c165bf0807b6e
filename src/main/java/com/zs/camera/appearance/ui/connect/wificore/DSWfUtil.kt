/*
 * Reads the current Wi-Fi state through the application-wide context. It finds the connected Wi-Fi
 * NetworkInfo, the saved WifiConfiguration for an SSID, and the current SSID. formatSSID
 * normalizes SSIDs on both sides of each comparison and in each returned name, since the platform
 * may wrap them in double quotes. getWifiSSID falls back on getConnectedWifiNetInfo, and intToIp
 * renders an integer address as dotted text.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.zs.camera.appearance.app.HRMyApplication

object DSWfUtil {
    /**
     * Strips one pair of surrounding double quotes, so a quoted Home becomes Home. A null argument
     * yields an empty string, and unquoted input is returned unchanged.
     */
    fun formatSSID(ssid: String?): String {
        var name = ssid ?: ""
        if (name.startsWith("\"", false) && name.endsWith("\"", false)) {
            name = name.substring(1, name.length - 1)
        }
        return name
    }

    /**
     * 获取已连接的网络的信息
     *
     * @return is Wifi Netinfo
     */
    @SuppressLint("MissingPermission")
    fun getConnectedWifiNetInfo(): NetworkInfo? {
        // Before Lollipop, the single Wi-Fi NetworkInfo is queried directly. Later versions scan
        // every network and return the first Wi-Fi one whose state is CONNECTED, or null if there
        // is none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            @SuppressLint("MissingPermission") val net = HRMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            @SuppressLint("MissingPermission") val networkInfo = net.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (networkInfo != null) {
                if (networkInfo.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    return networkInfo
                }
            }
        } else {
            @SuppressLint("MissingPermission") val net = HRMyApplication.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netWorks = net.allNetworks
            for (network in netWorks) {
                val netInfo = net.getNetworkInfo(network)
                if (netInfo != null) {
                    if (netInfo.type == ConnectivityManager.TYPE_WIFI && netInfo.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                        return netInfo
                    }
                }
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getWifiConfigBySsid(ssid: String?): WifiConfiguration? {
        val wifiManager = HRMyApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Saved networks are listed only when fine location permission is granted. Without it, or
        // if listing throws, the result is null.
        if (ContextCompat.checkSelfPermission(HRMyApplication.CONTEXT.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                val configs = wifiManager.configuredNetworks
                if (configs != null) {
                    for (config in configs) {
                        if (config != null && config.SSID != null) {
                            val ssidSub = formatSSID(config.SSID)
                            // Both SSIDs are unquoted before comparing, so a quoted saved SSID
                            // matches a plain argument. The first match wins.
                            if (formatSSID(ssid) == ssidSub) {
                                return config
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return null
    }


    @SuppressLint("MissingPermission")
    fun getWifiSSID(): String {
        try {
            val wifiManager = HRMyApplication.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val info = wifiManager.connectionInfo
            val netInfo = getConnectedWifiNetInfo()
            // The SSID from connectionInfo is preferred, and the connected network's extraInfo is
            // the fallback. An empty string means neither source gave a name.
            if (info != null && !TextUtils.isEmpty(info.ssid)) {
                return formatSSID(info.ssid)
            }
            if (netInfo != null && !TextUtils.isEmpty(netInfo.extraInfo)) {
                return formatSSID(netInfo.extraInfo)
            }
            return ""
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * The least significant byte becomes the first octet, so 0x0101A8C0 gives 192.168.1.1.
     */
    fun intToIp(ip: Int): String {
        return ("" + (ip and 0xFF)
                + "." + (ip shr 8 and 0xFF)
                + "." + (ip shr 16 and 0xFF)
                + "." + (ip shr 24 and 0xFF))
    }
}
