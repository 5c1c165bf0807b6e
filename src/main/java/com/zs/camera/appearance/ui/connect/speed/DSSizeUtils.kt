package com.zs.camera.appearance.ui.connect.speed

import android.content.res.Resources
import java.util.Locale

object DSSizeUtils {
    class SizeEntry(val value: Double, val unit: String)

    /** A rate in kB/s in MB/s, the unit the speed screens label their figures with. */
    fun formartkbSize(size: Long): SizeEntry = SizeEntry(size / 1024.0, "MB/s")

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
