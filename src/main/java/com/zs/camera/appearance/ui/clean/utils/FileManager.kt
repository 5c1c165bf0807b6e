/*
 * Finds installation packages, audio, videos and pictures by walking the whole shared storage tree
 * and matching file extensions case-insensitively, and deletes single files by path. Each getter
 * starts a new full walk and returns a new mutable list, so results are never cached and every
 * call costs a complete scan. A single instance is shared, and getInstance ignores its context.
 */
package com.zs.camera.appearance.ui.clean.utils

import android.content.Context
import android.os.Environment
import com.zs.camera.appearance.ui.clean.bean.AudioBean
import com.zs.camera.appearance.ui.clean.bean.FileBean
import com.zs.camera.appearance.ui.clean.bean.VideoPhoto
import java.io.File

/**
 * 扫描手机存储里的安装包、音频、视频与图片，并删除选中的文件。在 io 线程调用。
 */
class FileManager private constructor() {

    /** 所有音频文件 */
    val musics: MutableList<AudioBean>
        get() = scan(AUDIO).mapTo(mutableListOf()) { AudioBean(it.path, it.length()) }

    /** type 1：安装包（.apk） */
    fun getFilesByType(type: Int): MutableList<FileBean> =
        if (type == 1) scan(setOf("apk")).mapTo(mutableListOf()) { FileBean(it.name, it.path, it.length()) }
        else mutableListOf()

    /** fileType 1 视频和图片，2 图片，3 视频 */
    fun getVideoPhotos(fileType: Int): MutableList<VideoPhoto> {
        val result = mutableListOf<VideoPhoto>()
        // fileType 2 skips videos and 3 skips pictures; any other value, 1 included, adds both,
        // videos first.
        if (fileType != 2) scan(VIDEO).mapTo(result) { VideoPhoto(it.path, it.length(), 1) }
        // Pictures get mode_type 2 and videos mode_type 1, matching VideoPhoto's meaning of the
        // field.
        if (fileType != 3) scan(IMAGE).mapTo(result) { VideoPhoto(it.path, it.length(), 2) }
        return result
    }

    fun deleteApk(bean: FileBean): Boolean = delete(bean.path)

    fun deleteAudio(bean: AudioBean): Boolean = delete(bean.path)

    fun deleteVideoPhoto(bean: VideoPhoto): Boolean = delete(bean.path)

    /**
     * A null path counts as a failed delete; File.delete returns false when the file is missing or
     * cannot be removed.
     */
    private fun delete(path: String?): Boolean = path != null && File(path).delete()

    /** Files under shared storage whose extension is one of [extensions]. */
    private fun scan(extensions: Set<String>): List<File> =
        Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in extensions }
            .toList()

    companion object {
        // Extensions are matched against the lowercased file extension, so these entries must stay
        // lowercase.
        private val AUDIO = setOf("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma")
        private val VIDEO = setOf("mp4", "3gp", "mkv", "avi", "mov", "flv", "webm", "wmv")
        private val IMAGE = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp")

        private val instance = FileManager()

        @JvmStatic
        fun getInstance(context: Context): FileManager = instance
    }
}
