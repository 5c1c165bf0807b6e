/*
 * Shows a loading dialog from dialog_wf_connct_loading_view that the user cannot dismiss by
 * tapping outside it or pressing back, centered at its content size.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

import com.zs.camera.appearance.R

/**
 * The context must be non-null, because the !! throws NullPointerException before the Dialog is
 * built.
 */
class WFConnectLoadingDialog(context: Context?) :
    Dialog(context!!, R.style.Theme_Translucent_NoTitleBar) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wf_connct_loading_view)
        setCanceledOnTouchOutside(false)
        setCancelable(false) //esc
        // The window exists once onCreate runs, so its attributes can be edited here for gravity
        // and size.
        val window: Window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {}
}
