/*
 * Two-step account-deletion confirmation on HRTextDialog. mode picks the texts, and the sure
 * button calls onClickAgree before the base class dismisses the dialog.
 */
package com.zs.camera.appearance.dialog

import android.content.Context

/**
 * 注销账号确认：mode 0 第一次确认，mode 1 最终确认
 */
class HRDeleteDialog(context: Context, private val mode: Int) : HRTextDialog(context) {
    private var listen: OnClickListen? = null

    /**
     * Any mode except 0 gets the final-confirmation texts.
     */
    override val titleText get() = if (mode == 0) "注销账号" else "确认注销"
    override val contentText
        get() = if (mode == 0) "注销后将清除本应用在此设备上的全部数据，是否继续？" else "注销后数据无法恢复，确定注销吗？"
    override val sureText get() = if (mode == 0) "继续" else "确定注销"

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        listen?.onClickAgree()
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
