/*
 * Drives the picture picker, puzzle, crop, enhance and result screens through Robolectric and
 * checks what each one leaves behind: files in the album folder, the ordered templates list and
 * toasts. Each test builds a screen from an intent and presses its buttons with tap(), which moves
 * the throttle clock past each press, then polls with waitUntil until the background work has
 * landed. The puzzle test passes the picker's started intent straight to the puzzle screen, so the
 * list extra must match between the two screens. Source images come from picture(), which adds
 * real JPEGs to Robolectric's media store.
 */
package com.zs.camera.appearance.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.camera.HRChoosePictureActivity
import com.zs.camera.appearance.ui.camera.HRImgEnhanceActivity
import com.zs.camera.appearance.ui.camera.HRPuzzleActivity
import com.zs.camera.appearance.ui.camera.HRResultCameraActivity
import com.zs.camera.appearance.ui.crop.HRCropBaseActivity
import com.zs.camera.appearance.util.SharedPreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class CameraScreensTest : CameraTestBase() {

    @Test
    fun puzzleOfThreePicturesIsOneImageAsTallAsTheThreeAtOneWidthAndOneIsRefused() {
        val wide = picture(300, 200)
        val square = picture(150, 150)
        val tall = picture(200, 400)
        val picker = Robolectric.buildActivity(HRChoosePictureActivity::class.java).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.choose_picture_recycler_list)
        // Polls until the grid has bound one item for each of the three gallery pictures; picking
        // before that would find no view holder for the position.
        waitUntil { advance(16); grid.childCount == 3 }
        fun pick(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_choose_pic).performClick()
        val start = picker.findViewById<View>(R.id.choose_picture_start_puzzle)

        // With only one picture picked, start is refused with a toast and no screen opens.
        pick(0)
        tap(start)
        assertEquals("请选择至少2张图片", ShadowToast.getTextOfLatestToast())
        pick(1)
        pick(2)
        // The counter shows how many pictures are picked, here 3.
        assertEquals("3", picker.findViewById<TextView>(R.id.choose_picture_selected_quantity).text.toString())
        tap(start)
        waitUntil { shadowOf(picker).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(picker).nextStartedActivityForResult.intent
        // Positions 0, 1 and 2 hold tall, square and wide, the reverse of the order the pictures
        // were made in, so the grid lists the newest first and the extra keeps the picking order.
        assertEquals(listOf(tall.path, square.path, wide.path), intent.getStringArrayListExtra("imageUriList"))

        val puzzle = Robolectric.buildActivity(HRPuzzleActivity::class.java, intent).setup().get()
        tap(puzzle.findViewById(R.id.puzzle_save))
        // Saving asks for confirmation first; the confirm button of the latest dialog starts the
        // write.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitUntil { advance(16); puzzle.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(puzzle).resultCode)
        // single() also fails if the save wrote more or fewer than one file.
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/" + app.getString(R.string.app_name)).listFiles()!!.single()
        val image = BitmapFactory.decodeFile(saved.path)
        // Every piece is scaled to the narrowest width, 150, and stacked: 300×200 becomes 150×100,
        // 150×150 stays, 200×400 becomes 150×300, so the height is 100 + 150 + 300 = 550.
        assertEquals(listOf(150, 300 + 150 + 100), listOf(image.width, image.height))
    }

    @Test
    fun aPuzzleThatCannotBeWrittenIsReportedAndTheScreenStays() {
        val pictures = arrayListOf(picture(100, 100).path, picture(100, 100).path)
        // a file where the album folder should be
        File(Environment.getExternalStorageDirectory(), "DCIM/" + app.getString(R.string.app_name)).apply { parentFile!!.mkdirs() }.writeText("")
        // The intent is built by hand with the same list extra the picker sends.
        val puzzle = Robolectric.buildActivity(HRPuzzleActivity::class.java, Intent().putStringArrayListExtra("imageUriList", pictures)).setup().get()
        tap(puzzle.findViewById(R.id.puzzle_save))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        waitUntil { advance(16); ShadowToast.shownToastCount() > 0 }
        // Running on for 100 ms after the toast shows that nothing later replaces it or closes the
        // screen.
        advance(100)
        assertEquals("图片过大，请重新选择图片", ShadowToast.getTextOfLatestToast())
        assertFalse(puzzle.isFinishing)
    }

    @Test
    fun nineGridCropWritesNineTilesOfThePicture() {
        val colors = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK, Color.WHITE, Color.GRAY)
        // Pixel index it lies in row it/300 and column it%300; it/30000 picks the band of 100 rows
        // and it%300/100 the band of 100 columns, giving a 3×3 grid of 100 px squares, e.g. index
        // 45150 (row 150, column 150) gives 1×3 + 1 = 4, cyan.
        val bitmap = Bitmap.createBitmap(IntArray(300 * 300) { colors[it / 30000 * 3 + it % 300 / 100] }, 300, 300, Bitmap.Config.ARGB_8888)
        val source = File(app.cacheDir, "grid.png")
        source.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val crop = Robolectric.buildActivity(HRCropBaseActivity::class.java,
            Intent().putExtra("crop_type", 9).putExtra("imageUri", source.path)).setup().get()
        // Lets the crop screen load the picture before its title and save button are used.
        advance(100)
        assertEquals("九宫格裁剪", crop.findViewById<TextView>(R.id.tv_title).text.toString())
        tap(crop.findViewById(R.id.iv_button_save))
        // The crop screen closes itself once the tiles are written.
        waitUntil { crop.isFinishing }
        val tiles = album().map { BitmapFactory.decodeFile(it.path) }
        assertEquals(9, tiles.size)
        // 300 split three ways may round, so each side may be 99 or 100.
        assertTrue(tiles.all { it.width in 99..100 && it.height in 99..100 })
        // Each of the nine colours must appear at the centre of some tile, which proves the tiles
        // cover all nine squares without fixing their order; near() lets each channel differ by
        // less than 24.
        assertTrue(colors.all { c -> tiles.any { near(c, it.getPixel(50, 50)) } })
        assertEquals("裁剪完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun enhanceAndResultSavesPutThePathFirstInTemplates() {
        val original = picture(120, 90).path
        val enhanced = picture(120, 90).path
        // An earlier entry lets the test tell putting a path first from appending it.
        SharedPreUtils.getInstance().setDataList("templates", listOf("earlier.jpg"))

        val enhance = Robolectric.buildActivity(HRImgEnhanceActivity::class.java,
            Intent().putExtra("savePath", enhanced).putExtra("firstImage", original)).setup().get()
        tap(enhance.findViewById(R.id.tv_save))
        // Gives the save time to finish before the list is read.
        advance(2000)
        assertEquals(listOf(enhanced, "earlier.jpg"), SharedPreUtils.getInstance().getDataList<String>("templates"))
        assertEquals(View.VISIBLE, enhance.findViewById<View>(R.id.tv_complte_image_enhance_activity).visibility)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        val result = Robolectric.buildActivity(HRResultCameraActivity::class.java, Intent().putExtra("savePath", original)).setup().get()
        val button = result.findViewById<TextView>(R.id.tv_complte)
        tap(button)
        advance(2000)
        // The result screen's save puts the original in front of both older entries.
        assertEquals(listOf(original, enhanced, "earlier.jpg"), SharedPreUtils.getInstance().getDataList<String>("templates"))
        // After saving, the same button becomes a finish button, and the next tap closes the
        // screen.
        assertEquals("完成", button.text.toString())
        tap(button)
        assertTrue(result.isFinishing)

        // opened without a save path, saving the original is refused instead of crashing
        val unsaved = Robolectric.buildActivity(HRImgEnhanceActivity::class.java, Intent().putExtra("firstImage", original)).setup().get()
        tap(unsaved.findViewById(R.id.fl_now))
        // The save is refused with a toast instead of writing anything.
        tap(unsaved.findViewById(R.id.tv_save))
        assertEquals("合成失败，请重试", ShadowToast.getTextOfLatestToast())

        // a second save while the first is pending keeps the progress dialog up until it is done
        val twice = Robolectric.buildActivity(HRImgEnhanceActivity::class.java, Intent().putExtra("savePath", enhanced)).setup().get()
        tap(twice.findViewById(R.id.tv_save))
        // tap() lets the throttle lapse, so this second press reaches the save handler instead of
        // being swallowed.
        tap(twice.findViewById(R.id.tv_save))
        // The progress dialog is still attached after both presses.
        assertTrue(twice.supportFragmentManager.findFragmentByTag("progressDialogFragment")!!.isAdded)
        advance(2000)
        // Once the pending save ends, the dialog fragment is removed, not just hidden.
        assertNull(twice.supportFragmentManager.findFragmentByTag("progressDialogFragment"))
    }
}
