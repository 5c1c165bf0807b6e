/*
 * One picker row, whose isChecked selection flag is changed in place.
 */
package com.zs.camera.appearance.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 选图列表项：itemType 1 图片，2 广告
 */
class HRChoosePicBean(val url: String, override val itemType: Int) : MultiItemEntity {
    var isChecked = false
}
