/*
 * Save prompt for the jigsaw screen with two reporting buttons. Sure calls onClickAgree, cancel
 * calls onClickCancel, and both then close the dialog.
 */
package com.zs.camera.appearance.dialog

import android.app.Activity
import android.widget.TextView
import com.zs.camera.appearance.R

/**
 * 拼图保存确认：mode 0 来自保存按钮，1 来自关闭或返回；保存回调 onClickAgree，另一个按钮回调 onClickCancel
 */
class HRPuzzleDialog(activity: Activity, private val mode: Int) : HRTextDialog(activity) {
    private var listener: OnClickListener? = null

    override val titleText = "温馨提示"
    override val contentText get() = if (mode == 0) "确定把这些图片拼成一张长图并保存到相册吗？" else "拼图还没有保存，要先保存再离开吗？"
    override val cancelText: String? get() = if (mode == 0) "取消" else "不保存"
    override val sureText = "保存"

    fun setOnSureListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.onClickAgree()
    }

    override fun init() {
        // super.init() first fills the texts and gives tv_cancel a plain dismiss. The listener set
        // next replaces that one, so cancel reports to the listener before closing.
        super.init()
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.onClickCancel()
            dismiss()
        }
    }

    interface OnClickListener {
        fun onClickAgree()
        fun onClickCancel()
    }
}
