package com.zs.camera.appearance.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import com.zs.camera.appearance.app.HRMyApplication
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

/**
 * 文件工具：相册目录为 DCIM/<应用名>
 */
object FileUtils {

    fun albumDir(context: Context): File {
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), label)
        dir.mkdirs()
        return dir
    }

    /** Writes [bitmap] as a JPEG into the album folder and returns its path; null when there is nothing to save. */
    fun saveBitmap(bitmap: Bitmap?, context: Context): String? {
        if (bitmap == null) return null
        val file = File.createTempFile("HR_", ".jpg", albumDir(context))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** Copies the video at [path] into the album folder and registers it; false when that fails. */
    fun saveVideoToAlbum(context: Context, path: String?): Boolean {
        val source = getFileByPath(path) ?: return false
        if (!source.isFile) return false
        return try {
            val target = File(albumDir(context), "HR_${System.currentTimeMillis()}.mp4")
            source.copyTo(target, overwrite = true)
            // The media scanner registers the copy; MediaStore refuses a caller-set _data since Android 11.
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf("video/mp4"), null)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    fun readFileByBytes(path: String?): ByteArray? {
        val file = getFileByPath(path) ?: return null
        return if (file.isFile) file.readBytes() else null
    }

    fun bytes2Bitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /** Writes the MP4 [bytes] into the cache and returns that file. */
    fun bytes2Video(bytes: ByteArray?): File? {
        if (bytes == null || bytes.isEmpty()) return null
        val file = File(HRMyApplication.CONTEXT.cacheDir, "HR_${System.currentTimeMillis()}.mp4")
        file.writeBytes(bytes)
        return file
    }

    /** Readable size, e.g. 1536 -> "1.50KB". */
    fun formetFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024L * 1024 * 1024 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }
}
