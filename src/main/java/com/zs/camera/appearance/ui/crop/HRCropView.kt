/*
 * Shows a decoded image fitted and centred in the view and lets the user move a crop frame over it
 * or drag its lower-right corner to resize it. The crop methods map the frame back into image
 * pixels. resetFrame recomputes the image rectangle, scale and frame when the type, the image or
 * the view size changes, and it waits until there is both an image and a non-zero size. Touch
 * handling keeps the frame inside the image and keeps it square for type 9. After recycle, drawing
 * and cropping stop.
 */
package com.zs.camera.appearance.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 裁剪视图：图片按视图大小居中显示，上面是可拖动的裁剪框（拖右下角改大小）。
 * 类型 1 裁出框内一张图；类型 9 的框是正方形，按 3×3 切成九张。
 */
class HRCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var cropType = 1
    private var bitmap: Bitmap? = null
    /** 图片在视图中的位置，和图片像素到视图的缩放 */
    private val imageRect = RectF()
    /**
     * View pixels per image pixel; the crop methods divide by it to get back to image pixels.
     */
    private var scale = 1f
    private val frame = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Chosen on touch down: true resizes from the corner, false moves the whole frame.
     */
    private var resizing = false

    fun setCropType(type: Int) {
        cropType = type
        resetFrame()
    }

    fun setImgUris(path: String) {
        bitmap = BitmapFactory.decodeFile(path)
        resetFrame()
    }

    /** 框内的原图像素；没有图片时为 null */
    fun getCropBitmap(): Bitmap? {
        val source = bitmap ?: return null
        // View to image pixels, e.g. scale 0.5, frame.left 60 and imageRect.left 20 give left 80;
        // clamping keeps the origin inside the bitmap.
        val left = ((frame.left - imageRect.left) / scale).toInt().coerceIn(0, source.width - 1)
        val top = ((frame.top - imageRect.top) / scale).toInt().coerceIn(0, source.height - 1)
        // Width is at least 1 and never runs past the image's right edge from left.
        val width = (frame.width() / scale).toInt().coerceIn(1, source.width - left)
        val height = (frame.height() / scale).toInt().coerceIn(1, source.height - top)
        return Bitmap.createBitmap(source, left, top, width, height)
    }

    /** 框内区域按行切成九张；没有图片时为空 */
    fun getCrop9Bitmap(): List<Bitmap> {
        val square = getCropBitmap() ?: return emptyList()
        // The shorter side is used so the tiles stay square, e.g. 301×300 gives cells of 100 and
        // the extra column is dropped.
        val cell = minOf(square.width, square.height) / 3
        // A frame under 3 image pixels per side yields no tiles.
        if (cell == 0) return emptyList()
        // Indices walk the rows: it % 3 is the column and it / 3 is the row, so tile 5 starts at
        // (2·cell, cell).
        val tiles = (0 until 9).map { Bitmap.createBitmap(square, it % 3 * cell, it / 3 * cell, cell, cell) }
        // The copy of the whole frame is recycled once the nine tiles have been cut from it.
        square.recycle()
        return tiles
    }

    fun recycle() {
        bitmap?.recycle()
        bitmap = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetFrame()
    }

    /** 图片适配视图后，框取图片居中的最大区域（类型 9 取最大正方形） */
    private fun resetFrame() {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        // Fit scale, e.g. a 1000×500 image in a 500×500 view gives min(0.5, 1) = 0.5, so it shows
        // as 500×250, 125 px from the top.
        scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val w = source.width * scale
        val h = source.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        frame.set(imageRect)
        if (cropType == 9) {
            val side = minOf(w, h)
            // Type 9 starts with the largest square centred in the image.
            frame.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2, imageRect.centerY() + side / 2)
        }
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A touch within 48 px of the frame's lower-right corner resizes; a touch anywhere
            // else drags.
            MotionEvent.ACTION_DOWN -> resizing = Math.hypot((event.x - frame.right).toDouble(), (event.y - frame.bottom).toDouble()) < 48
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (resizing) {
                    // The right edge stops at the image and stays at least 48 px right of the left
                    // edge; bottom follows the same rule.
                    val right = (frame.right + dx).coerceAtMost(imageRect.right).coerceAtLeast(frame.left + 48)
                    val bottom = (frame.bottom + dy).coerceAtMost(imageRect.bottom).coerceAtLeast(frame.top + 48)
                    // For type 9 the smaller extent wins, so the frame stays square and inside the
                    // image.
                    val side = minOf(right - frame.left, bottom - frame.top)
                    frame.right = if (cropType == 9) frame.left + side else right
                    frame.bottom = if (cropType == 9) frame.top + side else bottom
                } else {
                    // The offset is clamped so that no edge of the frame leaves the image
                    // rectangle.
                    frame.offset(dx.coerceIn(imageRect.left - frame.left, imageRect.right - frame.right),
                        dy.coerceIn(imageRect.top - frame.top, imageRect.bottom - frame.bottom))
                }
                invalidate()
            }
        }
        // Recorded on every event, down included, so the first move is measured from the touch
        // point.
        lastX = event.x
        lastY = event.y
        // Consuming the down event is what makes the view receive the following moves.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        canvas.drawBitmap(source, null, imageRect, null)
        paint.style = Paint.Style.FILL
        paint.color = Color.argb(140, 0, 0, 0)
        // Four strips darken the image outside the frame: the strips above and below span the full
        // width, and the side strips cover only the frame's rows.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, paint)
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, paint)
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, paint)
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = 3f
        canvas.drawRect(frame, paint)
        if (cropType == 9) {
            // Two lines each way at thirds mark the nine tiles that getCrop9Bitmap cuts.
            for (i in 1..2) {
                canvas.drawLine(frame.left + frame.width() * i / 3, frame.top, frame.left + frame.width() * i / 3, frame.bottom, paint)
                canvas.drawLine(frame.left, frame.top + frame.height() * i / 3, frame.right, frame.top + frame.height() * i / 3, paint)
            }
        }
    }
}
