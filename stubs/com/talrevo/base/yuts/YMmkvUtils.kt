// Stand-in for the talrevo ad SDK's MMKV flags (kept in the MMKV replacement).
package com.talrevo.base.yuts

import com.tencent.mmkv.MMKV

object YMmkvUtils {
    @JvmStatic
    fun getBoolean(key: String): Boolean = MMKV.defaultMMKV().decodeBool(key, false)

    @JvmStatic
    operator fun set(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
