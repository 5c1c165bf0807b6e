/*
 * Each test opens an image-AI activity with an imageUri path and type 12, clicks its controls and
 * checks the result, with the app pointed at the ImageAiServer through hr.ai.host. Photos are
 * JPEGs generated into the cache, and waitUntil drives the main looper while background calls
 * finish. Saved output is checked as a DCIM album file, a templates entry or the final toast. The
 * last test starts from the picker instead and checks the activity it launches.
 */
package com.zs.camera.appearance.ai

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.huoshan.camera.HRSelectPictureBaseVMActivity
import com.zs.camera.appearance.ui.huoshan.dialog.HRRXMHFailDialog
import com.zs.camera.appearance.ui.huoshan.page.HRBbfxActivity
import com.zs.camera.appearance.ui.huoshan.page.HRHSRxmhPictureHcActivity
import com.zs.camera.appearance.ui.huoshan.page.HRHzpActivity
import com.zs.camera.appearance.ui.huoshan.view.CustomerVideoView
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.SharedPreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ImageAiServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The image-AI pages against the image-AI stand-in, each started as the picker starts it. */
class ImageAiTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtImageAi() {
        // Set in @Before, so it is in place before any page opens.
        System.setProperty("hr.ai.host", ai.url)
        // Storage permissions are granted up front, so the pages and the picker find them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** A JPEG photo: red left half, blue right half. */
    private fun photo(size: Int = 160): String {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // With size 160, columns 0–79 take the first colour and columns 80–159 the second.
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, if (x < size / 2) 0xD03020 else 0x2040D0)
        // nanoTime keeps file names distinct between calls.
        val file = File(app.cacheDir, "photo_${System.nanoTime()}.jpg")
        ImageIO.write(image, "jpg", file)
        return file.path
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(page: Class<T>, path: String): T =
        Robolectric.buildActivity(page, Intent(app, page).putExtra("imageUri", path).putExtra("type", 12)).setup().get()

    /**
     * listFiles gives null for a missing folder, which becomes an empty list.
     */
    private fun albumFiles(suffix: String) = FileUtils.albumDir(app).listFiles().orEmpty().filter { it.name.endsWith(suffix) }

    @Test
    fun comicPageShowsAndSavesAStyleComputedFromThePhoto() {
        val page = open(HRHSRxmhPictureHcActivity::class.java, photo())
        page.findViewById<View>(R.id.rl_rmf).performClick()
        waitUntil { page.bitmap1 != null }
        // The styled bitmap keeps the 160 px width of the photo.
        assertEquals(160, page.bitmap1!!.width)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_select_1).visibility)

        page.findViewById<View>(R.id.tv_save).performClick()
        // Saving ends by finishing the page, so this waits for the save to complete.
        waitUntil { page.isFinishing }
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        assertEquals(1, albumFiles(".jpg").size)
    }

    @Test
    fun hairPageCompressesSendsAndSavesAStyle() {
        val page = open(HRBbfxActivity::class.java, photo())
        page.findViewById<View>(R.id.rl_picture_bbfx_liuhai).performClick()
        waitUntil { page.bitmap1 != null }

        page.findViewById<View>(R.id.tv_picture_bbfx_save).performClick()
        waitUntil { page.isFinishing }
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        // The hair page also records the saved file's path in the templates list.
        val saved = SharedPreUtils.getInstance().getDataList<String>("templates")
        assertTrue(File(saved.first()).isFile)
    }

    @Test
    fun videoPageWritesPlaysAndSavesTheClip() {
        val page = open(HRHzpActivity::class.java, photo())
        val video = page.findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video)
        // There is no click here: the clip is requested when the page opens, and the long timeout
        // covers its generation.
        waitUntil(60_000) { video.visibility == View.VISIBLE }
        val clip = File(shadowOf(video).videoPath)
        // Bytes 4–7 of an MP4 file hold the ftyp box type.
        assertEquals("ftyp", String(clip.readBytes(), 4, 4, Charsets.US_ASCII))
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_picture_hzp_picture).visibility)

        page.findViewById<View>(R.id.tv_picture_hzp_save).performClick()
        waitUntil { page.isFinishing }
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        // single() also requires exactly one MP4 in the album, and the equal length shows the clip
        // was copied whole.
        assertEquals(clip.length(), albumFiles(".mp4").single().length())
    }

    @Test
    fun serviceRefusalShowsTheFailureDialog() {
        // An 8 px photo, which this test expects the service to refuse.
        val page = open(HRHSRxmhPictureHcActivity::class.java, photo(size = 8))
        page.findViewById<View>(R.id.rl_qtgmf).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is HRRXMHFailDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, page.bitmap3)
        // No dialog other than the failure dialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it !is HRRXMHFailDialog && it.isShowing })
    }

    @Test
    fun pickerOpensThePageForItsTypeWithTheChosenPath() {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // IS_PENDING 0 keeps the row visible to the query below.
            put(MediaStore.MediaColumns.IS_PENDING, 0)
        }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
        // The DATA column gives the file path the provider assigned; the photo bytes are then
        // written there.
        val path = app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.writeBytes(File(photo()).readBytes())
        val picker = Robolectric.buildActivity(
            HRSelectPictureBaseVMActivity::class.java,
            Intent(app, HRSelectPictureBaseVMActivity::class.java).putExtra("type", 12)
        ).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_select_picture)
        // Measuring and laying out the list makes it bind view holders; without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_cover_img).performClick()

        // Robolectric records the started intent instead of launching it.
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(HRHSRxmhPictureHcActivity::class.java.name, started.component!!.className)
        assertEquals(path, started.getStringExtra("imageUri"))
        assertEquals(12, started.getIntExtra("type", 0))
    }

    companion object {
        /**
         * Started on first use and shared by every test in the process.
         */
        val ai: ImageAiServer by lazy { ImageAiServer().also { it.start() } }
    }
}
