package com.zs.camera.appearance.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** Today's date, the same string all day, e.g. "2026-12-17". */
    fun getTodayTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
}
