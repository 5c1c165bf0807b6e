package com.zs.camera.appearance.ui.connect.wificore

import android.content.Context
import android.location.LocationManager
import com.zs.camera.appearance.app.HRMyApplication

object DSGpsUtil {
    /** Whether the GPS provider is switched on (8.0+ hides scan results and the SSID without it). */
    val isGpsOPen: Boolean
        get() = (HRMyApplication.CONTEXT.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
}
