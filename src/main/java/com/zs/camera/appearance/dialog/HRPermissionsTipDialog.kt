/*
 * Explains a needed permission before asking for it. The sure button forwards to the listener's
 * sure() and then closes; cancel just closes.
 */
package com.zs.camera.appearance.dialog

import android.app.Activity

/**
 * 权限说明：type 1 相机，2 存储；确定后回调 sure()
 */
class HRPermissionsTipDialog(activity: Activity, private val type: Int) : HRTextDialog(activity) {
    private var listener: OnSelectQuitListener? = null

    override val titleText = "权限申请"
    /**
     * Any type other than 1 shows the storage text.
     */
    override val contentText
        get() = if (type == 1) "拍照需要使用相机权限，请允许后继续。" else "读取和保存图片需要存储权限，请允许后继续。"
    override val sureText = "去开启"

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
