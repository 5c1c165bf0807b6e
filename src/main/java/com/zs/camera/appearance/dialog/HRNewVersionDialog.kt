/*
 * Update prompt on HRTextDialog. The title includes versionId, the body is versionBody, and the
 * sure button opens downloadUrl in a viewer app.
 */
package com.zs.camera.appearance.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 新版本提示：立即更新打开下载地址；强制更新时不能关闭
 */
class HRNewVersionDialog(
    context: Context,
    versionId: String,
    versionBody: String,
    private val downloadUrl: String,
    mustUpdate: Boolean
) : HRTextDialog(context) {

    override val titleText = "发现新版本 V$versionId"
    override val contentText = versionBody
    override val cancelText: String? = if (mustUpdate) null else "以后再说"
    override val sureText = "立即更新"

    init {
        // With mustUpdate, back cannot close the dialog, though sure still dismisses it after
        // opening the link.
        setCancelable(!mustUpdate)
    }

    override fun onSure() {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
