/*
 * Shows a centered dialog that cannot be cancelled by the user and asks whether to delete the
 * saved entry for the network wifiName. A confirmation is reported through
 * OnSelectButtonListener.sure(). onCreate inflates the layout, stores the display metrics in dm
 * and wires the buttons. onAttachedToWindow later uses dm to set the window to 90 percent of the
 * screen width, so it relies on onCreate running first. Cancel only dismisses; confirm notifies
 * the listener and then dismisses.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.LastInputEditText

class DeletePasswordDialogDS(private val activity: Activity, private val wifiName: String) :
    Dialog(activity, R.style.dialogBigPAD2) {

    private var etPwd: LastInputEditText?= null

    private var ivEye:ImageView ?= null

    private var tvName: TextView? = null

    private var isShowPwd :Boolean = false

    var dm: DisplayMetrics? = null
    /**
     * 宽度百分比
     */
    var widthScale = 1f

    /**
     * 宽度
     */
    var width = 0

    var listener: OnSelectButtonListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val dialogWindow = window
        widthScale = 0.9f
        // The width comes from dm, which onCreate sets. On a 720-pixel-wide screen this gives 720
        // × 0.9 = 648 pixels.
        width = if (widthScale == 0f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.widthPixels * widthScale).toInt()
        }
        val attributes = dialogWindow!!.attributes
        attributes.width = width
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back to the window is what applies the computed width and
        // wrap-content height.
        dialogWindow.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_password_ds)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // Color 0 gives a transparent window background, so only the layout's own shape is
        // visible.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        dm = activity.resources.displayMetrics
        initView()
    }

    private fun initView() {
        tvName = findViewById(R.id.tvScanRecordTitle)
        findViewById<View>(R.id.tvEOcancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tvEOsure).setOnClickListener(mClickListener())

        // The title is a question asking whether to delete the named network, with the name
        // wrapped in Chinese quotation marks.
        tvName!!.text = "是否删除“$wifiName”？"

        // Only when both YSky checks are true is fl_a_container shown and loaded through a
        // LuckSource with preloading enabled. Otherwise it is set to GONE.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.VISIBLE
            LuckSource
                .Builder(activity, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container))
                .setPreload(true)
                .builder()
                .load()
        } else {
            findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE
        }
    }

    internal inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tvEOcancel -> dismiss()
                // The listener receives no data; confirming only signals that the deletion was
                // accepted. If no listener has been set, confirm just dismisses.
                R.id.tvEOsure -> {
                    listener?.sure()
                    dismiss()
                }
            }
        }
    }



    /**
     * Replaces any listener set before. Passing null makes confirm a plain close.
     */
    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
