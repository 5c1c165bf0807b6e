package com.zs.camera.appearance.ui.clean.utils

object DSArithUtil {
    @JvmStatic
    fun div(v1: Double, v2: Double): Double = v1 / v2
}
