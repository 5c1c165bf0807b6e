package com.zs.camera.appearance.camera

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.util.FileUtils
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The camera screens on a device with its gallery (Robolectric's media provider) and permissions granted,
 * in Robolectric's default graphics: Canvas draws no pixels, while sizes, files and set pixels are real. Button throttles (RxUtils.doubleClick) run on a clock the tests move.
 */
abstract class CameraTestBase : AppTestBase() {
    val app get() = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()

    @Before
    fun device() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        RxJavaHooks.setOnComputationScheduler { clock }
    }

    @After
    fun resetHooks() = RxJavaHooks.reset()

    /** Taps a throttled button, lets what it posts run, then lets its throttle pass. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
    }

    /** Pictures in the app's album folder. */
    fun album(): List<File> = FileUtils.albumDir(app).listFiles()!!.filter { it.isFile }

    /** A JPEG of [w]×[h] px, added to the gallery (Pictures/). */
    fun picture(w: Int, h: Int): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "src.jpg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures")
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return app.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use { it.moveToFirst(); File(it.getString(0)) }
    }

    fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 24 }
}
