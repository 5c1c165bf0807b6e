/*
 * Shows a tip dialog whose type selects its behaviour. With the default type 0, it keeps the
 * layout's text and only dismisses on confirm. With type 1, it replaces the title and content text
 * and calls onKnow before dismissing. As in the other dialogs, a LuckSource is loaded into
 * fl_container only when both YSky checks pass.
 */
package com.zs.camera.appearance.ui.huoshan.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRBaseDialog

/**
 * Takes an Activity directly, so the LuckSource builder needs no cast here.
 */
class HRRxrhTipDialog(val activity: Activity, val type: Int = 0) : HRBaseDialog(activity) {

    override fun getContentViewId(): Int {
        return R.layout.hr_rxrh_tip
    }

    var listener: OnSelectSureListener? = null

    interface OnSelectSureListener {
        fun onKnow()
    }

    override fun init() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                activity, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                .setPreload(true)
                .setType(1)
                .builder().load()
        }
        // Any type other than 1 leaves the layout's own title and content text.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "保存成功"
            findViewById<TextView>(R.id.tv_content).text = "已成功保存至相册"
        }
        findViewById<TextView>(R.id.tv_rxrh_tip_sure).setOnClickListener {
            // onKnow fires only for type 1, so a listener set on a type 0 dialog is never
            // notified.
            if (type == 1) {
                listener?.onKnow()
            }
            dismiss()
        }
    }

    fun setOnSelectSureListener(listener: OnSelectSureListener?) {
        this.listener = listener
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
