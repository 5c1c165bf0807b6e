/*
 * Reads the CHANNEL string from the app's manifest meta-data, falling back to "official" when the
 * bundle or the key is absent.
 */
package com.zs.camera.appearance.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道号：清单 meta-data "CHANNEL"
 */
object ChannelUtil {
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: "official"
    }
}
