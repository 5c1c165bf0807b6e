/*
 * Click handler that opens HRSettingActivity from the camera activity with an explicit Intent
 * carrying no extras.
 */
package com.zs.camera.appearance.ui.camera

import android.content.Intent
import com.zs.camera.appearance.ui.mine.HRSettingActivity

/**
 * 设置
 */
class SettingsOpenClick(private val activity: HRHomeCameraActivity) : () -> Unit {
    override fun invoke() {
        val intentSetting = Intent(activity, HRSettingActivity::class.java)
        activity.startActivity(intentSetting)
    }
}
