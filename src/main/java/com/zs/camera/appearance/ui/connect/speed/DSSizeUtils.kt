package com.zs.camera.appearance.ui.connect.speed

import android.content.res.Resources
import java.util.Locale

object DSSizeUtils {
    class SizeEntry(val value: Double, val unit: String)

    /** A rate in kB/s as a value and its unit (KB/s below 1024, then MB/s). */
    fun formartkbSize(size: Long): SizeEntry =
        if (size < 1024) SizeEntry(size.toDouble(), "KB/s") else SizeEntry(size / 1024.0, "MB/s")

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
