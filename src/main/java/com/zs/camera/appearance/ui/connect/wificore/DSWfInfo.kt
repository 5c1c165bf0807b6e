/*
 * Holds one Wi-Fi network's scan, configuration and connection details as mutable fields, and lets
 * lists of them be sorted and passed between Android components. writeToParcel writes every field
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR builds
 * new instances through that constructor. compareTo ranks entries connected first, then
 * configured, then the rest, with the higher signalStrength ahead inside each group.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.os.Parcel
import android.os.Parcelable

class DSWfInfo() : Comparable<DSWfInfo>, Parcelable {
    var ssid: String? = null
    var pwd: String? = null
    var level = 0
    var signalStrength = 0
    var state: String? = null
    var capabilities: String? = null
    var scanResult: ScanResult? = null
    var wifiConfiguration: WifiConfiguration? = null
    var frequency = 0
    var channel = 0
    var wifiInfo: String? = null
    var availableInfo: String? = null
    var mac: String? = null
    var isConfig = false
    var isAvailable = false
    var isConnected = false

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later read onto the wrong value. Each
     * boolean comes back from a byte, where any nonzero value means true.
     */
    constructor(`in`: Parcel) : this() {
        ssid = `in`.readString()
        pwd = `in`.readString()
        level = `in`.readInt()
        signalStrength = `in`.readInt()
        state = `in`.readString()
        capabilities = `in`.readString()
        scanResult = `in`.readParcelable(ScanResult::class.java.classLoader)
        wifiConfiguration = `in`.readParcelable(WifiConfiguration::class.java.classLoader)
        frequency = `in`.readInt()
        channel = `in`.readInt()
        wifiInfo = `in`.readString()
        availableInfo = `in`.readString()
        mac = `in`.readString()
        isConfig = `in`.readByte().toInt() != 0
        isAvailable = `in`.readByte().toInt() != 0
        isConnected = `in`.readByte().toInt() != 0
    }

    override fun toString(): String {
        return "WifiInfo{" +
                "ssid='" + ssid + '\'' +
                ", level='" + level + '\'' +
                ", isConfig='" + isConfig + '\'' +
                ", pwd='" + pwd + '\'' +
                ", state='" + state + '\'' +
                ", capabilities='" + capabilities + '\'' +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(ssid)
        parcel.writeString(pwd)
        parcel.writeInt(level)
        parcel.writeInt(signalStrength)
        parcel.writeString(state)
        parcel.writeString(capabilities)
        parcel.writeParcelable(scanResult, i)
        parcel.writeParcelable(wifiConfiguration, i)
        parcel.writeInt(frequency)
        parcel.writeInt(channel)
        parcel.writeString(wifiInfo)
        parcel.writeString(availableInfo)
        parcel.writeString(mac)
        parcel.writeByte((if (isConfig) 1 else 0).toByte())
        parcel.writeByte((if (isAvailable) 1 else 0).toByte())
        parcel.writeByte((if (isConnected) 1 else 0).toByte())
    }

    /**
     * Returns a negative value when this entry should come first. Inside a group the result is
     * o.signalStrength minus this.signalStrength. With this at 80 and o at 50, it returns -30, so
     * the stronger entry sorts ahead. The level field is not used here.
     */
    override fun compareTo(o: DSWfInfo): Int {
        if (this.isConnected) {
            // 已连接的排在最前面，两者都已连接时按信号强度排序
            return if (o.isConnected) o.signalStrength - signalStrength else -1
        } else if (this.isConfig) {
            // 已配置的排在已连接的之后，两者都已配置时按信号强度排序
            return if (o.isConnected) 1 else if (o.isConfig) o.signalStrength - signalStrength else -1
        } else {
            // 其他的排在已连接和已配置的之后
            if (o.isConnected) return 1

            // 其余按信号强度排序
            return if (o.isConfig) 1 else o.signalStrength - signalStrength
        }
    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val STATE_CONNECTED: String = "已连接"
        const val STATE_UNCONNECTED: String = "无效字段"
        const val STATE_CONNECTING: String = "正在连接"

        @JvmField
        val CREATOR: Parcelable.Creator<DSWfInfo> =
            object : Parcelable.Creator<DSWfInfo> {
                override fun createFromParcel(`in`: Parcel): DSWfInfo {
                    return DSWfInfo(`in`)
                }

                override fun newArray(size: Int): Array<DSWfInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
