/*
 * Fixed-text confirmation on HRTextDialog that keeps the default cancel button. The sure button
 * reports onClickSure to the listener, if one is set, before closing.
 */
package com.zs.camera.appearance.dialog

import android.content.Context

/**
 * 撤销同意协议确认
 */
class HRDeleteUserDialog(context: Context) : HRTextDialog(context) {
    private var listen: OnClickListen? = null

    override val titleText = "撤销同意"
    override val contentText = "撤销后将清除本地数据并退出应用，下次启动需重新阅读并同意协议。"
    override val sureText = "确定撤销"

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        listen?.onClickSure()
    }

    interface OnClickListen {
        fun onClickSure()
    }
}
