/*
 * Shows the result of one speed test passed in through the launching intent and points the user
 * toward SafeSpeedActivityDS. initV styles the status bar, reads the "netspeetbean" extra and
 * fills the result views. initD starts the hand animation, may load a LuckSource into
 * fl_container, and wires a button that saves today's date under "safeHand" before opening
 * SafeSpeedActivityDS. showHand(true) compares against that saved date, so after the button is
 * tapped the animation stays hidden for the rest of the day.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.NumberAnimTextView
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.XTSPUtils
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.StatusBarUtil

import java.io.Serializable

import org.jetbrains.anko.AnkoInternals

import statusbar.statusbar.helper.StatusBarHelper

class NetSpeedFinishDSActivity : BaseHRActivity() {
    /**
     * Does nothing when the extra was absent; otherwise the value must be a NetSpeedBean, because
     * the cast throws ClassCastException for any other Serializable.
     */
    private fun showRecord(data: Serializable?) {
        if (data === null) {
            return
        }
        val item = data as NetSpeedBean
        findViewById<TextView>(R.id.tv_wifi_name).text = item.wifiName
        findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = item.upSpeed
        findViewById<NumberAnimTextView>(R.id.tv_up_speed).text = item.downSpeed
        findViewById<NumberAnimTextView>(R.id.tv_nds).text = item.nds
        findViewById<TextView>(R.id.tv_create_time).text = item.createTime
        findViewById<TextView>(R.id.tv_device_model).text = item.deviceName
    }

    /**
     * true plays the hand animation from the hand/ assets unless today's date is already saved;
     * false hides the view and cancels playback.
     */
    private fun showHand(value: Boolean) {
        if (value) {
            // Show the hand animation at most once per day
            if (!XTSPUtils.getInstance().getString("safeHand", "")
                    .equals(DateUtil.getTodayTime())
            ) {
                findViewById<LottieAnimationView>(R.id.lottie_hand).visibility = View.VISIBLE
                // Images that the animation JSON refers to are looked up in this assets folder.
                findViewById<LottieAnimationView>(R.id.lottie_hand).imageAssetsFolder =
                    "hand/images"
                findViewById<LottieAnimationView>(R.id.lottie_hand).setAnimation("hand/data.json")
                findViewById<LottieAnimationView>(R.id.lottie_hand).playAnimation()
            }
        } else {
            findViewById<LottieAnimationView>(R.id.lottie_hand).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lottie_hand).cancelAnimation()
        }
    }

    override fun setLayoutId() = R.layout.activity_net_speed_finish_ds

    override fun initD() {
        showHand(true)

        // The LuckSource is built and loaded only when both YSky checks pass; otherwise
        // fl_container is left as it is.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val builder = LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                .setPreload(true)
                .builder()
            builder.load()
        }

        findViewById<TextView>(R.id.tv_to_safe).setOnClickListener {
            // The animation is hidden and today's date saved before leaving, so showHand(true)
            // finds the saved value equal to getTodayTime() on later visits that day.
            showHand(false)
            XTSPUtils.getInstance().put("safeHand",DateUtil.getTodayTime())
            AnkoInternals.startActivity(this@NetSpeedFinishDSActivity, SafeSpeedActivityDS::class.java, emptyArray())
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        val rlMainTopBar = findViewById<FrameLayout>(R.id.rl_main_top)
        StatusBarUtil.setPaddingSmart(this, rlMainTopBar)
        val instance = StatusBarHelper.with(this)
        instance.setDarkFont(true)
        instance.init()

        // 接收数据
        val data = intent.getSerializableExtra("netspeetbean")
        showRecord(data)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }
    }
}
