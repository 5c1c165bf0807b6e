/*
 * Mutable holder with no behaviour; the string fields start as null and the integer fields start
 * at 0.
 */
package com.zs.camera.appearance.ui.clean.battery

/**
 * 电池状态：电压、温度、充电状态、电量与健康度
 */
class FFBatteryChangeEvent {
    var batteryVoltage: String? = null
    var batteryTem: String? = null
    var status = 0
    var percent = 0
    var batteryPercent: String? = null
    var batteryHealth = 0
}
