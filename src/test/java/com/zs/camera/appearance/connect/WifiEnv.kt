/*
 * Shared Wi-Fi setup for the connect tests, built on Robolectric shadows. inRange clears the
 * cached manager and network list of the DSWFListUtils object by reflection, then sets the
 * location permissions, GPS and scan results. connectedTo makes WifiManager and
 * ConnectivityManager both report a joined Wi-Fi network. app and wifi are getters, so each call
 * reaches the current test's application and its shadows.
 */
package com.zs.camera.appearance.connect

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.appearance.ui.connect.wificore.DSWFListUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/** The device's radio as Robolectric's shadows play it: location, GPS, scan results, connection. */
object WifiEnv {
    /**
     * A getter rather than a stored value, so a reference held from an earlier test's application
     * is never reused.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val wifi: WifiManager get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Location granted, GPS on, these networks in range; DSWFListUtils forgets the last test's radio and list. */
    fun inRange(vararg networks: Pair<String, String>, grantLocation: Boolean = true, gps: Boolean = true) {
        // The singleton keeps a WifiManager and a network list across tests; nulling the first and
        // clearing the second makes it start from this test's shadows.
        DSWFListUtils::class.java.getDeclaredField("wifiManager").apply { isAccessible = true }.set(DSWFListUtils, null)
        (DSWFListUtils::class.java.getDeclaredField("M_DS_WF_LIST").apply { isAccessible = true }.get(DSWFListUtils) as MutableList<*>).clear()
        // With grantLocation false the location permissions are simply not granted here, which
        // lets the tab's prompt path be tested.
        if (grantLocation) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        // Each pair becomes a ScanResult whose BSSID ends in its index. Its level falls by 10 per
        // index, giving -50, -60, -70, so earlier pairs are stronger. 2412 MHz is 2.4 GHz channel
        // 1.
        shadowOf(wifi).setScanResults(networks.mapIndexed { i, (ssid, caps) ->
            ScanResult().apply { SSID = ssid; BSSID = "02:00:00:00:00:0$i"; capabilities = caps; level = -50 - 10 * i; frequency = 2412 }
        })
    }

    /** The device is joined to [ssid] over Wi-Fi. */
    fun connectedTo(ssid: String) {
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            // The SSID is stored in quotes, the form WifiInfo reports for a UTF-8 name.
            shadowOf(it).setSSID("\"$ssid\"")
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
        })
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(7)
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(cm).addNetwork(network, info)
        shadowOf(cm).setActiveNetworkInfo(info)
        // Reads activeNetwork after setActiveNetworkInfo and attaches capabilities with
        // TRANSPORT_WIFI, so checks of the active network's transport also see Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
    }

    /** Saves [ssid] as a configured network and returns its id. */
    fun saved(ssid: String): Int = wifi.addNetwork(WifiConfiguration().apply { SSID = "\"$ssid\"" })

    /** The row views of a laid-out list. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }
}
