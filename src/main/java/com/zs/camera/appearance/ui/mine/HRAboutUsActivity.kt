/*
 * Shows the about screen. initD pads the top bar under the status bar, switches the status bar to
 * dark mode, and fills in the title and the app version name prefixed with "V". initV stores true
 * under the "isFirst1" key through YMmkvUtils and makes the back icon close the screen.
 */
package com.zs.camera.appearance.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.AppUtils
import com.zs.camera.appearance.util.StatusBarUtil

class HRAboutUsActivity : BaseHRActivity() {
    override fun initD() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)

        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "V${AppUtils.getAppVersionName()}"
    }

    override fun initV(savedInstanceState: Bundle?) {
        YMmkvUtils.set("isFirst1", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_about_us_layout
    }
}
