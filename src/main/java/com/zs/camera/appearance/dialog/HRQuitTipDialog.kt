/*
 * Leave-without-saving confirmation on HRTextDialog. Cancel just closes, while the exit button
 * calls the listener's sure() and then closes.
 */
package com.zs.camera.appearance.dialog

import android.app.Activity

/**
 * 未保存就离开的确认：确定后回调 sure()
 */
class HRQuitTipDialog(activity: Activity) : HRTextDialog(activity) {
    private var listener: OnSelectQuitListener? = null

    override val titleText = "温馨提示"
    override val contentText = "图片还没有保存，确定要退出吗？"
    override val sureText = "退出"

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.sure()
    }

    interface OnSelectQuitListener {
        fun sure()
    }
}
