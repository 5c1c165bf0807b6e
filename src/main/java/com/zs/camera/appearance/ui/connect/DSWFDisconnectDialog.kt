/*
 * Shows a full-width confirmation dialog anchored to the bottom of the screen that the user cannot
 * cancel. The confirm button calls the listener's sure() and then dismisses; cancel only
 * dismisses.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.zs.camera.appearance.R

class DSWFDisconnectDialog(context: Context?) : Dialog(context!!, R.style.dialogBigPAD2) {
    var listener: OnSelectButtonListener?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wifi_disconnect_ds)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The attribute object is changed in place to anchor the dialog at the bottom edge,
        // stretch it across the screen width and size its height to its content.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tvEOcancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.tvEOsure).setOnClickListener(mClickListener())

    }

    internal inner class mClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tvEOcancel -> dismiss()
                R.id.tvEOsure -> {
                    // The listener is notified before dismiss. If no listener has been set,
                    // confirm simply closes the dialog.
                    listener?.sure()
                    dismiss()
                }
            }
        }

    }


    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    interface OnSelectButtonListener {
        fun sure()
    }
}
