/*
 * All pictures are decoded at full size on the calling thread before any is drawn. The sources are
 * recycled whatever the outcome, while the stitched result is not.
 */
package com.zs.camera.appearance.util.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import java.io.IOException

object BitmapUtils {
    /**
     * 长图拼接：各图按最窄一张的宽度等比缩放，自上而下排成一张，在调用线程上交给 [callback]。
     * 读不出的图或内存不足先报 onFail，再抛给调用方。
     */
    fun puzzleUri(context: Context, uris: MutableList<Uri>, callback: PuzzleCallback) {
        val bitmaps = mutableListOf<Bitmap>()
        try {
            uris.forEach { uri ->
                val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                // A URI that cannot be opened also fails here.
                bitmaps.add(bitmap ?: throw IOException("cannot decode $uri"))
            }
            // Checked before minOf, which needs at least one element.
            if (bitmaps.isEmpty()) throw IOException("no picture")
            val width = bitmaps.minOf { it.width }
            // With a 720 px narrowest width, a 1080 × 1920 picture gets 1920 × 720 / 1080 = 1280
            // px.
            val heights = bitmaps.map { Math.round(it.height * width.toFloat() / it.width) }
            val result = Bitmap.createBitmap(width, heights.sum(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            var top = 0
            bitmaps.forEachIndexed { i, bitmap ->
                canvas.drawBitmap(bitmap, null, Rect(0, top, width, top + heights[i]), null)
                top += heights[i]
            }
            callback.onSuccess(result)
        } catch (e: Exception) {
            callback.onFail(e)
            throw e
        } catch (e: OutOfMemoryError) {
            callback.onFail(Exception(e))
            throw e
        } finally {
            bitmaps.forEach { it.recycle() }
        }
    }
}
