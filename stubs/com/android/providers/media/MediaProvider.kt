// Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric's host
// lacks. It keeps the gallery's rows in memory: an insert names a file (its DATA path, or DCIM-style
// RELATIVE_PATH + DISPLAY_NAME under external storage), query lists the rows of a collection, and
// openOutputStream / openInputStream reach the row's file. Tests and the start command register it with
// Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY).
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaProvider : ContentProvider() {
    private class Row(val id: Long, val collection: String, val path: String, val name: String, val mime: String?)

    private val rows = mutableListOf<Row>()

    override fun onCreate() = true

    /** The collection of a media uri, e.g. "images" for content://media/external/images/media[/id]. */
    private fun collection(uri: Uri) = uri.pathSegments.getOrNull(1) ?: ""

    private fun row(uri: Uri) = synchronized(rows) { rows.firstOrNull { it.id == ContentUris.parseId(uri) } }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        val path = values?.getAsString(MediaStore.MediaColumns.DATA)
            ?: File(File(Environment.getExternalStorageDirectory(), values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: ""), name ?: return null).path
        val row = synchronized(rows) {
            Row((rows.maxOfOrNull { it.id } ?: 0) + 1, collection(uri), path, name ?: File(path).name,
                values?.getAsString(MediaStore.MediaColumns.MIME_TYPE)).also { rows.add(it) }
        }
        return ContentUris.withAppendedId(uri, row.id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toLongOrNull()
        synchronized(rows) {
            rows.filter { it.collection == collection(uri) && (id == null || id == it.id) }
                .forEach { cursor.addRow(arrayOf<Any?>(it.id, it.path, it.name, it.mime)) }
        }
        return cursor
    }

    override fun getType(uri: Uri) = row(uri)?.mime

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(row(uri)?.path ?: throw FileNotFoundException(uri.toString()))
        file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
