package com.zs.camera.appearance.util

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Desc 所有控件扩展点击事件
 */
object RxUtils {
    /**
     * 2秒点击一次
     * @param view 需要进行连续点击事件的控件
     * @param onEvent 点击事件监听者
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // throttleFirst passes the first click and drops clicks for the next 2 seconds. For clicks
        // at 0s, 1s and 2.5s, the handler runs at 0s and 2.5s.
        RxView.clicks(view)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe { onEvent.onEventClick() }
    }

    /**
     * 指定毫秒后允许点击
     * @param view 需要进行连续点击事件的控件
     * @param delayTime 毫秒数
     * @param onEvent 点击事件监听者
     */
    fun doubleClick2(view: View, delayTime: Long = 500, onEvent: OnEvent) {
        // Same throttling, using delayTime milliseconds (500 by default).
        RxView.clicks(view)
            .throttleFirst(delayTime, TimeUnit.MILLISECONDS)
            .subscribe { onEvent.onEventClick() }
    }

    interface OnEvent {
        /**
         * 连续点击事件
         */
        fun onEventClick()
    }

    var onevent: OnEvent? = null
}
