/*
 * Reports whether the device has an active network of a known kind, querying ConnectivityManager
 * through the application-wide context. On API 23 and up it checks the active network's
 * transports. Below that it checks the legacy NetworkInfo type.
 */
package com.zs.camera.appearance.ui.connect

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import com.zs.camera.appearance.app.HRMyApplication

fun isInternetAvailable(): Boolean{
    val context = HRMyApplication.CONTEXT
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val networkCapabilities: NetworkCapabilities? = if (cm == null) null else cm.getNetworkCapabilities(
            cm.activeNetwork
        )
        // Wi-Fi, cellular or Ethernet gives true. Null capabilities, or any other transport alone,
        // give false.
        return if (networkCapabilities == null) false else if (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            )
        ) true else if (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            )
        ) true else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) true else false
    } else {
        val activeNetwork: NetworkInfo? = if (cm == null) null else cm.activeNetworkInfo
        // Below API 23 only Wi-Fi and mobile count. Ethernet, other types and no active network
        // all give false.
        return if (activeNetwork == null) false else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) true else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) true else false
    }
}
