/*
 * Shows the details of one Wi-Fi network and lets the user connect to it or leave it. The
 * companion fields hand the network and a listener to the page, and initD fills the labels from
 * them. A tap on the connect button runs inside loadInterstitial's callback. It registers
 * WiFiConnectReceiver, then either sends the user to system Wi-Fi settings, reuses a saved
 * configuration, or asks for a password. The receiver follows network and supplicant broadcasts,
 * reports connect or disconnect to the listener, and resets the button after a failed attempt.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.wificore.DSWFConnectListener
import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import com.zs.camera.appearance.ui.connect.wificore.DSWfUtil
import com.zs.camera.appearance.ui.connect.wificore.WifiTools
import com.zs.camera.appearance.util.StatusBarUtil

import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative

class WfDetailActivityDS : BaseHRActivity() {


    /**
     * Set when an authentication error hits an attempt that reused a saved configuration
     * (isNeedPassword 0). The next tap then opens system Wi-Fi settings and closes the page
     * instead of retrying.
     */
    private var isClearWifi = false

    /**
     * These fields are static, so they outlive the activity and keep the last network passed in
     * until the next actionStart overwrites them; the listener is dropped when the page is destroyed.
     */
    companion object {
        @JvmField
        var mDSWfInfo: DSWfInfo? = null
        @JvmField
        var listener: DSWFConnectListener? = null

        /**
         * The new activity reads the network from these static fields, not from intent extras, so
         * a second call replaces what any open detail page shows and reports to.
         */
        fun actionStart(activity: Activity, info: DSWfInfo, listener: DSWFConnectListener?) {
            mDSWfInfo = info
            this.listener = listener
            activity.startActivity(Intent(activity, WfDetailActivityDS::class.java))
        }
    }


    /**
     * Created lazily by getReceiver and kept so unRegisterReceiver can remove the same instance.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null


    /**
     * Double-checked creation: the second null check inside the lock stops a thread that waited on
     * the lock from building another instance. Once it has run, the result is never null.
     */
    private fun getReceiver(): BroadcastReceiver? {
        if (mBroadcastReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver =
                        WiFiConnectReceiver()
                }
            }
        }
        return mBroadcastReceiver
    }

    /**
     * Called on every connect tap. The two actions match the two branches of WiFiConnectReceiver:
     * connection progress and supplicant authentication errors.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(getReceiver(), filter)
    }

    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
                // the receiver may never have been registered
            }
        }
    }

    /**
     * Records how the last attempt began: -1 means none yet, 0 means a saved configuration was
     * reused without a password, and 1 means a password was typed in the dialog. The receiver uses
     * it to choose between the stale-record and wrong-password handling, and FAILED only
     * re-enables the button when it is not -1.
     */
    private var isNeedPassword = -1

    /**
     * With mDSWfInfo null, the strength label reads "null%", since toString on a null value gives
     * "null".
     */
    override fun initD() {
        loadNative(findViewById<FrameLayout>(R.id.fl_n_a)) {

        }

        findViewById<TextView>(R.id.tv_wifi_name).text = mDSWfInfo?.ssid
        findViewById<TextView>(R.id.tv_wifi_strength).text =
            mDSWfInfo?.signalStrength.toString() + "%"
        findViewById<TextView>(R.id.tv_wifi_encryption_type).text =
            mDSWfInfo?.wifiInfo

        // The IP and speed rows come from the device's live connection info, not from mDSWfInfo,
        // so they describe whatever network is current when the page is built.
        if (mDSWfInfo?.isConnected == true) {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text  = "断开连接"
            findViewById<LinearLayout>(R.id.ll_wifi_ip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_wifi_speed).visibility = View.VISIBLE
            val wifiManager: WifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val speed = wifiInfo.linkSpeed
            // WifiInfo.linkSpeed is already in Mbps, so a value of 144 shows as "144Mbps".
            findViewById<TextView>(R.id.tv_wifi_most_speed).text = "${speed}Mbps"
            findViewById<TextView>(R.id.tv_wifi_ip).text =
                DSWfUtil.intToIp(wifiInfo.ipAddress)

        } else {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text    = "立即连接"
        }
    }

    override fun initV(bundle: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        // Stores true under two keys each time the page is set up; nothing in this class reads
        // them back.
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst2", true)
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_connect_or_disconnect).setOnClickListener {
            loadInterstitial {
                if (mDSWfInfo != null) {
                    registerReceiver()
                    // A connected network is not dropped from here. The dialog only opens system
                    // settings, and the receiver's DISCONNECTED branch closes the page once the
                    // drop happens there.
                    if (mDSWfInfo!!.isConnected)//已经连接,先断开
                    {
                        val disconnectDialog = DSWFDisconnectDialog(this@WfDetailActivityDS)
                        disconnectDialog.setOnSelectButtonListener(object :
                            DSWFDisconnectDialog.OnSelectButtonListener {
                            override fun sure() {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }
                        })
                        disconnectDialog.show()
                        return@loadInterstitial
                    }
                    // The saved record was already blamed for an authentication error, so only
                    // system settings can remove it; the page hands off and closes.
                    if (isClearWifi) {
                        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                        finish()
                        return@loadInterstitial
                    }
                    var isNeedInput = true
                    val wifiManager: WifiManager =
                        applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    // Older platforms answer null while Wi-Fi is off.
                    val list: List<WifiConfiguration> = wifiManager.configuredNetworks ?: emptyList()
                    // Saved SSIDs are stored in double quotes, so a stored "Home" with quotes is
                    // stripped to Home before it is compared with the plain ssid.
                    for (wifiConfiguration in list) {
                        val wifiName = wifiConfiguration.SSID.replace("\"", "")
                        if (wifiName == mDSWfInfo!!.ssid) {
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."
                            // Marks the attempt as a reuse of the stored record, so an
                            // authentication error is blamed on that record and not on a typed
                            // password.
                            isNeedPassword = 0
                            // The two-argument form, with no password, is used only for a network
                            // found in the saved list.
                            WifiTools.instance.connectWifi(
                                mDSWfInfo?.ssid,
                                mDSWfInfo?.capabilities
                            )
                            isNeedInput = false
                            // Stops at the first match; clearing isNeedInput skips the password
                            // dialog below.
                            break
                        }
                    }
                    // No saved entry matched, including the case of an empty list, so the password
                    // has to be asked for.
                    if (isNeedInput) {
                        val connectDialog = DSWFConnectDialog(
                            this@WfDetailActivityDS,
                            mDSWfInfo?.ssid ?: ""
                        )
                        connectDialog.setOnSelectButtonListener(object :
                            DSWFConnectDialog.OnSelectButtonListener {
                            override fun sure(password: String) {
                                // Set before connectWifi, so an authentication error from this
                                // attempt shows "wrong password" and re-enables the button.
                                isNeedPassword = 1
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."
                                WifiTools.instance
                                    .connectWifi(
                                        mDSWfInfo!!.ssid,
                                        mDSWfInfo!!.capabilities,
                                        password
                                    )
                            }
                        })
                        connectDialog.show()
                    }
                }
            }
        }
    }

    /**
     * Last detailed state from the receiver; it is written on each network broadcast but not read
     * anywhere else in this class.
     */
    private var state: NetworkInfo.DetailedState = NetworkInfo.DetailedState.IDLE


    /**
     * Inner, so it can reach the activity's views, fields and finish() directly.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkStateChange = intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION
            if (isNetworkStateChange) {
                try {
                    // A broadcast without the extra only reaches the log branch. A null
                    // NetworkInfo throws at !! and is caught below, so a bad broadcast only prints
                    // a stack trace.
                    val hasNetworkInfo = intent!!.hasExtra(WifiManager.EXTRA_NETWORK_INFO)
                    if (hasNetworkInfo) {
                        val parcelableExtra =
                            intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        val state = parcelableExtra!!.detailedState
                        Log.e(TAG, "${state}")
                        when (state) {
                            NetworkInfo.DetailedState.IDLE -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // Only a page opened for an already connected network reacts. The
                                // drop is taken as the disconnect the user was sent to settings
                                // for, reported to the listener, and the page closes.
                                if (mDSWfInfo!!.isConnected) {
                                    listener?.connectChange("DISCONNECTED")
                                    finish()
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.FAILED
                                Log.e(TAG, "FAILED")
                                // An attempt from this page failed, so the button may be tapped again.
                                if (isNeedPassword != -1 && !mDSWfInfo!!.isConnected) {
                                    findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                                    findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
                                }
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.OBTAINING_IPADDR
                                Log.e(
                                    TAG,
                                    "OBTAINING_IPADDR： 额外信息：${parcelableExtra.extraInfo}"
                                )
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                val ssid = DSWfUtil.getWifiSSID()
                                // Closes only when the page was opened for a disconnected network
                                // and the device now reports that same ssid with quotes removed.
                                // Joining any other network leaves the page open with its button
                                // still disabled.
                                if (!mDSWfInfo!!.isConnected && ssid.replace("\"", "") == mDSWfInfo!!.ssid) {
                                    listener?.connectChange("CONNECTED")
                                    ToastUtils.showShort("连接成功")
                                    finish()
                                }
                            }

                            NetworkInfo.DetailedState.SUSPENDED -> {
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                // Catches DetailedState values not listed above, such as
                                // VERIFYING_POOR_LINK or CAPTIVE_PORTAL_CHECK, and records them as
                                // IDLE.
                                this@WfDetailActivityDS.state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // Defaults to -1 when the extra is absent, so supplicant broadcasts without an
                // error fall through.
                val supplicantError = intent!!.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                    // With isNeedPassword still -1, neither branch matches and the error is
                    // ignored.
                    when (isNeedPassword) {
                        0 -> {
                            ToastUtils.showShort("该WiFi保留错误的记录,请前往系统设置页面清除")
                            // Makes the next tap take the settings path in initV's click handler.
                            isClearWifi = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "清除错误的WiFi记录"
                        }
                        1 -> {
                            ToastUtils.showShort("密码错误")
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
                        }
                    }

                }
            }
        }
    }

    /**
     * Unregistering stops broadcasts from reaching a destroyed page, whose receiver would
     * otherwise call findViewById and finish on it. mDSWfInfo is kept until the next actionStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()
        listener = null
    }

    private val TAG = "WifiDetailActivity"

    override fun setLayoutId(): Int {
        return R.layout.activity_wifi_detail_dh
    }

}
