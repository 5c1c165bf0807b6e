/*
 * A mutable holder for a charger connection snapshot: a connected flag, plug type, level percent,
 * health code and temperature text. The secondary constructors preset only the flag and the plug
 * type, and every other field keeps its default.
 */
package com.zs.camera.appearance.ui.clean.battery

class FFBatteryConnectEvent {

    var isConnected = false
    var connectType = 0
    var percent = 0
    //电池状态
    var batteryHealth = 0
    //电池温度
    var batteryTem: String? = null

    constructor(isConnected: Boolean, connectType: Int) {
        this.isConnected = isConnected
        this.connectType = connectType
    }

    constructor() {}
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }
}
