// Replacement for SoulPermission's result listener (not served; the package is spelled as the app imports it).
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] deniedPermissions);
}
