package com.zs.camera.appearance.ui.clean.utils

import java.util.Locale

object DataCleanManager {
    /** A byte count with its unit, e.g. 12939428.0 -> "12.34MB". */
    @JvmStatic
    fun getFormatSize(size: Double): String {
        val kb = size / 1024
        val mb = kb / 1024
        val gb = mb / 1024
        return when {
            kb < 1 -> String.format(Locale.US, "%.0fB", size)
            mb < 1 -> String.format(Locale.US, "%.2fKB", kb)
            gb < 1 -> String.format(Locale.US, "%.2fMB", mb)
            else -> String.format(Locale.US, "%.2fGB", gb)
        }
    }

    /** A byte count in MB without the unit, e.g. 12939428.0 -> "12.34". */
    @JvmStatic
    fun getFormatSizeNo(size: Double): String = String.format(Locale.US, "%.2f", size / 1024 / 1024)
}
