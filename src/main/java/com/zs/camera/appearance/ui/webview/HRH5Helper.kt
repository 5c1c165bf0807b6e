package com.zs.camera.appearance.ui.webview

import android.content.Context
import android.content.Intent
import com.zs.camera.appearance.util.MmkvUtil

/**
 * 打开应用内网页：key 为启动页保存的协议地址键
 */
object HRH5Helper {
    /** [type]: 1 from the consent dialog, 0 from the settings screen; the page is the same. */
    fun showWeb(context: Context, key: String, title: String, type: Int = 0) {
        val intent = Intent(context, HRWebActivity::class.java)
            .putExtra(HRWebActivity.EXTRA_URL, MmkvUtil.getString(key))
            .putExtra(HRWebActivity.EXTRA_TITLE, title)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
