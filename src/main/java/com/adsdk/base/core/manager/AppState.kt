/*
 * Keeps in-memory values in one shared instance held by the companion: a cleanup size in MB, a
 * 0–100 gauge, a Wi-Fi name that starts as a placeholder, and a speed. Nothing persists these
 * values or clamps progress.
 */
package com.adsdk.base.core.manager

/**
 * 进程内状态：垃圾大小（MB）、加速仪表、当前 Wi-Fi 名称与测得网速
 */
class AppState private constructor() {
    private var rubbishSize = 0.0
    private var wifiName: String? = "未知"
    private var speed = 0f

    var progress = 0
    val max = 100

    fun getRubbishSize(): Double = rubbishSize

    fun setRubbishSize(size: Double) {
        rubbishSize = size
    }

    fun saveWifiName(name: String?) {
        wifiName = name
    }

    fun getWifiName(): String? = wifiName

    fun setSpeed(value: Float) {
        speed = value
    }

    fun getSpeed(): Float = speed

    companion object {
        private val INSTANCE = AppState()

        @JvmStatic
        fun getInstance(): AppState = INSTANCE
    }
}
