/*
 * Suspending variant of the refresh; delay suspends rather than blocks, so callers need a
 * coroutine.
 */
package com.zs.camera.appearance.ui.camera

import com.zs.camera.appearance.util.ToastUtils
import kotlinx.coroutines.delay

/**
 * 清理 [fragment] 的图片缓存并提示已保存到相册，延时 500 毫秒后重新初始化连拍模式视图
 */
suspend fun saveAndRefreshCamera(fragment: HRHomeCameraFragment) {
    fragment.cleanImageCache()
    ToastUtils.showShort("已保存到相册")
    delay(500)
    fragment.initContinuousModelView()
}
