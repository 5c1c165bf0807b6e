/*
 * Returns the installed app's versionName from the package manager, or an empty string when it is
 * null.
 */
package com.zs.camera.appearance.util

import com.zs.camera.appearance.app.HRMyApplication

object AppUtils {
    fun getAppVersionName(): String {
        val context = HRMyApplication.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
