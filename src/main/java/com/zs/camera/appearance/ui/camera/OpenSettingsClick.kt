/*
 * On invoke, opens HRSettingActivity, using the fragment's host activity as the Intent context.
 */
package com.zs.camera.appearance.ui.camera

import android.content.Intent
import com.zs.camera.appearance.ui.mine.HRSettingActivity

class OpenSettingsClick(private val fragment: HRHomeCameraFragment):()->Unit{
    override fun invoke() {
        fragment.startActivity(
            Intent(
                fragment.requireActivity(),
                HRSettingActivity::class.java
            )
        )
    }

}
