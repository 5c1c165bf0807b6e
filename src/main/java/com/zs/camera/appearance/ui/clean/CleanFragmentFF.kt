/*
 * Sets up the clean tab's four entry buttons and shows each feature's status from shared state.
 * The status comes from AppState (junk size, speed progress) and from the MMKV keys
 * clear_opt_time, clear_opt_score and speed_time. initFData seeds the junk size and showState
 * reads it back on every resume, so changes made on the clean screens appear when the user
 * returns.
 */
package com.zs.camera.appearance.ui.clean

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import base.ext.core.common.helper.loadNative
import com.adsdk.base.core.manager.AppState
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRFragment
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * 清理（底部第三个标签）：垃圾大小、手机优化、手机加速与微信专清的入口和状态
 */
class CleanFragmentFF : BaseHRFragment() {

    override fun setLayoutResId(): Int = R.layout.fragment_clean_ff

    override fun initFView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_clean_top))
        // Each entry goes through open, which needs the fragment's view to exist already.
        open(R.id.tv_clean_now) { requireContext().startActivity<ClearRubbishActivityFF>() }
        open(R.id.ll_clear_opt) { requireContext().startActivity<ClearOptActivityFF>() }
        open(R.id.ll_speed) { requireContext().startActivity<PhoneSpeedActivityFF>() }
        open(R.id.ll_wechat) { requireContext().startActivity<WeChatClearActivityFF>() }
    }

    /** The junk that the junk clean counts up to, in MB; it stays until a clean sets it to 0. */
    override fun initFData() {
        // nextInt's upper bound is exclusive, so the size ranges from 300.00 to 1299.99; for
        // example 45678 becomes 456.78.
        AppState.getInstance().setRubbishSize(Random.nextInt(30000, 130000) / 100.0)
    }

    /**
     * Wraps the block in an RxUtils.OnEvent so every entry uses the same double-click handling.
     */
    private fun open(id: Int, block: () -> Unit) {
        RxUtils.doubleClick(requireView().findViewById(id), object : RxUtils.OnEvent {
            override fun onEventClick() = block()
        })
    }

    private fun showState() {
        val view = requireView()
        val state = AppState.getInstance()
        val rubbish = state.getRubbishSize()
        // Locale.US keeps the decimal point a dot on every device; 456.78 shows as "456.78MB".
        view.findViewById<TextView>(R.id.tv_rubbish_size).text = String.format(Locale.US, "%.2fMB", rubbish)
        // Only a size of exactly 0 or below switches the tip to the clean text.
        view.findViewById<TextView>(R.id.tv_rubbish_tip).text = if (rubbish > 0) "垃圾待清理" else "手机很干净"

        // ClearOptActivityFF keeps its score for 10 minutes after a finished run.
        view.findViewById<TextView>(R.id.tv_opt_state).text =
            if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10 * 60 * 1000L) {
                "已优化，得分" + MmkvUtil.getInt("clear_opt_score")
            } else {
                "建议立即优化"
            }

        // max is set before progress so that progress is not clamped against an older, smaller
        // max.
        view.findViewById<ProgressBar>(R.id.pb_speed).max = state.max
        view.findViewById<ProgressBar>(R.id.pb_speed).progress = state.progress
        val speedTime = MmkvUtil.getLong("speed_time")
        // A stored value of 0 is read as "never sped up"; any other value is formatted as a
        // month-day and hour-minute timestamp.
        view.findViewById<TextView>(R.id.tv_speed_state).text = if (speedTime == 0L) {
            "尚未加速"
        } else {
            "上次加速 " + SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(speedTime))
        }
    }

    override fun onResume() {
        super.onResume()
        showState()
        // The clean screens set isFirst3; the tab shows its native ad once after each of them.
        if (YSky.getYIsShow() && YSky.isYTagApp() && YMmkvUtils.getBoolean("isFirst3")) {
            // The flag is cleared before the ad loads, so a second resume shows no ad until a
            // clean screen sets it again.
            YMmkvUtils.set("isFirst3", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.fl_g_a)) {}
        }
    }
}
