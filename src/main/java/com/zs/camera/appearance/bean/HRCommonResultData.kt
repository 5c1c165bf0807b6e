/*
 * Success may hold null data; Error holds the failing exception instead.
 */
package com.zs.camera.appearance.bean

/**
 * 网络请求结果
 */
sealed class HRCommonResultData<out T> {
    data class Success<out T>(val data: T?) : HRCommonResultData<T>()
    data class Error(val exception: Exception) : HRCommonResultData<Nothing>()
}
