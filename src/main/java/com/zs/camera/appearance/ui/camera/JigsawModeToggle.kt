/*
 * Flips the activity between jigsaw and normal shooting and rebuilds the mode controls to match.
 * Each toggle first resets the burst count to a single shot and restores the single-shot icon and
 * hidden tip. It then sets photographType (1 jigsaw, 0 normal), swaps the jigsaw icon, shows
 * either the palaces button or the continuous button, and hides or shows the preview_all group and
 * the jigsaw return button. initCameraView runs last, after all state and views are set.
 */
package com.zs.camera.appearance.ui.camera

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zs.camera.appearance.R

/**
 * 拼图模式切换
 */
class JigsawModeToggle(private val activity: HRHomeCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.isJigsawed = !activity.isJigsawed   //  (拼图 拍摄模式标识)
        // Resetting to 1 keeps a 5- or 10-shot burst from carrying across modes, since the
        // continuous button is hidden in jigsaw mode.
        activity.photographTimes = 1                   //  (连拍拍摄数量标识)

        val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec2, null)
        // setCompoundDrawables draws nothing without bounds, so each drawable is first given its
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        activity.findViewById<TextView>(R.id.home_camera_image_continuous).setCompoundDrawables(null, drawable, null, null)
        activity.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility = View.GONE
        activity.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text = ""
        if (activity.isJigsawed){
            activity.photographType = 1
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec4, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_jigsaw).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<TextView>(R.id.home_camera_image_continuous).visibility = View.GONE
            val drawable1: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec3, null)
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_palaces).setCompoundDrawables(null, drawable1, null, null)
            activity.findViewById<TextView>(R.id.home_camera_image_palaces).visibility = View.VISIBLE
            // Jigsaw mode hides the preview_all group and shows the return button, and the else
            // branch reverses both.
            activity.findViewById<ConstraintLayout>(R.id.home_camera_preview_all).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.home_camera_jigsaw_return).visibility = View.VISIBLE

        }else{
            activity.photographType = 0
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.camera_icon_photograph_modec3, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            activity.findViewById<TextView>(R.id.home_camera_image_jigsaw).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<TextView>(R.id.home_camera_image_continuous).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.home_camera_image_palaces).visibility = View.GONE
            activity.findViewById<ConstraintLayout>(R.id.home_camera_preview_all).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.home_camera_jigsaw_return).visibility = View.GONE

        }
        activity.initCameraView()
    }

}
