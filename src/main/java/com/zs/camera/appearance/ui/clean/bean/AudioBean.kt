/*
 * Mutable holder; path and size default to null, and isSelect starts false.
 */
package com.zs.camera.appearance.ui.clean.bean

/**
 * 一个音频文件：路径、大小（字节）与是否选中
 */
class AudioBean(var path: String? = null, var size: Long? = null) {
    var isSelect = false
}
