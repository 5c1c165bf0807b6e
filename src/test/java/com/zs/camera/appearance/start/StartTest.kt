/*
 * Checks the start path under Robolectric: the splash and its consent dialog, the hand-off to
 * MainActivity, the agreement URLs stored from the backend, and the main screen's tab switching,
 * recreation and back handling. Consent is set and read through consentGiven from AppTestBase. The
 * helpers fetch the latest dialog only if it is an HRAgreementDialog, and wait for the splash to
 * finish before reading the intent it started.
 */
package com.zs.camera.appearance.start

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.permission.core.PermissionRequester
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRFirstTipDialog
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.camera.HRHomeCameraFragment
import com.zs.camera.appearance.ui.clean.CleanFragmentFF
import com.zs.camera.appearance.ui.connect.NewWiFiFragmentDS
import com.zs.camera.appearance.ui.splash.HRAgreementDialog
import com.zs.camera.appearance.ui.splash.SplashActivityZs
import com.zs.camera.appearance.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StartTest : AppTestBase() {

    private fun startSplash() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    /**
     * The as? cast yields null both when no dialog was shown and when the latest one is another
     * class; secondStartSkipsTheDialog relies on this.
     */
    private fun agreementDialog() = ShadowDialog.getLatestDialog() as? HRAgreementDialog

    /** The screen the splash hands on to, once its ad (or its timer) is done. */
    private fun mainIntent(splash: SplashActivityZs): Intent {
        // The helper waits for finishing before reading the queue. Because the return type is
        // non-null, a missing intent fails here rather than later.
        waitUntil { splash.isFinishing }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstStartAsksConsentAndAgreeingReachesMainOnTabOne() {
        val splash = startSplash()
        val dialog = agreementDialog()!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        // Consent is recorded by the agree click itself, before any waiting.
        assertTrue(consentGiven)

        val intent = mainIntent(splash)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The intent the splash started is passed on, so MainActivity gets the same extras a real
        // hand-off would give.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.findViewById<LinearLayout>(R.id.ll_one).isSelected)
        assertTrue(main.supportFragmentManager.fragments.single() is HRHomeCameraFragment)
        // Its first resume shows an interstitial, then the first-run tip.
        advance(100)
        assertTrue(ShadowDialog.getLatestDialog() is HRFirstTipDialog)
    }

    @Test
    fun decliningFinishesTheSplash() {
        val splash = startSplash()
        agreementDialog()!!.findViewById<TextView>(R.id.tv_cancel).performClick()
        // Declining finishes the splash at once, with no waiting, and starts no other activity.
        assertTrue(splash.isFinishing)
        assertFalse(consentGiven)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun secondStartSkipsTheDialog() {
        consentGiven = true
        val splash = startSplash()
        assertNull(agreementDialog())
        assertEquals(MainActivity::class.java.name, mainIntent(splash).component!!.className)
    }

    @Test
    fun agreementUrlsComeFromTheBackendAndAFailedFetchKeepsThem() {
        consentGiven = true
        startSplash()
        // The wait ends once detailed_list_agreement is set; the four keys are then compared with
        // backend.agreements entries 1, 2, 7 and 8.
        waitUntil { MmkvUtil.getString("detailed_list_agreement") != null }
        assertEquals(backend.agreements[1], MmkvUtil.getString("privacy_agreement"))
        assertEquals(backend.agreements[2], MmkvUtil.getString("user_agreement"))
        assertEquals(backend.agreements[7], MmkvUtil.getString("sdk_list_agreement"))
        assertEquals(backend.agreements[8], MmkvUtil.getString("detailed_list_agreement"))

        // Nothing listens on port 1 of this machine, so the next fetch fails.
        System.setProperty("hr.host.2", "http://127.0.0.1:1/")
        startSplash()
        // The sleep lets a second of real time pass before advance runs posted main-thread work.
        // The stored privacy URL must then still be the one from the first fetch.
        Thread.sleep(1000)
        advance(100)
        assertEquals(backend.agreements[1], MmkvUtil.getString("privacy_agreement"))
    }

    @Test
    fun tabsShowEachFragmentOnceAndGreyTheOthers() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val accent = ContextCompat.getColor(main, R.color.colorAccent)
        val grey = ContextCompat.getColor(main, R.color.color_bbbbbb)
        // The click order two, three, one, two revisits tab two, so the run covers showing an
        // already-added fragment again, not only adding one.
        val tabs = listOf(R.id.ll_two to R.id.tv_two, R.id.ll_three to R.id.tv_three, R.id.ll_one to R.id.tv_one, R.id.ll_two to R.id.tv_two)
        for ((tab, label) in tabs) {
            main.findViewById<LinearLayout>(tab).performClick()
            advance(100)
            // After each click, only the clicked tab's label is in colorAccent; the other two are
            // in color_bbbbbb.
            for (other in listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three)) {
                assertEquals(if (other == label) accent else grey, main.findViewById<TextView>(other).currentTextColor)
            }
        }
        // beside the tabs, the headless fragment through which tab 2 asks for location
        val fragments = main.supportFragmentManager.fragments.filter { it !is PermissionRequester.RequestFragment }
        // Four clicks leave three tab fragments, so revisiting tab two reused its fragment. single
        // throws if a class is missing or appears twice.
        assertEquals(3, fragments.size)
        // Only NewWiFiFragmentDS, the last tab shown, is visible; the camera and clean fragments
        // are hidden.
        assertEquals(listOf(false, true, true), listOf(NewWiFiFragmentDS::class, HRHomeCameraFragment::class, CleanFragmentFF::class)
            .map { kind -> fragments.single { kind.isInstance(it) }.isHidden })
        assertTrue(main.findViewById<LinearLayout>(R.id.ll_two).isSelected)
        assertFalse(main.findViewById<LinearLayout>(R.id.ll_one).isSelected)
        // While another tab is selected, tab one's icon comes from R.mipmap.one_gray.
        assertEquals(shadowOf(main.findViewById<ImageView>(R.id.iv_one).drawable).createdFromResId, R.mipmap.one_gray)

        // recreated (rotation, restore): the restored tabs give way to the new home tab alone
        val again = controller.recreate().get()
        advance(100)
        assertEquals(listOf(HRHomeCameraFragment::class.java), again.supportFragmentManager.fragments
            .filter { it !is PermissionRequester.RequestFragment }.map { it.javaClass })
        assertTrue(again.findViewById<LinearLayout>(R.id.ll_one).isSelected)
    }

    @Test
    fun twoBacksWithinTwoSecondsFinishMain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first back only shows a toast and leaves the activity open. A second call right
        // after, with no clock advance between them, finishes it.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
