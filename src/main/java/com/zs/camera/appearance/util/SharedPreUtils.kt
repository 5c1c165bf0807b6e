/*
 * Stores lists as Gson JSON strings in the private hr_share_data preferences under caller keys.
 * Writes use apply, so they finish asynchronously. One instance is made on the first getInstance
 * call and reused.
 */
package com.zs.camera.appearance.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zs.camera.appearance.app.HRMyApplication

/**
 * 列表存储（SharedPreferences + Gson）
 */
class SharedPreUtils private constructor() {
    val prefs get() = HRMyApplication.CONTEXT.getSharedPreferences("hr_share_data", Context.MODE_PRIVATE)
    val gson = Gson()

    /** The list stored under [key], empty when there is none. */
    inline fun <reified T> getDataList(key: String): ArrayList<T> {
        val json = prefs.getString(key, null) ?: return ArrayList()
        // The reified T lets the TypeToken keep the element type, so items come back as T. JSON
        // "null" yields null, which falls back to an empty list.
        return gson.fromJson(json, object : TypeToken<ArrayList<T>>() {}.type) ?: ArrayList()
    }

    fun <T> setDataList(key: String, list: List<T>) {
        prefs.edit().putString(key, gson.toJson(list)).apply()
    }

    fun clearAllData() {
        prefs.edit().clear().apply()
    }

    companion object {
        private var instance: SharedPreUtils? = null

        fun getInstance(): SharedPreUtils {
            if (instance == null) instance = SharedPreUtils()
            return instance!!
        }
    }
}
