/*
 * Wraps an API reply; apiData throws HRException unless code is 200.
 */
package com.zs.camera.appearance.api

data class HRCommonResult<T>(
    val code: Int, val message: String, var data: T?
) {
    fun apiData(): T? {
        if (code != 200) {
            throw HRException(code, message)
        }
        if (data != null) {
            return data
        }
        return null
    }
}
