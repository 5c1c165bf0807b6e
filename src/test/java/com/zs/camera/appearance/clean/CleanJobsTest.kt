/*
 * Runs each clean job screen on the tick() clock to its end, then checks what it stores and which
 * finish screen it starts. finishTitle() builds FinishActivityFF from the started intent and
 * returns its title, so each job is told apart by that text. Confirmations go through clickSure()
 * on the latest dialog, so it must follow the step that opens one.
 */
package com.zs.camera.appearance.clean

import android.content.Intent
import android.widget.TextView
import com.adsdk.base.core.manager.AppState
import com.talrevo.base.ybuts.SPUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.clean.ClearOptActivityFF
import com.zs.camera.appearance.ui.clean.ClearRubbishActivityFF
import com.zs.camera.appearance.ui.clean.FinishActivityFF
import com.zs.camera.appearance.ui.clean.PhoneSpeedActivityFF
import com.zs.camera.appearance.ui.clean.WeChatAnimActivityFF
import com.zs.camera.appearance.ui.clean.WeChatClearActivityFF
import com.zs.camera.appearance.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Each of the four jobs of the clean tab runs to the finish screen with its title. */
class CleanJobsTest : CleanTestBase() {

    /**
     * Fails unless the intent targets the finish screen.
     */
    private fun finishTitle(intent: Intent): String {
        assertEquals(FinishActivityFF::class.java.name, intent.component!!.className)
        val finish = Robolectric.buildActivity(FinishActivityFF::class.java, intent).setup().get()
        return finish.findViewById<TextView>(R.id.tv_common_title).text.toString()
    }

    private fun clickSure() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_sure).performClick()

    @Test
    fun optimisationSavesScoreAndFinishes() {
        val opt = Robolectric.buildActivity(ClearOptActivityFF::class.java).setup().get()
        // Six seconds run the whole optimisation.
        tick(6000)
        val score = MmkvUtil.getInt("clear_opt_score")
        // The score varies from run to run; it must fall in 74..106 and match both the store and
        // the label.
        assertTrue(score in 74..106)
        assertEquals(score.toString(), opt.findViewById<TextView>(R.id.tv_opt_score).text.toString())
        // The stored time must be recent, within one minute.
        assertTrue(System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") < 60_000)
        assertEquals("手机优化完成", finishTitle(started(opt)))
        assertTrue(opt.isFinishing)
    }

    @Test
    fun junkCleanCountsToTheSizeThenCleans() {
        AppState.getInstance().setRubbishSize(512.0)
        val junk = Robolectric.buildActivity(ClearRubbishActivityFF::class.java).setup().get()
        val stop = junk.findViewById<TextView>(R.id.tv_stop)
        // After 8 s and then 2 s more, the button offers cleaning and the size shows 512.0 with
        // two decimals.
        tick(8000)
        tick(2000)
        assertEquals("放心清理", stop.text.toString())
        assertEquals("512.00MB", junk.findViewById<TextView>(R.id.tv_rubbish_size).text.toString())
        stop.performClick()
        tick(0)
        // The confirmation names the same size.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.contains("512.00MB"))
        clickSure()
        assertEquals("清理中", stop.text.toString())
        tick(6000)
        // Cleaning resets the stored junk size to zero.
        assertEquals(0.0, AppState.getInstance().getRubbishSize(), 0.0)
        assertEquals("清理垃圾完成", finishTitle(started(junk)))
    }

    @Test
    fun speedUpLowersTheGaugeAndFinishes() {
        val speed = Robolectric.buildActivity(PhoneSpeedActivityFF::class.java).setup().get()
        tick(4000)
        // The gauge settles between 89 and 97, and the time of the speed-up is stored.
        assertTrue(AppState.getInstance().progress in 89..97)
        assertTrue(MmkvUtil.getLong("speed_time") > 0)
        assertEquals("手机加速完成", finishTitle(started(speed)))
    }

    @Test
    fun weChatCleanAgreedRunsTheAnimationToTheFinish() {
        val wx = Robolectric.buildActivity(WeChatClearActivityFF::class.java).setup().get()
        tick(3000)
        val total = wx.findViewById<TextView>(R.id.tv_total_cache).text.toString()
        // The scanned total, with an M suffix, lies between 40 and 60.
        assertTrue(total, total.removeSuffix("M").toDouble() in 40.0..60.0)
        // Agreeing stores wx_time and opens the animation screen, which starts the finish screen
        // after 3 s.
        clickSure()
        assertTrue(SPUtils.getInstance().getLong("wx_time") > 0)
        val animIntent = started(wx)
        assertEquals(WeChatAnimActivityFF::class.java.name, animIntent.component!!.className)
        val anim = Robolectric.buildActivity(WeChatAnimActivityFF::class.java, animIntent).setup().get()
        tick(3000)
        assertEquals("微信专清完成", finishTitle(started(anim)))
    }

    @Test
    fun weChatCleanWithinFiveMinutesGoesStraightToTheFinish() {
        // A clean one minute ago is within five minutes, so the screen skips the scan, starts the
        // finish screen and closes.
        SPUtils.getInstance().put("wx_time", System.currentTimeMillis() - 60_000)
        val wx = Robolectric.buildActivity(WeChatClearActivityFF::class.java).setup().get()
        assertEquals("微信专清完成", finishTitle(started(wx)))
        assertTrue(wx.isFinishing)
    }
}
