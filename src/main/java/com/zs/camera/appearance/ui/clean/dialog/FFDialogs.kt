/*
 * Confirmation and notice dialogs for the clean-up screens, each built on HRTextDialog by
 * overriding its title, content and button texts and its onSure hook. Dialogs that report a choice
 * keep a single listener set through setOnClickAgree, and onSure forwards to it. The notice
 * dialogs set cancelText to null and leave onSure empty. A later setOnClickAgree call replaces the
 * earlier listener.
 */
package com.zs.camera.appearance.ui.clean.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRTextDialog

/**
 * 删除确认：count 为选中的文件数
 */
class FFDeleteFileDialog(activity: Activity, private val count: Int) : HRTextDialog(activity) {
    private var listen: OnClickListen? = null

    override val titleText = "删除文件"
    /**
     * A getter, so the text is built when read, e.g. count 3 gives "确定删除选中的 3 个文件吗？…".
     */
    override val contentText get() = "确定删除选中的 $count 个文件吗？删除后无法恢复。"
    override val sureText = "删除"

    fun setOnClickAgree(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        // Null-safe: without a listener, confirming calls nothing here.
        listen?.onClickAgree()
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}

/**
 * 申请存储权限前的说明
 */
class FFPermissionDialog(activity: Activity) : HRTextDialog(activity) {
    private var listen: OnClickListen? = null

    override val titleText = "需要存储权限"
    override val contentText = "扫描和清理手机里的文件需要存储权限，请在接下来的系统弹窗中允许。"
    override val sureText = "好的"

    fun setOnClickAgree(listen: OnClickListen) {
        this.listen = listen
    }

    override fun onSure() {
        listen?.onClickAgree()
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}

/**
 * 提示：type 0 权限被拒绝
 */
class FFDialog(activity: Activity, private val type: Int) : HRTextDialog(activity) {
    override val titleText = "提示"
    /**
     * Only type 0 has text; every other type shows an empty content.
     */
    override val contentText get() = if (type == 0) "没有存储权限，无法继续。可在系统设置中为本应用开启。" else ""
    override val cancelText: String? = null
    override val sureText = "知道了"

    override fun onSure() {}
}

/**
 * 清理确认：size 为可清理的大小，同意与取消都会通知 listen
 */
class ClearWxTipDialog(context: Context, private val size: String) : HRTextDialog(context) {
    private var listen: OnClickListen? = null

    override val titleText = "清理提示"
    override val contentText get() = "发现 $size 垃圾，是否立即清理？"
    override val sureText = "立即清理"

    fun setOnClickAgree(listen: OnClickListen) {
        this.listen = listen
    }

    override fun init() {
        super.init()
        // Runs after super.init() and replaces the cancel button's click, so onCancel reaches the
        // listener before the dialog closes.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listen?.onCancel()
            dismiss()
        }
    }

    override fun onSure() {
        listen?.onClickAgree()
    }

    interface OnClickListen {
        fun onClickAgree()
        fun onCancel()
    }
}

/**
 * 删除完成提示
 */
class FFDeleteFileFinishDialog(context: Context) : HRTextDialog(context) {
    override val titleText = "删除完成"
    override val contentText = "选中的文件已删除"
    override val cancelText: String? = null
    override val sureText = "知道了"

    override fun onSure() {}
}
