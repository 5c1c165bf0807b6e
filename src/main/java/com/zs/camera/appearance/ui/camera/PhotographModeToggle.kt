/*
 * Steps the burst count through 1 → 5 → 10 → 1 on each click, swapping the icon on the continuous
 * button and the tip text to match. For 5 and 10 the tip row is shown with a label, and for 1 it
 * is hidden with empty text.
 */
package com.zs.camera.appearance.ui.camera

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zs.camera.appearance.R

/**
 * 拍照模式切换
 */
class PhotographModeToggle(private val activity: HRHomeCameraActivity) : () -> Unit {
    override fun invoke() {
        // Any photographTimes other than 1, 5 or 10 matches no branch, so the click changes
        // nothing.
        if (activity.photographTimes == 1){
            activity.photographTimes = 5
            // initCountDownTimerListener is called after the new count is stored, and only when
            // moving to 5 or 10.
            activity.initCountDownTimerListener()
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_continuous).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text = "5张连拍模式"
        }else if (activity.photographTimes == 5){
            activity.photographTimes = 10
            activity.initCountDownTimerListener()
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec1, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_continuous).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text = "10张连拍模式"
        }else if (activity.photographTimes == 10){
            // Returning to single shot does not re-initialise the timer, and the icon and tip end
            // up as after the reset in JigsawModeToggle.
            activity.photographTimes = 1
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec2, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_continuous).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility = View.GONE
            activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text = ""
        }


    }

}
