/*
 * Opens the system app-details settings screen for this package, addressed by a package: URI,
 * where the user can change its permissions.
 */
package com.zs.camera.appearance.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * 权限被拒且不再询问时，打开本应用的系统设置页
 */
object PermissionUtil {
    fun GoToSetting(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
