// Stand-in for CameraX's use cases (androidx.camera.core), which no registry serves: the camera is a
// device. Sensor plays the camera: each frame it "sees" is a picture drawn from the lens and the time.
// The use cases carry what the app asks of it (target size, where a capture goes, who gets frames).
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

/** The camera of one lens: a frame is the scene behind it, the lens name and the time of the shot. */
internal class Sensor(private val lensFacing: Int) {
    fun frame(size: Size?): Bitmap {
        val w = size?.width?.coerceAtLeast(1) ?: 640
        val h = size?.height?.coerceAtLeast(1) ?: 480
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val back = lensFacing == CameraSelector.LENS_FACING_BACK
        canvas.drawColor(if (back) Color.rgb(52, 104, 160) else Color.rgb(196, 118, 64))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = if (back) Color.rgb(120, 180, 90) else Color.rgb(240, 200, 160)
        canvas.drawCircle(w / 2f, h * 0.55f, minOf(w, h) / 4f, paint)
        paint.color = Color.WHITE
        paint.textSize = w / 12f
        canvas.drawText(if (back) "BACK" else "FRONT", w * 0.05f, h * 0.12f, paint)
        canvas.drawText(SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date()), w * 0.05f, h * 0.95f, paint)
        return bitmap
    }

    companion object {
        /** The camera's own thread: captures are encoded here, not on the caller's. */
        val device: Executor = Executors.newSingleThreadExecutor { Thread(it, "camera-device").apply { isDaemon = true } }
    }
}

abstract class UseCase internal constructor(internal val targetResolution: Size?) {
    internal var sensor: Sensor? = null

    internal open fun bind(sensor: Sensor?) {
        this.sensor = sensor
    }
}

class Preview private constructor(targetResolution: Size?) : UseCase(targetResolution) {
    fun interface SurfaceProvider {
        fun onFrame(frame: Bitmap)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        show()
    }

    override fun bind(sensor: Sensor?) {
        super.bind(sensor)
        show()
    }

    private fun show() {
        val frame = sensor?.frame(targetResolution) ?: return
        surfaceProvider?.onFrame(frame)
    }

    class Builder {
        private var size: Size? = null
        fun setTargetResolution(size: Size) = apply { this.size = size }
        fun build() = Preview(size)
    }
}

class ImageCaptureException(message: String, cause: Throwable? = null) : Exception(message, cause)

class ImageCapture private constructor(targetResolution: Size?) : UseCase(targetResolution) {
    class OutputFileOptions private constructor(internal val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    /** Shoots one frame, writes it as a JPEG to the options' file, then reports on [executor]. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val camera = sensor
        if (camera == null) {
            executor.execute { callback.onError(ImageCaptureException("Not bound to a valid Camera")) }
            return
        }
        Sensor.device.execute {
            try {
                val frame = camera.frame(targetResolution)
                FileOutputStream(options.file).use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                frame.recycle()
                executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file))) }
            } catch (e: IOException) {
                executor.execute { callback.onError(ImageCaptureException("Cannot save capture", e)) }
            }
        }
    }

    class Builder {
        private var size: Size? = null
        fun setTargetResolution(size: Size) = apply { this.size = size }
        fun build() = ImageCapture(size)
    }
}

/** One frame handed to an analyzer; closing it frees the frame. */
class ImageProxy internal constructor(private val frame: Bitmap) : AutoCloseable {
    override fun close() {
        frame.recycle()
    }
}

class ImageAnalysis private constructor(targetResolution: Size?) : UseCase(targetResolution) {
    interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    /** The analyzer gets a frame as the camera starts. */
    override fun bind(sensor: Sensor?) {
        super.bind(sensor)
        val target = analyzer ?: return
        val frame = sensor?.frame(targetResolution) ?: return
        executor?.execute { target.analyze(ImageProxy(frame)) }
    }

    class Builder {
        private var size: Size? = null
        fun setTargetResolution(size: Size) = apply { this.size = size }
        fun build() = ImageAnalysis(size)
    }
}
