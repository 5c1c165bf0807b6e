/*
 * Activity that shows the activity_manage_space layout and does no view setup or data loading of
 * its own.
 */
package com.zs.camera.appearance.ui.home

import android.os.Bundle
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity

/**
 * 管理空间
 */
class HRManageSpaceActivity : BaseHRActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_manage_space
    }

    override fun initV(savedInstanceState: Bundle?) {
    }

    override fun initD() {
    }
}
