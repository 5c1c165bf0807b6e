/*
 * One scanned video or picture, with its selection flag in the list.
 */
package com.zs.camera.appearance.ui.clean.bean

/**
 * 一个视频或图片：mode_type 1 视频、2 图片
 */
class VideoPhoto(var path: String? = null, var size: Long? = null, var mode_type: Int = 0) {
    var isSelect = false
}
