package com.zs.camera.appearance.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.zs.camera.appearance.R

/**
 * 弹窗基类：setContentView(getContentViewId()) 后 init()；宽度为屏宽 × setWidthScale()
 */
abstract class HRBaseDialog(context: Context) : Dialog(context, R.style.HRDialog) {

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setWidthScale(): Float

    /** A window animation style for showing, or null for none. */
    abstract fun setEnterAnim(): Int?

    /** A window animation style for hiding, or null for none. */
    abstract fun setExitAnim(): Int?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            (setEnterAnim() ?: setExitAnim())?.let { window.setWindowAnimations(it) }
        }
        init()
    }
}
