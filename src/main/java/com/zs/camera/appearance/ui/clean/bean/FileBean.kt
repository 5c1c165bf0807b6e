/*
 * Holds one installation package found by the scan, plus its selection flag in the list.
 */
package com.zs.camera.appearance.ui.clean.bean

import android.graphics.drawable.Drawable

/**
 * 一个安装包：名称、路径、大小（字节）、图标（为空时由列表从安装包读取）与是否选中
 */
class FileBean(var name: String? = null, var path: String? = null, var size: Long? = null) {
    var drawable: Drawable? = null
    var isSelect = false
}
