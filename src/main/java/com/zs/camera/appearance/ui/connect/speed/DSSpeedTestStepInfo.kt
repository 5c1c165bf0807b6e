package com.zs.camera.appearance.ui.connect.speed

/**
 * One step of a speed test: type 3 carries the latency in ms, type 5 a download-rate sample in kB/s,
 * type 6 the test's average rate in kB/s when it ends.
 */
class DSSpeedTestStepInfo(private val stepType: Int, private val data: Long) {
    fun getStepType(): Int = stepType

    fun getData(): Long = data
}
