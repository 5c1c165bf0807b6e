/*
 * Follows the clean tab of the main screen, the finish screen and the deep clean screen to the
 * screens their buttons open. Stored values are seeded first through MmkvUtil, YMmkvUtils and
 * AppState, so the tab's labels can be checked against known numbers. assertOpens() clicks a view,
 * runs what it posted with tick(0) and reads the started intent, then compares the target class
 * and, when a type is given, the file_type extra.
 */
package com.zs.camera.appearance.clean

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.adsdk.base.core.manager.AppState
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.clean.AudioFileActivityFF
import com.zs.camera.appearance.ui.clean.CleanFragmentFF
import com.zs.camera.appearance.ui.clean.ClearOptActivityFF
import com.zs.camera.appearance.ui.clean.ClearRubbishActivityFF
import com.zs.camera.appearance.ui.clean.DeepClearActivityFF
import com.zs.camera.appearance.ui.clean.FinishActivityFF
import com.zs.camera.appearance.ui.clean.InstallPkgActivityFF
import com.zs.camera.appearance.ui.clean.PhoneSpeedActivityFF
import com.zs.camera.appearance.ui.clean.VideoPhotoActivityFF
import com.zs.camera.appearance.ui.clean.WeChatClearActivityFF
import com.zs.camera.appearance.ui.connect.XTSPUtils
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** From the clean tab to every screen behind it. */
class CleanFlowTest : CleanTestBase() {

    /**
     * A missing file_type reads as 0, so any given type other than 0 proves the extra was sent.
     */
    private fun assertOpens(activity: android.app.Activity, viewId: Int, screen: Class<*>, fileType: Int? = null) {
        activity.findViewById<View>(viewId).performClick()
        tick(0)
        val intent = started(activity)
        assertEquals(screen.name, intent.component!!.className)
        if (fileType != null) assertEquals(fileType, intent.getIntExtra("file_type", 0))
    }

    @Test
    fun tabOpensTheFourJobsAndShowsTheirState() {
        // Seeds a score of 88 stamped now, a gauge of 93 and the first-visit flag.
        MmkvUtil.set("clear_opt_score", 88)
        MmkvUtil.set("clear_opt_time", System.currentTimeMillis())
        AppState.getInstance().progress = 93
        YMmkvUtils.set("isFirst3", true)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selects the clean tab; tick(0) lets the switch run.
        host.findViewById<View>(R.id.ll_three).performClick()
        tick(0)
        assertTrue(host.supportFragmentManager.fragments.any { it is CleanFragmentFF && !it.isHidden })

        val junk = host.findViewById<TextView>(R.id.tv_rubbish_size).text.toString()
        // The label is the stored junk size with MB appended, and that size must be positive.
        assertTrue(junk, junk.endsWith("MB") && junk.removeSuffix("MB").toDouble() == AppState.getInstance().getRubbishSize())
        assertTrue(AppState.getInstance().getRubbishSize() > 0)
        // The seeded score 88 appears in the state text.
        assertEquals("已优化，得分88", host.findViewById<TextView>(R.id.tv_opt_state).text.toString())
        assertEquals(93, host.findViewById<ProgressBar>(R.id.pb_speed).progress)
        assertEquals("尚未加速", host.findViewById<TextView>(R.id.tv_speed_state).text.toString())
        assertEquals(1, host.findViewById<FrameLayout>(R.id.fl_g_a).childCount)
        // Showing the tab clears the first-visit flag.
        assertFalse(YMmkvUtils.getBoolean("isFirst3"))

        assertOpens(host, R.id.tv_clean_now, ClearRubbishActivityFF::class.java)
        assertOpens(host, R.id.ll_clear_opt, ClearOptActivityFF::class.java)
        assertOpens(host, R.id.ll_speed, PhoneSpeedActivityFF::class.java)
        assertOpens(host, R.id.ll_wechat, WeChatClearActivityFF::class.java)
    }

    @Test
    fun finishCardsOpenTheCleanersAndTheHandHidesForTheDay() {
        grantStorage()
        val intent = Intent().putExtra("from_statu", 2)
        val finish = Robolectric.buildActivity(FinishActivityFF::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, finish.findViewById<View>(R.id.lottie_hand).visibility)
        // The two cards open the same screen with file_type 3 and 2.
        assertOpens(finish, R.id.ll_dspzq, VideoPhotoActivityFF::class.java, 3)
        assertOpens(finish, R.id.ll_tpzq, VideoPhotoActivityFF::class.java, 2)
        assertOpens(finish, R.id.ll_sdql, DeepClearActivityFF::class.java)
        // After these opens, the finish screen has closed itself.
        assertTrue(finish.isFinishing)

        // A second finish screen with the same intent on the same day shows no hand.
        val again = Robolectric.buildActivity(FinishActivityFF::class.java, intent).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.lottie_hand).visibility)
    }

    @Test
    fun deepCleanScansThenOpensTheCleaners() {
        val deep = Robolectric.buildActivity(DeepClearActivityFF::class.java).setup().get()
        assertTrue(deep.findViewById<TextView>(R.id.tv_av_tot_memory).text.startsWith("已用/共："))
        // Polls for up to 8 s until the scan is done; ll_azb is checked as enabled only after
        // that.
        waitUntil(8000) { deep.findViewById<TextView>(R.id.tv_scan_state).text == "扫描完成" }
        assertTrue(deep.findViewById<View>(R.id.ll_azb).isEnabled)
        assertOpens(deep, R.id.ll_azb, InstallPkgActivityFF::class.java)
        // Opening a cleaner stores today's date under rubbishHand, and the hand on this screen
        // hides at once.
        assertEquals(DateUtil.getTodayTime(), XTSPUtils.getInstance().getString("rubbishHand", ""))
        assertEquals(View.GONE, deep.findViewById<View>(R.id.lottie_hand).visibility)
        // This card opens the same screen with file_type 1.
        assertOpens(deep, R.id.ll_sptp, VideoPhotoActivityFF::class.java, 1)
        assertOpens(deep, R.id.ll_ypwj, AudioFileActivityFF::class.java)
    }
}
