/*
 * Converts bytes to single-line Base64 text, giving an empty string for null, and decodes text
 * back.
 */
package com.zs.camera.appearance.util

import android.util.Base64

object Base64Util {
    fun encode(bytes: ByteArray?): String = if (bytes == null) "" else Base64.encodeToString(bytes, Base64.NO_WRAP)

    /** Null for null or malformed input. */
    fun decode(text: String?): ByteArray? {
        if (text == null) return null
        return try {
            Base64.decode(text, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
