/*
 * Shows the hr_dialog_loading layout, centered and sized to wrap its content, in a dialog that
 * back presses and outside touches cannot dismiss, so the caller must dismiss it.
 */
package com.zs.camera.appearance.ui.huoshan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.zs.camera.appearance.R

class HRLoadingDialog(context: Context) : Dialog(context, R.style.loading_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hr_dialog_loading)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val dialogWindow = window
        // The window exists once the dialog is being created, which the !! relies on.
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {

    }
}
