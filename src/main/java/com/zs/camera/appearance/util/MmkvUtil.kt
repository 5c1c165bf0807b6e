/*
 * Wraps the default MMKV instance, fetched on each call, so MMKV must be initialised before first
 * use. Getters give fixed defaults for absent keys: null, false, 0 or 0L.
 */
package com.zs.camera.appearance.util

import com.tencent.mmkv.MMKV

/**
 * 键值存储（MMKV）
 */
object MmkvUtil {
    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun set(key: String, value: String?) {
        mmkv.encode(key, value)
    }

    fun set(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    fun set(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun set(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun getString(key: String): String? = mmkv.decodeString(key, null)

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun getInt(key: String): Int = mmkv.decodeInt(key, 0)

    fun getLong(key: String): Long = mmkv.decodeLong(key, 0L)
}
