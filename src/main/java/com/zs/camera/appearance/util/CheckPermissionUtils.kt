/*
 * Reports whether every permission in a fixed group chosen by the constructor's type code is
 * currently granted, checking each through ContextCompat.
 */
package com.zs.camera.appearance.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * 获取权限类
 * */

class CheckPermissionUtils(val context: Context, val type: Int) {

    /**
     * 判断权限是否未被授予
     */
    private fun isDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * 判断是否已经赋予权限
     */
    fun checkPermission(): Boolean {
        // Type 1 checks camera, type 2 checks both external storage permissions, and any other
        // code returns false without querying the system.
        return when (type) {
            1 -> hasPermissions(Manifest.permission.CAMERA)
            2 -> hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> false
        }
    }

    /**
     * 权限判断
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        // Returns false at the first denied permission; an empty argument list returns true.
        for (permission in permissions) if (isDenied(permission)) return false
        return true
    }
}
