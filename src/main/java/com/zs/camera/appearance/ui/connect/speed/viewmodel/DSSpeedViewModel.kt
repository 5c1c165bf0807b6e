package com.zs.camera.appearance.ui.connect.speed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zs.camera.appearance.ui.connect.speed.DSSpeedTestStepInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Measures the network against the speed-test server named by the setting `hr.speed.url` (a system
 * property): the time of a small request (step 3), then a download read for up to [TEST_MS], with a
 * rate sample every [SAMPLE_MS] (step 5) and the average rate at the end (step 6). A failed request
 * ends the test with what was measured.
 */
class DSSpeedViewModel : ViewModel() {
    val speedTestStepInfoMutableLiveData = MutableLiveData<DSSpeedTestStepInfo>()

    private var job: Job? = null

    fun startSpeedTest() {
        job?.cancel()
        // A new test starts empty, so a new observer does not get the last test's result.
        speedTestStepInfoMutableLiveData.value = null
        job = viewModelScope.launch(Dispatchers.IO) {
            val base = System.getProperty("hr.speed.url").orEmpty()
            var received = 0L
            var started = System.currentTimeMillis()
            try {
                val pingStart = System.nanoTime()
                open(base + "ping").inputStream.use { it.readBytes() }
                post(3, (System.nanoTime() - pingStart) / 1_000_000)

                val connection = open(base + "download")
                started = System.currentTimeMillis()
                connection.inputStream.use { input ->
                    val buffer = ByteArray(64 * 1024)
                    var sampleStart = started
                    var sampleBytes = 0L
                    while (isActive && System.currentTimeMillis() - started < TEST_MS) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        received += n
                        sampleBytes += n
                        val now = System.currentTimeMillis()
                        if (now - sampleStart >= SAMPLE_MS) {
                            post(5, kbPerSecond(sampleBytes, now - sampleStart))
                            sampleStart = now
                            sampleBytes = 0
                        }
                    }
                }
                connection.disconnect()
            } catch (e: IOException) {
                // the test ends with what it measured
            }
            if (isActive) post(6, kbPerSecond(received, System.currentTimeMillis() - started))
        }
    }

    fun endSpeedTest() {
        job?.cancel()
    }

    private fun open(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = TIMEOUT_MS
            readTimeout = TIMEOUT_MS
        }

    /** Each step is set on the main thread, so the screen sees every one of them in order. */
    private suspend fun post(stepType: Int, data: Long) = withContext(Dispatchers.Main) {
        speedTestStepInfoMutableLiveData.value = DSSpeedTestStepInfo(stepType, data)
    }

    private fun kbPerSecond(bytes: Long, ms: Long): Long = bytes * 1000 / 1024 / ms.coerceAtLeast(1)

    companion object {
        const val TEST_MS = 3000L
        const val SAMPLE_MS = 250L
        const val TIMEOUT_MS = 5000
    }
}
