/*
 * Its onReceive is empty, so every broadcast delivered to it is ignored.
 */
package com.zs.camera.appearance.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 锁屏广播接收器，类名经 YConfigs.ClazzName_2 交给广告 SDK
 */
class HRLockReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
