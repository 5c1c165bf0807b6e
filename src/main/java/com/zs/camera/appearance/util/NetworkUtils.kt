/*
 * Runs a suspending request and returns any caught Exception as an Error result wrapping an
 * IOException.
 */
package com.zs.camera.appearance.util

import com.zs.camera.appearance.bean.HRCommonResultData
import java.io.IOException

/**
 * 网络模板
 * */
suspend fun <T> safeApiCall(block: suspend () -> HRCommonResultData<T>): HRCommonResultData<T> {
    try {
        return block()
    } catch (e: Exception) {
        return HRCommonResultData.Error(IOException("Failed to ad$e"))
    }
}
