/*
 * Scans for nearby Wi-Fi networks and reports the outcome to a DSWFObserver. scanWiFiList checks
 * the Wi-Fi switch, location permissions and, on first use, GPS before it calls dealScanResult.
 * dealScanResult removes duplicate SSIDs and builds DSWfInfo entries into a shared singleton list.
 * The WifiManager, the latest observer and that list persist across calls, so each scan replaces
 * the previous observer and list contents.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.zs.camera.appearance.app.HRMyApplication
import java.util.Collections

object DSWFListUtils {


    private var wifiManager: WifiManager? = null

    /**
     * This single list is handed to the observer directly, so a later scan overwrites what an
     * earlier callback received.
     */
    private  val M_DS_WF_LIST : MutableList<DSWfInfo> = ArrayList()
    private  var  mDSWFObserver: DSWFObserver? = null


    fun scanWiFiList( context : Context,  dSWFObserver: DSWFObserver) {
        mDSWFObserver = dSWFObserver
        if (wifiManager == null) {
            wifiManager =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
        if (wifiManager!!.isWifiEnabled) {
            mDSWFObserver!!.onWifiStateChange(true)
            if (Build.VERSION.SDK_INT >= 23) {
                if (isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //定位权限已打开,
                    if (M_DS_WF_LIST.isEmpty() && Build.VERSION.SDK_INT >= 26) {
                        //每次重新进入扫描WIFI LIST 时，没有已连接列表和扫描列表时 需要判断GPS是否打开
                        if (!DSGpsUtil.isGpsOPen) {
                            //GPS未打开
                            mDSWFObserver!!.onGpsPermissionDeny()
                        } else {
                            //GPS已开启
                            dealScanResult()
                        }
                    } else {
                        dealScanResult()
                    }
                } else {
                    //定位权限
                    mDSWFObserver!!.onLocationPermissionDeny()
                }
            } else {
                dealScanResult()
            }
        } else {
            //Wi-Fi状态关闭
            dSWFObserver.onWifiStateChange(false)
        }
    }

    private fun dealScanResult() {
        // startScan only requests a new scan. scanResults returns whatever results the system
        // holds at that moment.
        wifiManager!!.startScan()
        val oldSr: List<ScanResult> = wifiManager!!.scanResults

       val refresh : List<ScanResult> = noSameName(oldSr)
        Log.e("wifi list " , "refresh = " + refresh )
        if (refresh.isEmpty()) {
            // An empty result is reported as a fresh empty list, and the shared list keeps its
            // previous contents.
            mDSWFObserver!!.onWiFiListChange(ArrayList())
        } else {
            getWifiInfoList(refresh)
            mDSWFObserver!!.onWiFiListChange(M_DS_WF_LIST)
        }
    }



    private fun getWifiInfoList(sr: List<ScanResult>) {
        val list: MutableList<DSWfInfo> = ArrayList()
        // The connection info is read once, so every entry in this pass is compared against the
        // same connection.
        val connectionInfo = wifiManager!!.connectionInfo
        for (scanResult in sr) {
            val wiFiInfo = DSWfInfo()
            wiFiInfo.ssid = scanResult.SSID
            wiFiInfo.state = "无效字段"
            val capabilities = scanResult.capabilities
            wiFiInfo.capabilities = capabilities
            // calculateSignalLevel maps RSSI to 0..4 for level and 0..99 for signalStrength. Both
            // come from the same raw reading.
            wiFiInfo.level = WifiManager.calculateSignalLevel(scanResult.level, 5)
            wiFiInfo.signalStrength = WifiManager.calculateSignalLevel(scanResult.level, 100)
            wiFiInfo.frequency = scanResult.frequency
            wiFiInfo.scanResult = scanResult
            val sb = StringBuilder()
            // WPA is tested before WEP, so a capabilities string naming both is labelled WPA/WPA2.
            // Anything matching neither counts as open.
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                wiFiInfo.availableInfo = "需要密码的WIFI"
                sb.append("WPA/WPA2")
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                wiFiInfo.availableInfo = "需要密码的WIFI"
                sb.append("WEP")
            } else {
                wiFiInfo.availableInfo = "无需密码的WIFI"
                sb.append("开放WIFI")
            }
            wiFiInfo.isAvailable = true
            wiFiInfo.wifiInfo = sb.toString()
            list.add(wiFiInfo)
            //标志当前已连接的
            if (connectionInfo != null && scanResult.SSID == DSWfUtil.formatSSID(
                    connectionInfo.ssid
                )
                && connectionInfo.supplicantState == SupplicantState.COMPLETED
            ) {
                wiFiInfo.isConnected = true
            } else {
                wiFiInfo.isConnected = false
            }
            wiFiInfo.mac = scanResult.BSSID
            // Sorting depends on DSWfInfo's own ordering and runs after every addition, so the
            // final list is sorted.
            Collections.sort(list)
        }
        // The shared list is replaced only after the whole pass finishes.
        M_DS_WF_LIST.clear()
        M_DS_WF_LIST.addAll(list)
    }


    /**
     * Returns false at the first permission that is not granted. With no arguments it returns
     * true.
     */
    fun  isGranted( vararg  permission: String): Boolean {
        permission.forEach {
            if (!isPermissionGranted(it)) {
                return false
            }
        }
        return true
    }


    private fun isPermissionGranted(permission: String): Boolean {
        return if (Build.VERSION.SDK_INT < 23) {
            true
        } else {
            // The check uses the application-wide context rather than any caller's context.
            return  ( ContextCompat.checkSelfPermission(HRMyApplication.CONTEXT,permission)) == PackageManager.PERMISSION_GRANTED
        }
    }



    /**
     * Keeps the first result for each non-empty SSID and drops empty ones, preserving scan order.
     * For example, [A, B, A, ""] gives [A, B].
     */
    fun  noSameName( oldSr: List<ScanResult>):List<ScanResult>{
        val result : MutableList<ScanResult> = ArrayList()
        oldSr.forEach {
            if (!TextUtils.isEmpty (it.SSID)  && !containName(result,it.SSID ) ) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Linear search over the results kept so far, which makes the deduplication quadratic in the
     * number of scan results.
     */
    fun containName(sr: List<ScanResult>, ssid: String): Boolean {
        sr.forEach {
            if (    !TextUtils.isEmpty (it.SSID) && it.SSID == ssid) {
                return true
            }
        }
        return false
    }

}
