/*
 * The constructor is private, so instances come only from getInstance, which builds a new one on
 * each call.
 */
package com.zs.camera.appearance.ui.clean.bean

/**
 * EventBus 消息（"notifi"、"show"）
 */
class FFMessageYHWrap private constructor(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String): FFMessageYHWrap = FFMessageYHWrap(message)
    }
}
