/*
 * Drives the single-network detail screen. That screen takes its network and an optional listener
 * from static fields on WfDetailActivityDS, which open() sets before building it. Intents sent
 * with sendBroadcast play the radio's replies for a refused password and a completed join. The
 * shadow WifiManager's lastEnabledNetwork shows which configuration the screen tried to enable.
 */
package com.zs.camera.appearance.connect

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.connect.WfDetailActivityDS
import com.zs.camera.appearance.ui.connect.wificore.DSWFConnectListener
import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

class WifiDetailTest : AppTestBase() {
    private fun open(ssid: String, listener: DSWFConnectListener? = null): WfDetailActivityDS {
        // Both statics are overwritten on every call, with the listener defaulting to null, so one
        // test's network or listener does not leak into the next.
        WfDetailActivityDS.mDSWfInfo = DSWfInfo().apply {
            this.ssid = ssid
            capabilities = "[WPA2-PSK-CCMP][ESS]"
            // A strength of 80 is expected to appear as "80%".
            signalStrength = 80
            wifiInfo = "WPA/WPA2"
        }
        WfDetailActivityDS.listener = listener
        return Robolectric.buildActivity(WfDetailActivityDS::class.java).setup().get()
    }

    private fun WfDetailActivityDS.button() = findViewById<TextView>(R.id.tv_connect_or_disconnect)

    @Test
    fun aPasswordJoinsTheNetworkAndAWrongOneIsReported() {
        // inRange with no networks still resets DSWFListUtils and grants location and GPS.
        WifiEnv.inRange()
        val page = open("Cafe")
        assertEquals("80%", page.findViewById<TextView>(R.id.tv_wifi_strength).text.toString())
        assertEquals("立即连接", page.button().text.toString())
        page.button().performClick()
        advance(0)
        val dialog = ShadowDialog.getLatestDialog()
        // An eight-character password meets the minimum that WifiTabTest shows being enforced.
        dialog.findViewById<EditText>(R.id.etEPWIFIefresh).setText("12345678")
        dialog.findViewById<View>(R.id.tvEOsure).performClick()
        assertEquals("连接中...", page.button().text.toString())
        // The only configured network, created from the typed password, must be the one that was
        // enabled.
        assertEquals(WifiEnv.wifi.configuredNetworks.single().networkId, shadowOf(WifiEnv.wifi).lastEnabledNetwork.first)

        // An authentication error from the supplicant must raise the wrong-password toast and
        // return the button to "立即连接".
        page.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        advance(0)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("立即连接", page.button().text.toString())
    }

    @Test
    fun joiningASavedNetworkIsReportedBackAndClosesThePage() {
        WifiEnv.inRange()
        // Home is already configured, so the tap must enable that id directly rather than open the
        // password dialog.
        val id = WifiEnv.saved("Home")
        val changes = mutableListOf<String>()
        val page = open("Home", object : DSWFConnectListener {
            override fun connectChange(status: String) {
                changes += status
            }
        })
        page.button().performClick()
        advance(0)
        assertEquals(id, shadowOf(WifiEnv.wifi).lastEnabledNetwork.first)

        // The device is set as joined before the broadcast, so what the screen reads agrees with
        // the CONNECTED info it receives.
        WifiEnv.connectedTo("Home")
        page.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))
        advance(0)
        // The listener must receive exactly one status, "CONNECTED", and the page must then
        // finish.
        assertEquals(listOf("CONNECTED"), changes)
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
