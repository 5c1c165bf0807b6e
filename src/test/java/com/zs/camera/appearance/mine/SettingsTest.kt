/*
 * Drives the settings screen and the screens it leads to under Robolectric. Each row click is
 * checked against the activity it starts or the dialog it shows, and the feedback, update-check
 * and consent flows are checked against the backend inherited from AppTestBase. Results are read
 * through shadows: nextStartedActivity for navigation, ShadowDialog.getLatestDialog for dialogs
 * and ShadowToast for toasts. Backend feedback counts are taken before acting, so assertions
 * compare a change of one rather than absolute sizes.
 */
package com.zs.camera.appearance.mine

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRDeleteDialog
import com.zs.camera.appearance.dialog.HRDeleteUserDialog
import com.zs.camera.appearance.dialog.HRNewVersionDialog
import com.zs.camera.appearance.ui.mine.HRAboutUsActivity
import com.zs.camera.appearance.ui.mine.HRFeedbackActivity
import com.zs.camera.appearance.ui.mine.HRSettingActivity
import com.zs.camera.appearance.ui.splash.HRAgreementDialog
import com.zs.camera.appearance.ui.splash.SplashActivityZs
import com.zs.camera.appearance.ui.webview.HRWebActivity
import com.zs.camera.appearance.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTestBase() {

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist when get() returns it.
     */
    private fun openSettings() = Robolectric.buildActivity(HRSettingActivity::class.java).setup().get()

    /** Clicks [id] and returns the screen that the app starts once the ad in front closes. */
    private fun clickAndNextScreen(activity: Activity, id: Int): Intent? {
        activity.findViewById<android.view.View>(id).performClick()
        advance(100)
        // nextStartedActivity removes the intent it returns from the shadow's queue, so each call
        // sees only what its own click started, or null when nothing was started.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * All six rows are clicked on one settings instance, and each result is consumed before the
     * next click.
     */
    @Test
    fun eachRowOpensItsScreenOrDialog() {
        val settings = openSettings()
        assertEquals(HRAboutUsActivity::class.java.name, clickAndNextScreen(settings, R.id.rl_about)!!.component!!.className)
        assertEquals(HRFeedbackActivity::class.java.name, clickAndNextScreen(settings, R.id.rl_fb)!!.component!!.className)
        // Each web row is paired with the key its page URL is stored under; a distinct value per
        // key shows which key each row reads.
        val pages = mapOf(R.id.rl_ys to "privacy_agreement", R.id.rl_xy to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        for ((row, key) in pages) {
            // The stored value ends in the key itself, so a row reading the wrong key produces a
            // different EXTRA_URL and fails the comparison.
            MmkvUtil.set(key, "http://pages.example/$key")
            val web = clickAndNextScreen(settings, row)!!
            assertEquals(HRWebActivity::class.java.name, web.component!!.className)
            assertEquals("http://pages.example/$key", web.getStringExtra(HRWebActivity.EXTRA_URL))
        }
        // The delete rows start no activity, so the returned intent is ignored and the latest
        // dialog shows what the click opened.
        clickAndNextScreen(settings, R.id.rl_delete)
        assertTrue(ShadowDialog.getLatestDialog() is HRDeleteDialog)
        clickAndNextScreen(settings, R.id.rl_delete_user)
        assertTrue(ShadowDialog.getLatestDialog() is HRDeleteUserDialog)
    }

    @Test
    fun feedbackReachesTheBackend() {
        val before = backend.feedbacks.size
        val activity = Robolectric.buildActivity(HRFeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("拍照后图片太暗")
        activity.findViewById<EditText>(R.id.et_contact).setText("13800000000")
        activity.findViewById<android.view.View>(R.id.tv_submit).performClick()
        // The test waits for the activity to finish before reading the backend's recorded
        // feedbacks.
        waitUntil { activity.isFinishing }
        assertEquals(before + 1, backend.feedbacks.size)
        // last() is the entry this submit added; its content and contact fields must carry the two
        // typed texts unchanged.
        assertEquals("拍照后图片太暗", backend.feedbacks.last().get("content").asString)
        assertEquals("13800000000", backend.feedbacks.last().get("contact").asString)
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        val before = backend.feedbacks.size
        val activity = Robolectric.buildActivity(HRFeedbackActivity::class.java).setup().get()
        // Both fields are left empty, so this click must be refused before anything is sent.
        activity.findViewById<android.view.View>(R.id.tv_submit).performClick()
        advance(100)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // An unchanged count and an open screen distinguish a refused submit from a sent one.
        assertEquals(before, backend.feedbacks.size)
        assertFalse(activity.isFinishing)
    }

    /**
     * Replaces the version_message_info config with a JSON offer in which only versionId varies
     * between calls; mustUpdate is false in every offer.
     */
    private fun offerVersion(versionId: String) {
        backend.configs["version_message_info"] =
            """{"versionId":"$versionId","versionBody":"修复问题","downloadUrl":"http://download.page/app.apk","mustUpdate":false}"""
    }

    @Test
    fun updateCheckShowsNewerVersionAndToastsTheSameOne() {
        // The installed version is 1.0.0; an offer with one more segment is newer.
        offerVersion("1.0.0.1")
        val settings = openSettings()
        settings.findViewById<android.view.View>(R.id.rl_update).performClick()
        // The test waits for the dialog instead of asserting at once, so the check may complete
        // after the click returns.
        waitUntil { ShadowDialog.getLatestDialog() is HRNewVersionDialog }

        offerVersion("1.0.0")
        val again = openSettings()
        // Clearing earlier toasts means the wait below can match only a toast produced by this
        // second click.
        ShadowToast.reset()
        again.findViewById<android.view.View>(R.id.rl_update).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
    }

    /**
     * Presses the dialog's tv_sure button, then advances 100 ms so the click's follow-up work can
     * run.
     */
    private fun confirm(dialog: android.app.Dialog) {
        dialog.findViewById<android.view.View>(R.id.tv_sure).performClick()
        advance(100)
    }

    @Test
    fun revokingConsentClearsItClosesTheAppAndTheNextStartAsksAgain() {
        // Consent starts granted, so that revoking it has something to clear.
        consentGiven = true
        val settings = openSettings()
        settings.findViewById<android.view.View>(R.id.rl_delete_user).performClick()
        advance(100)
        confirm(ShadowDialog.getLatestDialog() as HRDeleteUserDialog)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The advance of 3000 ms covers the delayed exit announced by the toast; only after it are
        // consent and finishing checked.
        advance(3000)
        assertFalse(consentGiven)
        assertTrue(settings.isFinishing)

        // A fresh splash after revocation must show the agreement dialog again, as on a first run.
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        assertTrue((ShadowDialog.getLatestDialog() as HRAgreementDialog).isShowing)
    }

    @Test
    fun cancellingTheAccountTakesTwoConfirmations() {
        consentGiven = true
        val settings = openSettings()
        settings.findViewById<android.view.View>(R.id.rl_delete).performClick()
        advance(100)
        val first = ShadowDialog.getLatestDialog() as HRDeleteDialog
        confirm(first)
        val second = ShadowDialog.getLatestDialog() as HRDeleteDialog
        // The !== comparison checks identity, so the first dialog still showing cannot pass as the
        // second.
        assertTrue(second !== first && second.isShowing)
        advance(3000)
        assertTrue(consentGiven)
        confirm(second)
        advance(3000)
        assertFalse(consentGiven)
        assertTrue(settings.isFinishing)
    }
}
