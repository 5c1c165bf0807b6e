/*
 * Clears the fragment's image cache, shows the "已保存到相册" toast, then rebuilds the continuous-mode
 * view.
 */
package com.zs.camera.appearance.ui.camera

import com.zs.camera.appearance.util.ToastUtils

internal class CleanAndRefreshTask(
    private val fragment: HRHomeCameraFragment
) : Runnable {
    override fun run() {
        fragment.cleanImageCache()
        ToastUtils.showShort("已保存到相册")
        fragment.initContinuousModelView()
    }
}
