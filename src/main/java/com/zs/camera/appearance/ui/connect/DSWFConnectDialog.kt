/*
 * Shows a centered dialog that cannot be cancelled by the user, asks for the password of the Wi-Fi
 * network named by wifiName, and hands the password to an OnSelectButtonListener. onCreate
 * inflates the layout, stores the activity's display metrics in dm and wires the views.
 * onAttachedToWindow then reads dm to size the window, so it depends on onCreate having run first.
 * All clicks go through mClickListener, which toggles password visibility, dismisses the dialog,
 * or validates and reports the password. isShowPwd is the only state kept between clicks and
 * records whether the password field is currently shown as plain text.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.talrevo.base.YSky
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.LastInputEditText

class DSWFConnectDialog(private val activity: Activity, private val wifiName: String) :
    Dialog(activity, R.style.dialogBigPAD2) {

    private var etPwd: LastInputEditText? = null

    private var ivEye:ImageView ?= null

    private var tvName: TextView ?= null

    private var isShowPwd :Boolean = false

    /**
     * Set from the activity's display metrics in onCreate and read in onAttachedToWindow to
     * compute the window width.
     */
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
        // The width is 90 percent of the screen: on a 1080-pixel-wide display, 1080 × 0.9 = 972
        // pixels after toInt truncation.
        widthScale = 0.9f
        width = if (widthScale == 0f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (dm!!.widthPixels * widthScale).toInt()
        }
        val attributes = dialogWindow!!.attributes
        attributes.width = width
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the computed width and
        // wrap-content height.
        dialogWindow.attributes = attributes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wifi_connect_ds)
        // Neither an outside touch nor the back key closes the dialog, so only the close, cancel
        // and confirm controls end it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        dm = activity.resources.displayMetrics
        initView()
    }

    private fun initView() {
        tvName = findViewById(R.id.tvScanRecordTitle)
        etPwd = findViewById(R.id.etEPWIFIefresh)
        ivEye = findViewById(R.id.ivEye)
        findViewById<View>(R.id.ivScanRecordClose).setOnClickListener(mClickListener())
        ivEye!!.setOnClickListener(mClickListener())
        findViewById<View>(R.id.tvEOcancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tvEOsure).setOnClickListener(mClickListener())

        tvName!!.text = wifiName

        // The frame fl_a_container is shown and filled by a preloading LuckSource only when both
        // YSky checks return true. Otherwise it is set to GONE so it takes no space.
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
                // Each tap flips isShowPwd. PasswordTransformationMethod masks the text,
                // HideReturnsTransformationMethod shows it plainly, and the eye icon changes to
                // match.
                R.id.ivEye -> if(isShowPwd){
                    isShowPwd = false
                    etPwd!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    ivEye!!.setImageResource(R.mipmap.show_pwd)
                }
                else{
                    isShowPwd = true
                    etPwd!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    ivEye!!.setImageResource(R.mipmap.show_pwd_click)
                }
                R.id.ivScanRecordClose, R.id.tvEOcancel -> dismiss()
                R.id.tvEOsure ->{
                    // The keyboard is hidden before validation, so it is already gone when the
                    // length toast appears.
                    hideSoftKeyBoardDialog(activity)
                    // An entry shorter than 8 characters shows a toast asking for at least 8 and
                    // returns, leaving the dialog open. A 7-character entry is rejected; an
                    // 8-character one passes.
                    if(etPwd!!.text!!.length < 8){
                        ToastUtils.showShort("请至少输入8位有效密码")
                        return
                    }
                    // If no listener has been set, the confirm button only dismisses the dialog.
                    listener?.sure(etPwd!!.text.toString())
                    dismiss()
                }
            }
        }
    }

    /**
     * Uses the dialog's own decor view token because the input field lives in the dialog window,
     * not the activity's window. Any exception is swallowed.
     */
    private fun hideSoftKeyBoardDialog(activity: Activity) {
        try {
            val imm: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
        } catch (e: Exception) {
            // hiding the keyboard is best effort
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure(data: String)
    }
}
