package com.zs.camera.appearance.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** [date] in [pattern], e.g. "yyyy-MM-dd HH:mm" gives "2026-12-17 09:05". */
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)
}
