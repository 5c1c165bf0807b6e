/*
 * Cycles the fragment's continuous-shot count 1 → 5 → 10 → 1 on each call, storing the new value
 * in photographTimes and updating the shared continuous icon, tip banner and tip text to match. A
 * count other than 1, 5 or 10 matches no branch, so nothing changes. Only the steps into 5 and 10
 * re-run initCountDownTimerListener.
 */
package com.zs.camera.appearance.ui.camera

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zs.camera.appearance.R

class ContinuousShotToggle(private val fragment: HRHomeCameraFragment):()->Unit{
    override fun invoke() {
        when (fragment.photographTimes) {
            1 -> {
                fragment.photographTimes = 5
                // Runs after the new count is stored, so it sees 5 rather than 1.
                fragment.initCountDownTimerListener()
                val drawable: Drawable =
                    fragment.resources.getDrawable(R.drawable.home_camera_5zhang, null)
                // setCompoundDrawables draws with the bounds exactly as set, so they must be set
                // before that call or the icon has no size and does not show.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // view!! throws if the fragment's view is gone, so this must only run while the
                // view exists.
                fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous)
                    .setCompoundDrawables(null, drawable, null, null)
                // The banner becomes visible in both the 5 and 10 states; only the step back to 1
                // hides it.
                fragment.view!!.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                    .text =
                    "5张连拍模式"
            }

            // Same steps as the 1 → 5 branch, with 10 and the 10-shot icon and text.
            5 -> {
                fragment.photographTimes = 10
                fragment.initCountDownTimerListener()
                val drawable: Drawable =
                    fragment.resources.getDrawable(R.drawable.home_camera_10zhang, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous)
                    .setCompoundDrawables(null, drawable, null, null)
                fragment.view!!.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility =
                    View.VISIBLE
                fragment.view!!.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                    .text =
                    "10张连拍模式"
            }

            10 -> {
                // Back to single shot: the tip banner is hidden and its text is cleared, the same
                // state JigsawToggle leaves.
                fragment.photographTimes = 1
                val drawable: Drawable =
                    fragment.resources.getDrawable(R.drawable.home_camera_1zhang, null)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous)
                    .setCompoundDrawables(null, drawable, null, null)
                fragment.view!!.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility =
                    View.GONE
                fragment.view!!.findViewById<TextView>(R.id.home_camera_tip_continuous_model)
                    .text =
                    ""
            }
        }
    }

}
