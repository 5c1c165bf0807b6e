/*
 * Shows a completion screen after a cleaning task, with a title chosen by the "from_statu" intent
 * extra and three shortcuts that run only once storage permissions are granted. The deep-clean
 * shortcut hides the hand guide and stores today's date under "finishHand", so showHand(true)
 * keeps the guide hidden for the rest of that day. It then closes this screen. The two media
 * shortcuts open the same screen with different "file_type" values.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import base.ext.core.common.helper.checkPermissions
import base.ext.core.common.helper.loadNative
import base.ext.core.common.helper.storagePermissions
import base.ext.core.common.helper.runIfPermitted
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.XTSPUtils
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_finish.*
import org.jetbrains.anko.startActivity

class FinishActivityFF : BaseHRActivity() {

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_com_title)
        StatusBarUtil.darkMode(this, false)
        // A missing extra defaults to 1. Any value outside 1–5 falls to the else branch, so 7 gets
        // the same title as 4.
        when (intent.getIntExtra("from_statu", 1)) {
            1 -> tv_common_title.text = "手机优化完成"
            2 -> tv_common_title.text = "清理垃圾完成"
            3 -> tv_common_title.text = "手机加速完成"
            4 -> tv_common_title.text = "电池修复完成"
            5 -> tv_common_title.text = "微信专清完成"
            else -> tv_common_title.text = "电池修复完成"
        }
        iv_com_back.setOnClickListener { finish() }
        //深度清理
        RxUtils.doubleClick(ll_sdql, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermissions(*storagePermissions) {
                    runIfPermitted {
                        showHand(false)
                        // Today's time string is stored under "finishHand" in XTSPUtils before the
                        // deep-clean screen opens.
                        XTSPUtils.getInstance().put("finishHand", DateUtil.getTodayTime())
                        startActivity<DeepClearActivityFF>()
                        // Unlike the two media shortcuts, the deep-clean path also closes this
                        // screen after starting the next one.
                        finish()
                    }
                }
            }
        })
        RxUtils.doubleClick(ll_dspzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermissions(*storagePermissions) {
                    runIfPermitted {
                        // Both media shortcuts open VideoPhotoActivityFF and differ only in
                        // "file_type": 3 here, 2 below.
                        startActivity<VideoPhotoActivityFF>(Pair("file_type", 3))
                    }
                }
            }
        })
        RxUtils.doubleClick(ll_tpzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermissions(*storagePermissions) {
                    runIfPermitted {
                        startActivity<VideoPhotoActivityFF>(Pair("file_type", 2))
                    }
                }
            }
        })
    }

    /**
     * 控制手部引导在界面中的显隐
     *
     * @param show true显示手势引导 false 关闭手势引导
     */
    private fun showHand(show: Boolean) {
        if (show) {
            // The guide shows only when the stored "finishHand" value differs from today's string,
            // so a deep-clean tap earlier today suppresses it.
            if (XTSPUtils.getInstance().getString("finishHand", "") != DateUtil.getTodayTime()) {
                lottie_hand.visibility=View.VISIBLE
                lottie_hand.setImageAssetsFolder("hand/images")
                lottie_hand.setAnimation("hand/data.json")
                lottie_hand.playAnimation()
            }
        } else {
            // Hiding also cancels the animation so it does not keep playing while the view is
            // gone.
            lottie_hand.visibility=View.GONE
            lottie_hand.cancelAnimation()
        }
    }

    override fun initD() {
        showHand(true)
        val fl = findViewById<FrameLayout>(R.id.fl_g_a)
        // The native view is loaded into fl_g_a with an empty callback, so nothing runs after
        // loading.
        loadNative(fl) {}
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_finish
    }
}
