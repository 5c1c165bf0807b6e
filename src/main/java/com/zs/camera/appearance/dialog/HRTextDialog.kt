/*
 * Fills the shared hr_dialog_text layout from the subclass's text properties when
 * HRBaseDialog.onCreate calls init. The dialog is sized at 0.8 of the screen width and has no
 * window animation.
 */
package com.zs.camera.appearance.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zs.camera.appearance.R

/**
 * 文字确认弹窗：标题、正文、取消与确定；cancelText 为 null 时只有确定
 */
abstract class HRTextDialog(context: Context) : HRBaseDialog(context) {
    abstract val titleText: String
    abstract val contentText: String
    open val cancelText: String? = "取消"
    open val sureText: String = "确定"

    /** Runs on the sure button, before the dialog closes. */
    abstract fun onSure()

    override fun getContentViewId(): Int = R.layout.hr_dialog_text

    /**
     * Runs on first show, after construction, so subclass properties, including those built from
     * constructor arguments, are already set.
     */
    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = titleText
        findViewById<TextView>(R.id.tv_content).text = contentText
        val cancel = findViewById<TextView>(R.id.tv_cancel)
        if (cancelText == null) {
            cancel.visibility = View.GONE
        } else {
            cancel.text = cancelText
            // Cancel only dismisses, and a back press runs neither button's action.
            cancel.setOnClickListener { dismiss() }
        }
        val sure = findViewById<TextView>(R.id.tv_sure)
        sure.text = sureText
        sure.setOnClickListener {
            onSure()
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Int? = null

    override fun setExitAnim(): Int? = null
}
