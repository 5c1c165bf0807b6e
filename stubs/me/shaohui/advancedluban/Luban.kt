// Replacement for AdvancedLuban (me.shaohui.advancedluban, not served), with the members the app calls:
// compress(context, file).putGear(n).launch(listener) re-encodes the image off the main thread (long side
// at most 1280 px, JPEG quality falling with the gear) into the cache folder, and reports on the main thread.
package me.shaohui.advancedluban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

class Luban private constructor(private val context: Context, private val file: File?) {
    private var gear = 3

    fun putGear(gear: Int): Luban = apply { this.gear = gear }

    fun launch(listener: OnCompressListener) {
        listener.onStart()
        val main = Handler(Looper.getMainLooper())
        thread {
            val result = runCatching { compress() }
            main.post { result.fold({ listener.onSuccess(it) }, { listener.onError(it) }) }
        }
    }

    private fun compress(): File {
        val source = file?.takeIf { it.isFile } ?: throw IOException("no image file: $file")
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source.path, bounds)
        val longSide = maxOf(bounds.outWidth, bounds.outHeight)
        var sample = 1
        while (longSide / (sample * 2) >= MAX_SIDE) sample *= 2
        var bitmap = BitmapFactory.decodeFile(source.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IOException("not an image: $source")
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }
        val out = File(context.cacheDir, "luban_${System.nanoTime()}.jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, (100 - gear * 10).coerceIn(30, 90), it) }
        return out
    }

    companion object {
        private const val MAX_SIDE = 1280

        @JvmStatic
        fun compress(context: Context, file: File?): Luban = Luban(context, file)
    }
}
