/*
 * Shows a centered confirmation dialog, built from dialog_delete_net_speed_ds, that back presses
 * and outside touches cannot close, leaving its two buttons as the only way out. onCreate sets the
 * layout and stores the activity's display metrics in dm. It then calls initView, which wires both
 * buttons and, when YSky's checks pass, loads LuckSource content into fl_new. onAttachedToWindow,
 * which runs after onCreate when the dialog is shown, sizes the window from dm. Confirming calls
 * the listener's sure() before dismissing, while cancelling only dismisses.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R

class DeleteNetSpeedDialogDS(private val activity: Activity) :
    Dialog(activity, R.style.dialog2) {
    /**
     * Set in onCreate and read with !! in onAttachedToWindow, so the dialog must be created before
     * it is attached.
     */
    var dm: DisplayMetrics? = null
    var width = 0
    var widthScale = 1.0f
    /**
     * Optional: with no listener set, the confirm button still dismisses the dialog.
     */
    var listener: OnSelectButtonListener? = null
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    private fun initView() {
        findViewById<View>(R.id.tv_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tv_sure).setOnClickListener(mClickListener())
        // fl_new is filled only when both YSky checks return true; otherwise it stays as the
        // layout defines it.
        if (YSky.getYIsShow()&&YSky.isYTagApp()) {
            LuckSource.Builder(
                activity,
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            ).setViewGroup(findViewById<ViewGroup>(R.id.fl_new)).setPreload(true)
                .setType(1).builder().load()
        }
    }

    /**
     * Both buttons share this listener type, which tells them apart by view id.
     */
    inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_cancel -> dismiss()
                R.id.tv_sure -> {
                    // sure() runs before dismiss, so the caller acts while the dialog is still
                    // showing.
                    listener?.sure()
                    dismiss()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dialogWindow = window
        widthScale = 0.9f
        // With widthScale at 0.9, a screen 1080 px wide gives a window 972 px wide, and the height
        // wraps the content.
        width = if (widthScale == 0f) WindowManager.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        val lp = dialogWindow!!.attributes
        lp.width = width // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度
        dialogWindow.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_net_speed_ds)
        // Together with setCancelable(false), this means only tv_cancel or tv_sure can close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        // A fully transparent window background, so only the layout's own drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Stored here because onAttachedToWindow needs the screen width to size the window.
        dm = activity.resources.displayMetrics
        initView()
    }

    interface OnSelectButtonListener {
        fun sure()
    }

}
