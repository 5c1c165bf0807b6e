package com.zs.camera.appearance.ui.connect.speed.bean

/** The figures of one speed test: latency in ms, the highest and the average rate in kB/s. */
class DSSpeedInfo {
    var netDelay: Int = 0
    var maxSpeed: Long = 0
    var averageSpeed: Long = 0
}
