/*
 * Plays a rotation animation on an oval image, then after 3000 ms opens FinishActivityFF with
 * from_statu 5 and closes itself. The handler uses the main looper, so the launch runs on the UI
 * thread.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.clean.utils.AnimatorUtils
import com.zs.camera.appearance.util.StatusBarUtil
import org.jetbrains.anko.startActivity

/**
 * 微信清理动画，结束后打开结果页（from_statu 5）
 */
class WeChatAnimActivityFF : BaseHRActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int = R.layout.activity_wechat_anim_ff

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        AnimatorUtils.startRotation(findViewById<ImageView>(R.id.iv_oval))
    }

    override fun initD() {
        handler.postDelayed({
            startActivity<FinishActivityFF>("from_statu" to 5)
            finish()
        }, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending callback stops the delayed launch if the screen is destroyed
        // before 3000 ms pass.
        handler.removeCallbacksAndMessages(null)
    }
}
