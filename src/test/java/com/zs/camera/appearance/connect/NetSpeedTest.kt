/*
 * Covers the speed test, its saved history and the security check. The speed page measures against
 * SpeedServer, a stub that the companion starts on first use and that each test publishes through
 * a system property. The first test runs two measurements on one page and checks what
 * NetSpeedHistoryUtils stores and which screens start. The second pushes the history past its cap
 * and clears it. The third swaps the computation scheduler for a TestScheduler so that the timed
 * check can be skipped through.
 */
package com.zs.camera.appearance.connect

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.adsdk.base.core.manager.AppState
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedActivityDS
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedBean
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedFinishDSActivity
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedHistoryDSActivity
import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedHistoryUtils
import com.zs.camera.appearance.ui.connect.netspeed.SafeSpeedActivityDS
import com.zs.camera.appearance.ui.connect.speed.viewmodel.DSSpeedViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.SpeedServer
import java.util.concurrent.TimeUnit

class NetSpeedTest : AppTestBase() {
    @Before
    fun pointAtSpeedServer() {
        // Reading speedServer here starts the stub on first access, and its address goes into
        // hr.speed.url before any screen is built.
        System.setProperty("hr.speed.url", speedServer.url)
    }

    @Test
    fun aSpeedTestAgainstTheServerIsRecordedAndLeadsToTheSecurityCheck() {
        // Home is both the joined network and the saved name, so the record's wifiName must be
        // Home. The speed is reset to 0 so that the later "> 0" check proves a fresh measurement.
        WifiEnv.connectedTo("Home")
        AppState.getInstance().saveWifiName("Home")
        AppState.getInstance().setSpeed(0f)
        val page = Robolectric.buildActivity(NetSpeedActivityDS::class.java).setup().get()
        // Taps start and polls, moving 100 ms per pass, until the page has started an activity.
        // Taking that intent with nextStartedActivity clears it, so the next call waits for a new
        // one.
        fun measure(): Intent {
            page.findViewById<View>(R.id.tv_start).performClick()
            waitUntil(15000) {
                advance(100)
                shadowOf(page).peekNextStartedActivity() != null
            }
            return shadowOf(page).nextStartedActivity
        }
        val result = measure()
        assertEquals(NetSpeedFinishDSActivity::class.java.name, result.component?.className)
        // single() demands exactly one record after the first run.
        val record = NetSpeedHistoryUtils.getHistoryList().single()
        assertEquals("Home", record.wifiName)
        // the recorded download rate is the last one measured from the server (step 5), not the
        // placeholder count the screen animates meanwhile
        assertTrue(AppState.getInstance().getSpeed() > 0)
        assertEquals(AppState.getInstance().getSpeed(), record.downSpeed.toFloat())
        assertEquals("开始测速", page.findViewById<TextView>(R.id.tv_start).text.toString())

        // a second test on the same page saves one record of its own measurement, once its download is over
        measure()
        val second = AppState.getInstance().getSpeed()
        // Waits DSSpeedViewModel.TEST_MS of wall-clock time and then runs 1000 ms of posted work,
        // so the second run's download is over before the history is read.
        Thread.sleep(DSSpeedViewModel.TEST_MS)
        advance(1000)
        // The history is newest first, so the second run's speed comes ahead of the first record.
        assertEquals(listOf(second, record.downSpeed.toFloat()), NetSpeedHistoryUtils.getHistoryList().map { it.downSpeed.toFloat() })
        // measure already took the second run's started screen; nothing further may start while
        // its download finishes.
        assertNull(shadowOf(page).nextStartedActivity)

        // The finish screen is built with the first run's intent and must show that record's
        // download speed.
        val finish = Robolectric.buildActivity(NetSpeedFinishDSActivity::class.java, result).setup().get()
        assertEquals(record.downSpeed, finish.findViewById<TextView>(R.id.tv_up_speed).text.toString())
        finish.findViewById<View>(R.id.tv_to_safe).performClick()
        assertEquals(SafeSpeedActivityDS::class.java.name, shadowOf(finish).nextStartedActivity.component?.className)
    }

    @Test
    fun historyKeepsTheNewestTwentyAndClearingEmptiesIt() {
        // 21 records are written with createTime "0" through "20". The newest, "20", must come
        // first, and only 20 rows remain, so "0" is dropped.
        repeat(21) { i -> NetSpeedHistoryUtils.addNetSpeed(NetSpeedBean().apply { createTime = "$i" }) }
        assertEquals("20", NetSpeedHistoryUtils.getHistoryList().first().createTime)
        val page = Robolectric.buildActivity(NetSpeedHistoryDSActivity::class.java).setup().get()
        assertEquals(20, page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        page.findViewById<View>(R.id.iv_delete).performClick()
        // advance(0) lets the confirm dialog show before its button is tapped.
        advance(0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(NetSpeedHistoryUtils.getHistoryList().isEmpty())
        assertEquals(View.GONE, page.findViewById<ImageView>(R.id.iv_delete).visibility)
    }

    @Test
    fun theSecurityCheckMarksEachRowSafeAndEndsWithCheckAgain() {
        // A local TestScheduler is used, and the finally block resets RxJavaPlugins even when an
        // assertion fails.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val page = Robolectric.buildActivity(SafeSpeedActivityDS::class.java).setup().get()
            val start = page.findViewById<TextView>(R.id.tv_start)
            start.performClick()
            advance(0)
            assertEquals("检测中", start.text.toString())
            // Seven seconds of virtual time must carry the check from "检测中" to its end, where each
            // of the three rows reads "安全".
            clock.advanceTimeBy(7, TimeUnit.SECONDS)
            advance(0)
            assertEquals("再次检测", start.text.toString())
            for (row in listOf(R.id.tv_progress_name_1, R.id.tv_progress_name_2, R.id.tv_progress_name_3)) {
                assertEquals("安全", page.findViewById<TextView>(row).text.toString())
            }
        } finally {
            RxJavaPlugins.reset()
        }
    }

    companion object {
        /**
         * by lazy starts the stub once, on first access, and it is shared by every test that reads
         * it.
         */
        val speedServer: SpeedServer by lazy { SpeedServer().also { it.start() } }
    }
}
