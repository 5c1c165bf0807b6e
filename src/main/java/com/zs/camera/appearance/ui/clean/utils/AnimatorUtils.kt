/*
 * Spins an image view at constant speed, one full turn per second, with no repeat limit, so the
 * animation only stops when it is cancelled or its view is gone.
 */
package com.zs.camera.appearance.ui.clean.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

object AnimatorUtils {
    /** Turns [view] round and round until it goes away. */
    @JvmStatic
    fun startRotation(view: ImageView) {
        ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }.start()
    }
}
