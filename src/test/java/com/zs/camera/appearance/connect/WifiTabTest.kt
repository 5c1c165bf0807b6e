/*
 * Tests the Wi-Fi tab of MainActivity, opened through openTab on a screen made tall enough to lay
 * out the list. Each test first shapes the radio with WifiEnv, then checks the list order, the
 * permission and GPS prompts, the Wi-Fi-off panel, the buttons that start screens, and joining by
 * saved network or by password. Supplicant broadcasts stand in for a refused password, and advance
 * moves the delayed refreshes and connect timeouts. The last test destroys the activity inside the
 * tab's first two seconds.
 */
package com.zs.camera.appearance.connect

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.connect.NewWiFiFragmentDS
import com.zs.camera.appearance.ui.connect.WfDetailActivityDS
import com.zs.camera.appearance.ui.connect.wificore.DSGpsGuideDialog
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedActivityDS
import com.zs.camera.appearance.ui.connect.netspeed.SafeSpeedActivityDS
import com.zs.camera.appearance.ui.connect.netspeed.WifiPasswordDSActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The 800dp height gives the list room, so WifiEnv.rows finds bound children for the rows that the
 * tests index.
 */
@Config(qualifiers = "h800dp")
class WifiTabTest : AppTestBase() {
    /**
     * WPA2 capabilities mark a secured network, while "[ESS]" alone, as used for Office, is open.
     */
    private val wpa = "[WPA2-PSK-CCMP][ESS]"

    /** Tab 2 of the main screen, after the 2 s delayed refresh of its connection header. */
    private fun openTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_two).performClick()
        // 2500 ms passes the 2 s refresh with 500 ms to spare.
        advance(2500)
        return main
    }

    private fun MainActivity.row(i: Int) = WifiEnv.rows(findViewById<RecyclerView>(R.id.rv_wifi_list))[i]

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the first row's connect button and returns the dialog it opens. */
    private fun MainActivity.connectRow0(): Dialog {
        // tvWText is the row's connect or disconnect button, and for a secured unsaved network it
        // opens the password dialog.
        row(0).findViewById<View>(R.id.tvWText).performClick()
        advance(0)
        return ShadowDialog.getLatestDialog()
    }

    /** The supplicant reports that the password was refused. */
    private fun MainActivity.refusePassword() {
        sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        advance(0)
    }

    @Test
    fun listShowsScannedNetworksWithTheConnectedOneFirst() {
        // Scan levels are Cafe -50, Home -60 and Office -70, yet Office must come first as the
        // joined network, with Cafe and Home following in scan order.
        WifiEnv.inRange("Cafe" to wpa, "Home" to wpa, "Office" to "[ESS]")
        WifiEnv.connectedTo("Office")
        val tab = openTab()
        val rows = WifiEnv.rows(tab.findViewById(R.id.rv_wifi_list))
        assertEquals(listOf("Office", "Cafe", "Home"), rows.map { it.findViewById<TextView>(R.id.tvWTitle).text.toString() })
        // The joined row offers "断开" and the others offer "连接".
        assertEquals(listOf("断开", "连接", "连接"), rows.map { it.findViewById<TextView>(R.id.tvWText).text.toString() })
        assertEquals("Office", tab.text(R.id.tv_wifi_name))
        assertEquals("已连接", tab.text(R.id.tv_wifi_status))
    }

    @Test
    fun withoutLocationOrGpsTheListGivesWayToAPrompt() {
        WifiEnv.inRange("Home" to wpa, grantLocation = false)
        val tab = openTab()
        val ask = shadowOf(tab).lastRequestedPermission
        // Only fine location is requested, and the denial is fed straight back through
        // onRequestPermissionsResult.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), ask.requestedPermissions.toList())
        tab.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        advance(0)
        assertEquals("App需要授予定位权限扫描附近WiFi", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, tab.findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility)
        assertEquals(View.GONE, tab.findViewById<LinearLayout>(R.id.ll_wifi_list).visibility)

        // The second pass grants location but turns GPS off, and opening the tab must then show
        // DSGpsGuideDialog.
        WifiEnv.inRange("Home" to wpa, gps = false)
        openTab()
        assertTrue(ShadowDialog.getLatestDialog() is DSGpsGuideDialog)
    }

    @Test
    fun theWifiOffPanelLeadsToTheSettingsAndBackToTheListWhenWifiComesOn() {
        WifiEnv.inRange("Home" to wpa)
        // Wi-Fi is turned off before the tab opens, so the off panel shows instead of the list.
        WifiEnv.wifi.isWifiEnabled = false
        val tab = openTab()
        assertEquals(View.VISIBLE, tab.findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility)
        assertEquals("WiFi已关闭", tab.text(R.id.tv_wifi_status))

        tab.findViewById<View>(R.id.tv_wifi_open2).performClick()
        advance(0)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(tab).nextStartedActivity.action)
        WifiEnv.wifi.isWifiEnabled = true
        // Wi-Fi is enabled on the manager first and then announced. The 2500 ms advance covers the
        // delayed refresh that brings the list back with Home in row 0.
        tab.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        advance(2500)
        assertEquals(View.GONE, tab.findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<LinearLayout>(R.id.ll_wifi_list).visibility)
        assertEquals("Home", tab.row(0).findViewById<TextView>(R.id.tvWTitle).text.toString())
    }

    @Test
    fun buttonsOpenTheSpeedTestSecurityCheckPasswordBookAndDetail() {
        WifiEnv.inRange("Home" to wpa)
        WifiEnv.connectedTo("Home")
        val tab = openTab()
        // Each tap's started intent is taken with nextStartedActivity, so every assertion reads
        // only the screen that its own button opened.
        val targets = listOf(
            tab.findViewById<View>(R.id.ll_net_speed) to NetSpeedActivityDS::class.java,
            tab.findViewById<View>(R.id.ll_rubbing_net) to SafeSpeedActivityDS::class.java,
            tab.findViewById<View>(R.id.ll_pwd_history) to WifiPasswordDSActivity::class.java,
            tab.row(0) to WfDetailActivityDS::class.java,
        )
        for ((button, screen) in targets) {
            button.performClick()
            advance(0)
            assertEquals(screen.name, shadowOf(tab).nextStartedActivity.component?.className)
        }
        // Tapping the row must also have stored that network in the static field the detail screen
        // reads.
        assertEquals("Home", WfDetailActivityDS.mDSWfInfo?.ssid)
    }

    @Test
    fun connectButtonJoinsASavedNetworkThroughWifiTools() {
        WifiEnv.inRange("Home" to wpa)
        // The network is configured in advance, so the tap must join through the saved id without
        // a password dialog.
        val id = WifiEnv.saved("Home")
        val tab = openTab()
        tab.row(0).findViewById<View>(R.id.tvWText).performClick()
        advance(0)
        assertEquals(id, shadowOf(WifiEnv.wifi).lastEnabledNetwork.first)
    }

    @Test
    fun aWrongPasswordIsReportedAndTheNetworkForgotten() {
        WifiEnv.inRange("Cafe" to wpa)
        val tab = openTab()
        val dialog = tab.connectRow0()
        // Seven characters are refused with the eight-character toast, and nothing gets
        // configured.
        dialog.findViewById<EditText>(R.id.etEPWIFIefresh).setText("1234567")
        dialog.findViewById<View>(R.id.tvEOsure).performClick()
        assertEquals("请至少输入8位有效密码", ShadowToast.getTextOfLatestToast())
        assertTrue(WifiEnv.wifi.configuredNetworks.isEmpty())

        // Eight characters create a configuration with the quoted SSID, which is then enabled.
        dialog.findViewById<EditText>(R.id.etEPWIFIefresh).setText("12345678")
        dialog.findViewById<View>(R.id.tvEOsure).performClick()
        val joined = WifiEnv.wifi.configuredNetworks.single()
        assertEquals("\"Cafe\"", joined.SSID)
        assertEquals(joined.networkId, shadowOf(WifiEnv.wifi).lastEnabledNetwork.first)

        tab.refusePassword()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        // After the refusal the configuration must be removed again, leaving the list empty.
        assertTrue(WifiEnv.wifi.configuredNetworks.isEmpty())
    }

    @Test
    fun thePasswordDialogClosesFromItsCloseIconAndItsEyeShowsThePassword() {
        WifiEnv.inRange("Cafe" to wpa)
        val tab = openTab()
        val dialog = tab.connectRow0()
        dialog.findViewById<View>(R.id.ivEye).performClick()
        // The eye switches the field to HideReturnsTransformationMethod, which shows the password
        // as plain text.
        assertTrue(dialog.findViewById<EditText>(R.id.etEPWIFIefresh).transformationMethod is HideReturnsTransformationMethod)
        dialog.findViewById<View>(R.id.ivScanRecordClose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aSecondAttemptGetsItsOwnTenSecondsBeforeItFails() {
        WifiEnv.inRange("Cafe" to wpa)
        val tab = openTab()
        fun attempt() = tab.connectRow0().apply { findViewById<EditText>(R.id.etEPWIFIefresh).setText("12345678") }
            .findViewById<View>(R.id.tvEOsure).performClick()
        // The first attempt starts at 0 and is refused at 3000, and the second starts at 3000. At
        // 10500 its loading dialog must still show, past the first attempt's ten seconds. At
        // 13500, 10500 after the second start, it must have closed with "连接失败".
        attempt()
        advance(3000)
        tab.refusePassword()
        attempt()
        val loading = ShadowDialog.getLatestDialog()
        advance(7500)
        assertTrue(loading.isShowing)
        advance(3000)
        assertFalse(loading.isShowing)
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWithinTheTabsFirstTwoSecondsLetsItGo() {
        WifiEnv.inRange("Home" to wpa)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_two).performClick()
        advance(0)
        // Finds the Wi-Fi tab's fragment, which must be the only NewWiFiFragmentDS.
        val tab = controller.get().supportFragmentManager.fragments.single { it is NewWiFiFragmentDS }
        // The activity is destroyed before the 2 s refresh and time then runs past it. The
        // fragment must not be left registered with EventBus.
        controller.pause().stop().destroy()
        advance(2500)
        assertFalse(EventBus.getDefault().isRegistered(tab))
    }
}
