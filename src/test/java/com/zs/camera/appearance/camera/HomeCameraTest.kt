/*
 * Checks the camera tab of the main screen: capture into the album folder, lens switching, the
 * ratio cycle, five-shot bursts, asking again when the camera is refused, and the intents each
 * button starts. tab1() builds MainActivity and stores its activity and single fragment in fields
 * that every helper reads, so each test must call it first. shoot() presses the shutter and waits
 * for a new savedUri and a shown image, while shots() lists the folder of the last saved photo.
 * Started intents are read off the activity's shadow one at a time.
 */
package com.zs.camera.appearance.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.camera.HRChoosePictureActivity
import com.zs.camera.appearance.ui.camera.HRHomeCameraFragment
import com.zs.camera.appearance.ui.camera.HRImgEnhanceActivity
import com.zs.camera.appearance.ui.camera.HRResultCameraActivity
import com.zs.camera.appearance.ui.crop.HRCropBaseActivity
import com.zs.camera.appearance.ui.huoshan.camera.HRSelectPictureBaseVMActivity
import com.zs.camera.appearance.ui.mine.HRSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class HomeCameraTest : CameraTestBase() {
    /**
     * Set by tab1(); reading either before that throws, as for any unset lateinit.
     */
    private lateinit var activity: Activity
    private lateinit var tab: HRHomeCameraFragment

    /** The app's tab host, on tab 1. */
    private fun tab1(): HRHomeCameraFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        advance(100)
        activity = main
        // single() fails unless the host holds exactly one fragment, the camera tab.
        tab = main.supportFragmentManager.fragments.single() as HRHomeCameraFragment
        return tab
    }

    private fun <T : View> find(id: Int): T = tab.requireView().findViewById(id)

    /** The photos in the gallery folder the last one went to. */
    private fun shots() = tab.savedUri?.let { File(it.path!!).parentFile!!.listFiles()!!.toList() } ?: emptyList()

    /** What the preview shows: Robolectric's default graphics keep a frame's draw calls (the lens's colour) as its description. */
    private fun preview() = shadowOf((find<PreviewView>(R.id.home_camera_previewView).background as BitmapDrawable).bitmap).description

    /**
     * Remembers the previous uri so an older photo cannot satisfy the wait.
     */
    private fun shoot(): File {
        val before = tab.savedUri
        tap(find(R.id.home_camera_take_picture))
        waitUntil { tab.savedUri != before && find<ImageView>(R.id.home_camera_image_show).drawable != null }
        return File(tab.savedUri!!.path!!)
    }

    @Test
    fun captureSavesAPictureToTheGalleryAndShowsIt() {
        tab1()
        val photo = shoot()
        // Only the new photo is in the folder.
        assertEquals(listOf(photo), shots())
        assertTrue(photo.path.endsWith("/DCIM/" + app.getString(R.string.app_name) + "/" + photo.name))
        val bitmap = BitmapFactory.decodeFile(photo.path)
        // The saved JPEG has the full camera size, not the size of the preview.
        assertEquals(tab.cameraSize.width, bitmap.width)
        assertEquals(tab.cameraSize.height, bitmap.height)
        assertEquals(View.INVISIBLE, find<PreviewView>(R.id.home_camera_previewView).visibility)
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())

        // The preview frame records the colour it was drawn with, and after the switch it records
        // a different one, showing the switch reached the camera.
        assertTrue(preview().contains("draw color " + Color.rgb(52, 104, 160)))
        tap(find(R.id.home_camera_switch))
        assertTrue(preview().contains("draw color " + Color.rgb(196, 118, 64)))
        shoot()
        // The second lens saves into the same folder.
        assertEquals(2, shots().size)
    }

    @Test
    fun withTheCameraRefusedTheShutterAsksForItInsteadOfSaving() {
        // Denied before the tab opens, so its first request fails.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        tab1()
        val ask = shadowOf(activity).lastRequestedPermission
        // Answers the tab's request as if the user refused it.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Closes the dialog the refusal brings up so that the shutter can be tapped.
        ShadowDialog.getLatestDialog().dismiss()
        tap(find(R.id.home_camera_take_picture))
        assertNull(tab.savedUri)
        assertNotEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        val again = shadowOf(activity).lastRequestedPermission
        // A new request object shows the shutter asked again, and only for the camera.
        assertNotSame(ask, again)
        assertEquals(listOf(Manifest.permission.CAMERA), again.requestedPermissions.toList())
    }

    @Test
    fun ratioCyclesThreeFourOneOneNineSixteenFull() {
        tab1()
        val label = find<TextView>(R.id.home_camera_image_proportion)
        val w = tab.screenWidth
        // Each tap moves to the next ratio; four taps visit every ratio and end on the one the tab
        // started with.
        val seen = (1..4).map {
            tap(label)
            Triple(label.text.toString(), tab.cameraSize.height, find<PreviewView>(R.id.home_camera_previewView).layoutParams.height)
        }
        // For a 1080 px wide screen these are 1080, 1920, the screen height and 1440, and both the
        // camera height and the preview height must equal each one.
        val heights = listOf(w, (16f / 9 * w).toInt(), tab.screenHeight, (4f / 3 * w).toInt())
        assertEquals(listOf("1:1", "9:16", "full", "3:4").zip(heights).map { Triple(it.first, it.second, it.second) }, seen)
    }

    @Test
    fun burstOfFiveSavesFiveAfterTheCountdown() {
        tab1()
        val tip = find<TextView>(R.id.home_camera_tip_continuous_model)
        // Switches the shutter to the five-shot mode named in the tip.
        tap(find(R.id.home_camera_image_continuous))
        assertEquals("5张连拍模式", tip.text.toString())
        tap(find(R.id.home_camera_take_picture))
        // One second into the countdown, the tip shows a number in place of the mode.
        advance(1000)
        assertEquals("2", tip.text.toString())
        // Polls in 250 ms steps for up to 20 s until all five shots exist and the tip shows the
        // mode again.
        waitUntil(20000) { advance(250); shots().size == 5 && tip.text.toString() == "5张连拍模式" }
        assertEquals(5, shots().map { BitmapFactory.decodeFile(it.path).width }.count { it == tab.cameraSize.width })
        // The cache/camera folder is left empty.
        assertTrue(File(app.cacheDir, "camera").listFiles()!!.isEmpty())
    }

    @Test
    fun eachScreenOpensFromTab1WithTheLastPhoto() {
        tab1()
        // Before any photo exists, crop is refused with a toast and nothing starts.
        tap(find(R.id.home_camera_image_Cropping))
        assertEquals("请先拍一张照片", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val photo = shoot().path
        tap(find(R.id.home_camera_setting))
        assertEquals(HRSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Taps a button and takes the intent it started; each read removes that intent, so the
        // next call sees the next one.
        fun open(id: Int): Intent {
            tap(find(id))
            return shadowOf(activity).nextStartedActivity
        }
        val crop = open(R.id.home_camera_image_Cropping)
        // Crop type 1 with the last photo's path.
        assertEquals(listOf(HRCropBaseActivity::class.java.name, 1, photo), listOf(crop.component!!.className, crop.getIntExtra("crop_type", 0), crop.getStringExtra("imageUri")))
        val result = open(R.id.home_camera_image_show)
        assertEquals(listOf(HRResultCameraActivity::class.java.name, photo), listOf(result.component!!.className, result.getStringExtra("savePath")))
        val enhance = open(R.id.home_camera_enhance)
        assertEquals(listOf(HRImgEnhanceActivity::class.java.name, photo), listOf(enhance.component!!.className, enhance.getStringExtra("firstImage")))
        // The enhance intent also names a second album file with the photo's size under a new
        // path.
        val enhanced = File(enhance.getStringExtra("savePath")!!)
        assertEquals(listOf(true, tab.cameraSize.width, tab.cameraSize.height),
            BitmapFactory.decodeFile(enhanced.path).let { listOf(enhanced in album(), it.width, it.height) })
        assertNotEquals(photo, enhanced.path)
        // The three buttons open the same picker and differ only by type 12, 13 and 14.
        for ((id, type) in listOf(R.id.home_camera_ai to 12, R.id.home_camera_ai_hair to 13, R.id.home_camera_ai_video to 14)) {
            val picker = open(id)
            assertEquals(listOf(HRSelectPictureBaseVMActivity::class.java.name, type), listOf(picker.component!!.className, picker.getIntExtra("type", 0)))
        }

        // Jigsaw mode hides the preview area, and the shutter then opens the picker instead of
        // taking a photo.
        tap(find(R.id.home_camera_image_jigsaw))
        assertEquals(View.GONE, find<View>(R.id.home_camera_preview_all).visibility)
        assertEquals(HRChoosePictureActivity::class.java.name, open(R.id.home_camera_take_picture).component!!.className)
        // Crop type 9 is the nine-grid crop checked in CameraScreensTest.
        val crop9 = open(R.id.home_camera_image_palaces)
        assertEquals(listOf(HRCropBaseActivity::class.java.name, 9), listOf(crop9.component!!.className, crop9.getIntExtra("crop_type", 0)))
    }
}
