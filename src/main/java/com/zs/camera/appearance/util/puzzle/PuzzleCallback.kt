/*
 * Open class with empty defaults, so a caller overrides only the outcome it handles.
 */
package com.zs.camera.appearance.util.puzzle

import android.graphics.Bitmap

/**
 * 拼图结果：成功给出拼好的长图，失败给出原因
 */
open class PuzzleCallback {
    open fun onSuccess(bitmap: Bitmap?) {}

    open fun onFail(e: Exception?) {}
}
