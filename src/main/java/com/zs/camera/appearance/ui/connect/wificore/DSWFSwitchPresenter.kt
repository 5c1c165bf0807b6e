/*
 * Watches the Wi-Fi switch and tells a DSWFSwitchInterface when Wi-Fi becomes enabled. The
 * receiver is registered as soon as the presenter is constructed, and only if a context was given.
 * On the first ENABLED broadcast it calls wifiSwitchOpen and unregisters itself, so it reports at
 * most once per registration.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log

class  DSWFSwitchPresenter  constructor( var context: Context? = null, var mInterface: DSWFSwitchInterface? = null) {

    private var mBroadcastReceiver : BroadcastReceiver?= null

    init {
        registerReceiver()
    }

    /**
     * Lazily creates the single receiver, using a check, a lock on the receiver class, and a
     * second check.
     */
    private fun getReceiver(): BroadcastReceiver? {
        if (mBroadcastReceiver == null) {
            synchronized(DSWFSwitchPresenter.WiFiStateChangeReceiver::class.java) {
                if ( mBroadcastReceiver == null) {
                    mBroadcastReceiver = WiFiStateChangeReceiver()
                }
            }
        }
        return mBroadcastReceiver
    }

    private fun registerReceiver() {
        //注册广播接收者
        val intentFilter = IntentFilter()
        //wifi打开状态改变的广播
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        if (context != null) {
            // Registering with a null context is skipped silently, so no callback can ever arrive.
            context!!.registerReceiver(getReceiver(), intentFilter)
        }
    }

    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                // Any exception from unregistering, such as when the receiver is already
                // unregistered, is swallowed.
                context?.unregisterReceiver(mBroadcastReceiver)
            } catch (ignore: Exception) {
            }
        }
    }


    internal inner class WiFiStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra yields 0, which is not WIFI_STATE_ENABLED, so the broadcast is
            // ignored like every state other than ENABLED.
            val status = intent!!.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            Log.e("wifi change ", "status =" + status)
            when (status) {
                WifiManager.WIFI_STATE_ENABLED -> {
                    //wifi打开状态
                    mInterface?.wifiSwitchOpen()
                    unRegisterReceiver()

                }
            }
        }
    }

    }
