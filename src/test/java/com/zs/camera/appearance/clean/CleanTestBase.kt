package com.zs.camera.appearance.clean

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import com.zs.camera.appearance.AppTestBase
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** The clean screens' timed steps run on a clock that the test moves. */
abstract class CleanTestBase : AppTestBase() {
    val clock = TestScheduler()

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetRx() {
        RxJavaPlugins.reset()
    }

    /** Moves the timed steps and the main looper on by [ms]. */
    fun tick(ms: Long) {
        clock.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        advance(ms)
    }

    protected fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Files of [bytes] bytes each under shared storage, in folder [dir]. */
    fun makeFiles(dir: String, vararg names: String, bytes: Int = 2048): List<File> {
        val folder = File(Environment.getExternalStorageDirectory(), dir).apply { mkdirs() }
        return names.map { File(folder, it).apply { writeBytes(ByteArray(bytes)) } }
    }
}
