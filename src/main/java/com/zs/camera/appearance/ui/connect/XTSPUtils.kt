/*
 * Keeps string values in the private preferences file "xt_sp" through one instance that is created
 * on first use; writes go out asynchronously with apply.
 */
package com.zs.camera.appearance.ui.connect

import android.content.Context
import com.zs.camera.appearance.app.HRMyApplication

/**
 * 持久化键值（引导手势等每日标记）
 */
class XTSPUtils private constructor() {
    /**
     * Looked up through HRMyApplication.CONTEXT on each access, so that context must already be
     * set.
     */
    private val prefs get() = HRMyApplication.CONTEXT.getSharedPreferences("xt_sp", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Falls back to defValue when the key is absent.
     */
    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    companion object {
        private var instance: XTSPUtils? = null

        @JvmStatic
        fun getInstance(): XTSPUtils {
            if (instance == null) instance = XTSPUtils()
            return instance!!
        }
    }
}
