package com.zs.camera.appearance

import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import com.qw.soul.permission.InitProvider
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import u304eu304du304bu304du304bu304cu304au304du304e.u304cu304eu304au304cu304cu304au304cu304cu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a.u304du304du304eu304bu304au304eu304a
import java.time.Duration

/**
 * Runs each test in the app as Robolectric starts it (HRMyApplication from the manifest, and its provider), with the
 * backend stand-in serving on this machine and the app pointed at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    @Before
    fun pointAtBackend() {
        System.setProperty("hr.host.2", backend.url)
    }

    /** Android starts the manifest's providers with the process, before any activity. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitProvider::class.java)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until [condition] holds, letting background work finish meanwhile. */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Moves the main looper's clock on by [ms], running what falls due. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The user's consent to the agreements, as the splash reads it and the settings reset clears it. */
    var consentGiven: Boolean
        get() = u304du304du304eu304bu304au304eu304a.ききぎかおぎお.ききぎかおぎお()
        set(value) = u304du304du304eu304bu304au304eu304a.ききぎかおぎお.おおぎお(value)

    companion object {
        val backend: BackendServer by lazy { BackendServer().seedAgreements().also { it.start() } }
    }
}
