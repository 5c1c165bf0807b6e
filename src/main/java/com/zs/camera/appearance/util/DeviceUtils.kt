package com.zs.camera.appearance.util

import android.os.Build

object DeviceUtils {
    /** The device's model name, e.g. "Pixel 8". */
    fun getModel(): String = Build.MODEL
}
