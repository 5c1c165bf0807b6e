// Stand-in for the talrevo ad SDK's SharedPreferences helper (the Long values the app keeps there).
package com.talrevo.base.ybuts

import android.content.Context
import com.zs.camera.appearance.app.HRMyApplication

class SPUtils private constructor() {
    private val prefs get() = HRMyApplication.CONTEXT.getSharedPreferences("y_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /** -1 when the key was never written. */
    fun getLong(key: String): Long = prefs.getLong(key, -1L)

    companion object {
        private var instance: SPUtils? = null

        @JvmStatic
        fun getInstance(): SPUtils {
            if (instance == null) instance = SPUtils()
            return instance!!
        }
    }
}
