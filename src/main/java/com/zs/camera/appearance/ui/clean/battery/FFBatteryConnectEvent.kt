package com.zs.camera.appearance.ui.clean.battery

/**
 * Fields not set by a constructor keep their defaults: false, 0, 0, 0 and null.
 */
class FFBatteryConnectEvent {

    var isConnected = false
    var conncectType = 0
    var percent = 0
    //电池状态
    var batteryHealth = 0
    //电池温度
    var batteryTem: String? = null

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    constructor() {}
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }
}
