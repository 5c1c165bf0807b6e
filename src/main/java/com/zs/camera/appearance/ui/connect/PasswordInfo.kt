package com.zs.camera.appearance.ui.connect

/** One password-book entry, stored as JSON (Gson) under "password_list"; type 0..3 picks its icon. */
class PasswordInfo {
    var id: Int? = null
    var name: String? = null
    var password: String? = null
    var remarks: String? = null
    var type: Int? = null
}
