/*
 * Toasts use the application context, and null or empty text is ignored. Calls off the main thread
 * post the toast to a main-looper handler, so it shows after the call returns.
 */
package com.zs.camera.appearance.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.zs.camera.appearance.app.HRMyApplication

/**
 * 吐司，可在任意线程调用
 */
object ToastUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showShort(message: CharSequence?) = show(message, Toast.LENGTH_SHORT)

    fun showLong(message: CharSequence?) = show(message, Toast.LENGTH_LONG)

    private fun show(message: CharSequence?, duration: Int) {
        if (message.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HRMyApplication.CONTEXT, message, duration).show()
        } else {
            mainHandler.post { Toast.makeText(HRMyApplication.CONTEXT, message, duration).show() }
        }
    }
}
