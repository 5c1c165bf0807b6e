// Replacement for SoulPermission's permission list (not served).
package com.qw.soul.permission.bean

class Permissions private constructor(val permissions: Array<out String>) {
    companion object {
        @JvmStatic
        fun build(vararg permissions: String): Permissions = Permissions(permissions)
    }
}
