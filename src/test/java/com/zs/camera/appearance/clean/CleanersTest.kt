/*
 * Drives three file-cleaner screens under Robolectric against real files that makeFiles writes to
 * shared storage. Each test builds a screen, and scanned waits for the content panel to appear and
 * then forces a layout so that list rows exist. pick taps those rows, and confirmDelete walks
 * through the selection counter, the confirm dialog and the finish dialog. assertOnlyPickedGone
 * then checks the disk, where exactly the picked paths must be gone. tick from CleanTestBase lets
 * posted dialog work run.
 */
package com.zs.camera.appearance.clean

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.clean.AudioFileActivityFF
import com.zs.camera.appearance.ui.clean.InstallPkgActivityFF
import com.zs.camera.appearance.ui.clean.VideoPhotoActivityFF
import com.zs.camera.appearance.ui.clean.bean.VideoPhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The APK, audio and video/photo cleaners list the files on storage and delete exactly the chosen ones. */
class CleanersTest : CleanTestBase() {

    /** Waits for the scan, then lays the list out so that its rows can be tapped. */
    private fun <A : Activity> scanned(activity: A): A {
        // ll_content turning visible is taken as the end of the scan; reading the adapter earlier
        // could see an empty or partial list.
        waitUntil { activity.findViewById<View>(R.id.ll_content).visibility == View.VISIBLE }
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Without an explicit measure and layout the RecyclerView binds no view holders, and
        // pick's findViewHolderForAdapterPosition would return null. A 20000 px tall area is
        // enough to bind all eleven rows the APK test uses, at positions 0 to 10.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        return activity
    }

    /**
     * The !! fails the test outright when a position was not bound, so this must run after
     * scanned.
     */
    private fun pick(activity: Activity, vararg positions: Int) = positions.forEach {
        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(it)!!.itemView.performClick()
    }

    /** Taps delete and agrees to delete [count] files; the finish notice follows. */
    private fun confirmDelete(activity: Activity, count: Int) {
        assertEquals("已选择${count}个", activity.findViewById<TextView>(R.id.tv_select_count).text.toString())
        activity.findViewById<TextView>(R.id.tv_clear).performClick()
        // tick(0) runs the main looper's pending work without moving time, so the confirm dialog
        // is showing before it is read.
        tick(0)
        val confirm = ShadowDialog.getLatestDialog()
        // The confirm text must carry the same count, written with a space before 个, e.g. "10 个".
        assertTrue(confirm.findViewById<TextView>(R.id.tv_content).text.contains("$count 个"))
        confirm.findViewById<TextView>(R.id.tv_sure).performClick()
        // No tick follows the confirm click, so the finish dialog must already be the latest
        // dialog when the click returns.
        assertEquals("删除完成", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    /**
     * Each file must exist exactly when its path was not picked. The path is the assertion
     * message, so a failure names the file.
     */
    private fun assertOnlyPickedGone(files: List<File>, picked: List<String?>) =
        files.forEach { assertEquals(it.path, it.path !in picked, it.exists()) }

    /**
     * Ten taps on positions 0 to 9 fill the limit. The tap on position 10 must be refused with the
     * toast about at most ten files at a time.
     */
    private fun pickTenThenAnEleventh(activity: Activity) {
        pick(activity, *IntArray(10) { it })
        pick(activity, 10)
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun apkCleanerDeletesTheTenPickedAndRefusesAnEleventh() {
        // Eleven APKs leave one over the limit. readme.txt sits in the same folder and must be
        // neither listed nor deleted.
        val apks = makeFiles("Download", *Array(11) { "app$it.apk" })
        val kept = makeFiles("Download", "readme.txt")
        val activity = scanned(Robolectric.buildActivity(InstallPkgActivityFF::class.java).setup().get())
        val adapter = activity.mAdapter!!
        // The paths are compared as sets because the scan order is not asserted.
        assertEquals(apks.map { it.path }.toSet(), adapter.data.map { it.path }.toSet())

        pickTenThenAnEleventh(activity)
        assertFalse(adapter.data[10].isSelect)
        val picked = adapter.data.take(10).map { it.path }
        confirmDelete(activity, 10)
        assertOnlyPickedGone(apks + kept, picked)
        // 11 rows minus 10 deleted leaves 1 row, and the counter drops back to zero.
        assertEquals(1, adapter.data.size)
        assertEquals("已选择0个", activity.findViewById<TextView>(R.id.tv_select_count).text.toString())
    }

    @Test
    fun audioCleanerDeletesTheTenPickedAndRefusesAnEleventh() {
        // Ten mp3 files in Music plus one m4a in Recordings make eleven audio files across two
        // folders, while the jpg must be ignored.
        val songs = makeFiles("Music", *Array(10) { "song$it.mp3" }) + makeFiles("Recordings", "memo.m4a")
        val kept = makeFiles("Pictures", "cat.jpg")
        val activity = scanned(Robolectric.buildActivity(AudioFileActivityFF::class.java).setup().get())
        val adapter = activity.mAdapter!!
        assertEquals(songs.map { it.path }.toSet(), adapter.data.map { it.path }.toSet())

        pickTenThenAnEleventh(activity)
        assertFalse(adapter.data[10].isSelect)
        val picked = adapter.data.take(10).map { it.path }
        confirmDelete(activity, 10)
        assertOnlyPickedGone(songs + kept, picked)
    }

    @Test
    fun videoPhotoCleanerListsByFileTypeAndDeletesThePicked() {
        val videos = makeFiles("DCIM", "clip.mp4", "trip.3gp")
        val images = makeFiles("Pictures", "cat.jpg", "map.png")
        makeFiles("Music", "song.mp3")
        // The file_type values expect these listings: 2 images only, 3 videos only, 1 both. mapOf
        // keeps insertion order, so types 2 and 3 are scanned before type 1 deletes two of the
        // files.
        val listed = mapOf(2 to images, 3 to videos, 1 to videos + images)
        val titles = mapOf(1 to "视频图片", 2 to "图片专清", 3 to "短视频专清")
        for ((type, files) in listed) {
            val intent = Intent().putExtra("file_type", type)
            val activity = scanned(Robolectric.buildActivity(VideoPhotoActivityFF::class.java, intent).setup().get())
            assertEquals(titles[type], activity.findViewById<TextView>(R.id.tv_title).text.toString())
            @Suppress("UNCHECKED_CAST")
            val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<VideoPhoto, *>
            // mode_type is expected to be 1 for each video and 2 for each image.
            assertEquals(files.associate { it.path to if (it in videos) 1 else 2 }, adapter.data.associate { it.path to it.mode_type })
            if (type != 1) continue
            pick(activity, 0, 3)
            val picked = listOf(adapter.data[0].path, adapter.data[3].path)
            confirmDelete(activity, 2)
            assertOnlyPickedGone(videos + images, picked)
            assertEquals(2, adapter.data.size)
        }
    }
}
