/*
 * Runs as one Robolectric test. It starts three local servers and publishes their URLs as the
 * hr.host.2, hr.ai.host and hr.speed.url system properties. It also grants permissions and sets
 * empty Wi-Fi scan results before any activity is built. Time moves only through idle, which
 * sleeps 50 ms of real time and then runs the main looper forward. Each screenshot draws the
 * activity's decor view into a bitmap, dims it and centres a dialog on top when one is passed,
 * then writes a PNG.
 */
package com.zs.camera.appearance

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.qw.soul.permission.InitProvider
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.splash.HRAgreementDialog
import com.zs.camera.appearance.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.BackendServer
import stubserver.SpeedServer
import stubserver.ImageAiServer
import java.io.File
import java.time.Duration

/**
 * Starts the app the way Android does (HRMyApplication, then the launcher activity) under Robolectric,
 * with the stand-in servers on this machine; answers the consent dialog on a first run, goes on to
 * MainActivity and its tabs, and saves a picture of each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * The directory comes from the screens.dir property, falling back to target/screens relative
     * to the working directory; absoluteFile fixes the path when the test class is constructed.
     */
    private val out = File(System.getProperty("screens.dir", "target/screens")).absoluteFile

    @Test
    fun start() {
        val backend = BackendServer().seedAgreements().also { it.start() }
        // All three server properties are set before InitProvider and the splash are started
        // below.
        System.setProperty("hr.host.2", backend.url)
        val imageAi = ImageAiServer().also { it.start() }
        System.setProperty("hr.ai.host", imageAi.url)
        // The download URL is built from backend.url, so a download request would also go to the
        // local backend.
        backend.configs["version_message_info"] =
            """{"versionId":"1.0.0","versionBody":"","downloadUrl":"${backend.url}app.apk","mustUpdate":false}"""
        val speed = SpeedServer().also { it.start() }
        System.setProperty("hr.speed.url", speed.url)

        // The user allows what the screens ask for: camera, storage and location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The host's Wi-Fi radio has found no networks yet (Robolectric answers null until told).
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(emptyList())
        // This must run before the splash, so SoulPermission is already tracking the top activity
        // when a screen asks for permissions.
        Robolectric.setupContentProvider(InitProvider::class.java) // the manifest's provider, started with the process
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        idle(500)
        // On a run without a consent dialog the cast gives null. That null then skips both the
        // dialog overlay in the screenshot and the agree click.
        val consent = ShadowDialog.getLatestDialog() as? HRAgreementDialog
        shot("1-splash", splash, consent)
        consent?.findViewById<TextView>(R.id.tv_agree)?.performClick()
        // Idles in 100 ms steps, with no cap, until the splash is finishing.
        while (!splash.isFinishing) idle(100)

        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(1000)
        // A dialog is overlaid only while it is still showing; otherwise takeIf gives null and the
        // shot shows the activity alone.
        shot("2-main-camera", main, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
        // Dismissing the dialog keeps it out of the tab screenshots, which pass null for the
        // dialog.
        ShadowDialog.getLatestDialog()?.dismiss()
        listOf(R.id.ll_two to "3-main-wifi", R.id.ll_three to "4-main-clean").forEach { (tab, name) ->
            main.findViewById<View>(tab).performClick()
            idle(1000)
            shot(name, main, null)
        }
        backend.stop()
        speed.stop()
        imageAi.stop()
    }

    private fun idle(ms: Long) {
        // The real 50 ms sleep gives server threads time to answer before the looper clock moves
        // ms forward and runs the tasks that come due.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun shot(name: String, activity: Activity, dialog: Dialog?) {
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either dimension
        // is zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            canvas.save()
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
            // restore undoes the translate, so save and restore bracket only the dialog draw.
            canvas.restore()
        }
        out.mkdirs()
        val file = File(out, "$name.png")
        // PNG ignores the quality argument of 100, and use closes the stream even if compress
        // throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }
}
