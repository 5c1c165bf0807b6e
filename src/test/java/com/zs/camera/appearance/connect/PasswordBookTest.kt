/*
 * Tests the Wi-Fi password book through its editor and its list screen. Entries persist as a Gson
 * JSON list under the MMKV key password_list, and stored() decodes that list back. save() fills
 * and submits the editor, where id -1 adds an entry and any other id edits that entry. The first
 * test adds an entry and then edits id 1 before copying, opening and deleting it from the list.
 * The second test seeds 30 entries to reach the cap.
 */
package com.zs.camera.appearance.connect

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.connect.PasswordInfo
import com.zs.camera.appearance.ui.connect.adapter.DSPasswordAdapter
import com.zs.camera.appearance.ui.connect.netspeed.AddWifiPasswordDSActivity
import com.zs.camera.appearance.ui.connect.netspeed.WifiPasswordDSActivity
import com.zs.camera.appearance.util.MmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class PasswordBookTest : AppTestBase() {
    /**
     * A missing key decodes as "[]", so stored() gives an empty list rather than null.
     */
    private fun stored(): List<PasswordInfo> =
        Gson().fromJson(MmkvUtil.getString("password_list") ?: "[]", object : TypeToken<List<PasswordInfo>>() {}.type)

    /** Fills the editor (opened on [id], -1 to add) and saves. */
    private fun save(name: String, password: String, type: Int, id: Int = -1): AddWifiPasswordDSActivity {
        val intent = Intent(WifiEnv.app, AddWifiPasswordDSActivity::class.java).putExtra("password_id", id)
        val editor = Robolectric.buildActivity(AddWifiPasswordDSActivity::class.java, intent).setup().get()
        editor.findViewById<EditText>(R.id.et_remarks).setText("家里")
        editor.findViewById<EditText>(R.id.et_name).setText(name)
        editor.findViewById<EditText>(R.id.et_password).setText(password)
        // type is the view id of a type icon, and clicking it picks the type. For example,
        // R.id.iv_type_jt is stored as type 1 according to the check at 326.
        editor.findViewById<View>(type).performClick()
        editor.findViewById<View>(R.id.tv_add_password).performClick()
        // Runs the posted work so the save has landed before stored() or the next editor reads it.
        advance(0)
        return editor
    }

    @Test
    fun addingEditingCopyingAndDeletingAnEntry() {
        save("Home", "12345678", R.id.iv_type_jt)
        // Editing with id 1 only works if the first add received id 1. The edit must replace that
        // entry rather than add a second.
        save("Home-5G", "87654321", R.id.iv_type_jt, id = 1)
        val entry = stored().single()
        assertEquals(listOf(1, "Home-5G", "87654321", 1), listOf(entry.id, entry.name, entry.password, entry.type))

        val book = Robolectric.buildActivity(WifiPasswordDSActivity::class.java).setup().get()
        // WifiEnv.rows reads the laid-out children, so the single row must already be bound after
        // setup.
        val row = WifiEnv.rows(book.findViewById<RecyclerView>(R.id.recycler_view)).single()
        row.findViewById<View>(R.id.tv_copy_password).performClick()
        assertEquals("87654321", book.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        row.findViewById<View>(R.id.iv_edit).performClick()
        advance(0)
        // The edit icon must open the editor carrying the entry's id under password_id.
        assertEquals(1, shadowOf(book).nextStartedActivity.getIntExtra("password_id", -1))

        row.findViewById<View>(R.id.iv_delete).performClick()
        advance(0)
        // Confirming the delete must empty both the stored list and the adapter.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEOsure).performClick()
        assertTrue(stored().isEmpty())
        assertTrue((book.findViewById<RecyclerView>(R.id.recycler_view).adapter as DSPasswordAdapter).data.isEmpty())
    }

    @Test
    fun aThirtyFirstEntryIsRefused() {
        // Writes 30 entries, ids 1 to 30, straight into storage, skipping the editor.
        MmkvUtil.set("password_list", Gson().toJson((1..30).map { n -> PasswordInfo().apply { id = n; name = "n$n"; type = 0 } }))
        val editor = save("Cafe", "12345678", R.id.iv_type_sc)
        assertEquals("最多添加30个", ShadowToast.getTextOfLatestToast())
        assertEquals(30, stored().size)
        // After the refusal the editor stays open, and storage still holds 30 entries.
        assertTrue(!editor.isFinishing)
    }
}
