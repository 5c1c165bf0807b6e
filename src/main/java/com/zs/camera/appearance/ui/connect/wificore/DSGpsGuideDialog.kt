/*
 * Shows a cancellable, title-less dialog that sends the user to the system location settings.
 * showGuide builds a new instance on each call and shows it. The layout's setting button opens the
 * settings screen and then dismisses the dialog.
 */
package com.zs.camera.appearance.ui.connect.wificore

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.zs.camera.appearance.R

class DSGpsGuideDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = View.inflate(context, R.layout.ds_library_dialog_ds_gps_guide,null)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A fully transparent window background, together with wrap-content sizing, leaves only
        // the inflated layout visible.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val button: TextView = findViewById(R.id.ds_tv_go_setting)
        button.setOnClickListener {
            openGps()
            dismiss()
        }
    }

    companion object {


          fun showGuide(context: Context) {
            DSGpsGuideDialog(context).show()
        }
    }

    private fun openGps() {
        val intent =  Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // This starts the activity from the dialog's own context, with no new-task flag added.
        context.startActivity(intent)
    }

}
