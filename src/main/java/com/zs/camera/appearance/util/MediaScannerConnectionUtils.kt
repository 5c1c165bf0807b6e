/*
 * Asks the media scanner to scan one file; the MIME type is inferred from its extension and no
 * callback reports completion.
 */
package com.zs.camera.appearance.util

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * 通知媒体库扫描新文件，使其出现在相册中
 */
object MediaScannerConnectionUtils {
    fun refresh(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
