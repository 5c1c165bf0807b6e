package com.zs.camera.appearance.bean

/**
 * 融合图：isFusion 为 true 时 image 是融合结果（Base64）
 */
class HRFaceBean(var isFusion: Boolean = false, var image: String? = null)
