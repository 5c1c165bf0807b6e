// Replacement for SoulPermission's permission bean (not served).
package com.qw.soul.permission.bean

class Permission(val permissionName: String)
