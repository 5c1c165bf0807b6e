/*
 * Single-button notice: a null cancelText hides the cancel button, and the sure button only closes
 * the dialog.
 */
package com.zs.camera.appearance.dialog

import android.app.Activity

/**
 * 首页首次提示，关闭时通知 DismissListener
 */
class HRFirstTipDialog(activity: Activity) : HRTextDialog(activity) {
    private var dismissListener: DismissListener? = null

    override val titleText = "温馨提示"
    override val contentText = "拍照、清理加速与 Wi-Fi 工具都在底部标签里，点击即可使用。"
    override val cancelText: String? = null
    override val sureText = "我知道了"

    init {
        // Every dismissal, back press included, notifies whichever listener is set at that moment.
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    override fun onSure() {}

    interface DismissListener {
        fun onDismiss()
    }
}
