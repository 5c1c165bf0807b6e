/*
 * Turns system battery and power broadcasts into LiveData events for the UI. An inner receiver is
 * registered with the Application when the ViewModel is created and unregistered in onCleared.
 * Each battery change posts a full FFBatteryChangeEvent and also a connect event inferred from the
 * charging status. A power-connected broadcast posts a connect event built from the sticky battery
 * intent, plus a true charge flag, and a power-disconnected broadcast posts a bare disconnected
 * event. The most recent level percent is kept in a field so that connect events can report it.
 */
package com.zs.camera.appearance.ui.clean.battery

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.text.DecimalFormat

class BatteryViewModel(private val mApp: Application) : AndroidViewModel(mApp) {

    private val batteryBroadcastReceiver = BatteryBroadcastReceiver()
    /**
     * postValue hands each event to the main thread; if several are posted before it runs,
     * observers see only the last one.
     */
    val batteryChangeEventMutableLiveData  = MutableLiveData<FFBatteryChangeEvent>()
    /**
     * This is fed by three branches (power connected, power disconnected and every battery
     * change), so observers keep getting connect events while the level moves.
     */
    val batteryConnectEventMutableLiveData  = MutableLiveData<FFBatteryConnectEvent>()
    /**
     * This is only ever posted true, from the power-connected branch.
     */
    val chargeEventLiveData = MutableLiveData<Boolean>()
    /**
     * This stays 0 until the first ACTION_BATTERY_CHANGED arrives, so an earlier power-connected
     * event reports 0 percent.
     */
    private var percent = 0

    private fun registerReceiver(application: Application) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_BATTERY_LOW)
        filter.addAction(Intent.ACTION_BATTERY_OKAY)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        filter.addAction(Intent.ACTION_POWER_USAGE_SUMMARY)
        // ACTION_BATTERY_CHANGED is sticky, so this registration also delivers the current battery
        // state to onReceive straight away.
        application.registerReceiver(batteryBroadcastReceiver, filter)
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // unregisterReceiver throws if the receiver is not registered; any exception is
            // swallowed so that clearing always completes.
            mApp.unregisterReceiver(batteryBroadcastReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * This init block follows the property initializers, so the receiver and the LiveData fields
     * already exist when the receiver is registered.
     */
    init {
        registerReceiver(mApp)
    }


    /**
     * It is inner so that it can post to the ViewModel's LiveData and update percent.
     */
    inner class BatteryBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_CONNECTED")
                    // This broadcast carries no battery extras; they are read from the sticky ACTION_BATTERY_CHANGED.
                    val battery = mApp.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: intent
                    // The fallback 1 equals BATTERY_PLUGGED_AC, so a missing extra is treated as
                    // AC charging.
                    val plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1)
                    when (plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_AC")
                        BatteryManager.BATTERY_PLUGGED_USB -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_USB")
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> Log.d("BatteryState", "充电方式=BATTERY_PLUGGED_WIRELESS")
                        else -> {}
                    }
                    val health = battery.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    // The temperature extra is in tenths of a degree and integer division
                    // truncates it, so 357 becomes "35".
                    val temperature = "" + (battery.getIntExtra("temperature", 0) / 10)
                    val batteryConnectEvent = FFBatteryConnectEvent()
                    batteryConnectEvent.isConnected = true
                    batteryConnectEvent.connectType = plugged
                    batteryConnectEvent.percent = percent
                    batteryConnectEvent.batteryHealth = health
                    batteryConnectEvent.batteryTem = temperature
                    batteryConnectEventMutableLiveData.postValue(batteryConnectEvent)
                    chargeEventLiveData.postValue(true)
                }
                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d("BatteryState", "ACTION_POWER_DISCONNECTED")
                    // Only isConnected is set here; percent, health and temperature keep their
                    // defaults of 0, 0 and null.
                    batteryConnectEventMutableLiveData.postValue(FFBatteryConnectEvent(false))
                }
                Intent.ACTION_BATTERY_CHANGED -> {
                    val batteryChangeEvent = FFBatteryChangeEvent()
                    val voltage = intent.getIntExtra("voltage", 0)
                    // The voltage extra is in millivolts, so 4012 becomes 4.012 and is formatted
                    // as "4.0V".
                    batteryChangeEvent.batteryVoltage = DecimalFormat("#0.0").format(voltage.toDouble() / 1000) + "V"
                    Log.d("BatteryState", "technology=" + intent.getStringExtra("technology"))
                    val temperature = intent.getIntExtra("temperature", 0)
                    Log.d("BatteryState", "temperature=$temperature")
                    val temperatureFormat = "" + (temperature / 10)
                    batteryChangeEvent.batteryTem = temperatureFormat
                    val status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
                    batteryChangeEvent.status = status
                    Log.d("BatteryState", "status=$status")
                    val level = intent.getIntExtra("level", 0)
                    Log.d("BatteryState", "level=$level")
                    val scale = intent.getIntExtra("scale", 0)
                    Log.d("BatteryState", "scale=$scale")
                    // For example, level 45 with scale 100 gives 45. If the scale is 0, the
                    // division yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
                    val levelPercent = (level.toFloat() / scale * 100).toInt()
                    // The value is kept for the power-connected branch, whose intent has no level
                    // of its own.
                    percent = levelPercent
                    Log.d("BatteryState", "levelPercent=$levelPercent%")
                    batteryChangeEvent.percent = levelPercent
                    batteryChangeEvent.batteryPercent = levelPercent.toString() + "%"
                    val health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)
                    batteryChangeEvent.batteryHealth = health
                    when (health) {
                        BatteryManager.BATTERY_HEALTH_COLD -> Log.d("BatteryState", "BATTERY_HEALTH_COLD")
                        BatteryManager.BATTERY_HEALTH_DEAD -> Log.d("BatteryState", "BATTERY_HEALTH_DEAD")
                        BatteryManager.BATTERY_HEALTH_GOOD -> Log.d("BatteryState", "BATTERY_HEALTH_GOOD")
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> Log.d("BatteryState", "BATTERY_HEALTH_OVERHEAT")
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> Log.d("BatteryState", "BATTERY_HEALTH_OVER_VOLTAGE")
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> Log.d("BatteryState", "BATTERY_HEALTH_UNSPECIFIED_FAILURE")
                        else -> {
                        }
                    }
                    batteryChangeEventMutableLiveData.postValue(batteryChangeEvent)
                    val batteryConnectEvent = FFBatteryConnectEvent()
                    // Only CHARGING or FULL count as connected; any other status, including
                    // unknown, posts a disconnected state.
                    batteryConnectEvent.isConnected = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    // Here connectType is set to 1 directly instead of being read from
                    // EXTRA_PLUGGED as the power-connected branch does.
                    batteryConnectEvent.connectType = 1
                    batteryConnectEvent.percent = percent
                    batteryConnectEvent.batteryHealth = health
                    batteryConnectEvent.batteryTem = temperatureFormat
                    batteryConnectEventMutableLiveData.postValue(batteryConnectEvent)
                }
                Intent.ACTION_BATTERY_LOW -> Log.d("BatteryState", "ACTION_BATTERY_LOW")
                Intent.ACTION_BATTERY_OKAY -> Log.d("BatteryState", "ACTION_BATTERY_OKAY")
                Intent.ACTION_POWER_USAGE_SUMMARY -> Log.d("BatteryState", "ACTION_POWER_USAGE_SUMMARY")
                ConnectivityManager.CONNECTIVITY_ACTION -> Log.d("ConnectivityManager", "receiver")
                else -> {}
            }
        }
    }

}
