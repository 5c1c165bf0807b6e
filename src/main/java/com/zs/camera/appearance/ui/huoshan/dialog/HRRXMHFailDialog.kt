/*
 * Shows the rxmh failure layout at 80% width with both animation hooks returning null. When both
 * YSky checks pass, init builds a LuckSource for fl_container and loads it. The bt_cancle button
 * then dismisses the dialog.
 */
package com.zs.camera.appearance.ui.huoshan.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRBaseDialog

class HRRXMHFailDialog(context: Context) : HRBaseDialog(context) {

    override fun getContentViewId(): Int {
        return R.layout.app_hr_dialog_rxmh_fail
    }

    /**
     * init casts this to Activity for the LuckSource builder, so a context that is not an Activity
     * makes that cast throw.
     */
    var tcontext: Context

    init {
        this.tcontext = context
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                tcontext as Activity,
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                    .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                    .setPreload(true)
                    .setType(1)
                    .builder().load()
        }
        // Dismisses without any callback, so the caller learns of closing only through the base
        // dialog, if at all.
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener(View.OnClickListener { dismiss() })
    }

    override fun setWidthScale(): Float {
        return 0.8F
    }

    override fun setExitAnim(): Nothing? {
        return null
    }


    override fun setEnterAnim(): Nothing? {
        return null
    }
}
