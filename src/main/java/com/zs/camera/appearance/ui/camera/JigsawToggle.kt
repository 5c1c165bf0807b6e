/*
 * Flips the fragment's jigsaw flag and switches the camera screen between its normal layout and
 * its jigsaw layout. Every call first forces the continuous-shot state back to a single shot, so
 * neither mode keeps a 5 or 10 count. photographType then becomes 1 with jigsaw on and 0 with it
 * off. The continuous button, grid button, preview container and return icon are shown or hidden
 * in opposite pairs. The call ends with initCameraView so the camera view is rebuilt for the final
 * state.
 */
package com.zs.camera.appearance.ui.camera

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zs.camera.appearance.R

class JigsawToggle(private val fragment: HRHomeCameraFragment):()->Unit{
    override fun invoke() {//拼图
        fragment.isJigsawed = !fragment.isJigsawed // 切换拼图状态

        //关闭连拍模式，恢复单张拍摄
        fragment.photographTimes = 1

        // Resets the continuous-shot icon and tip to the single-shot look, matching the 10 → 1
        // step of ContinuousShotToggle.
        val drawable2: Drawable =
            fragment.resources.getDrawable(R.drawable.home_camera_1zhang, null)
        // Bounds are required before setCompoundDrawables, or the icon has no size.
        drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
        fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous)
            .setCompoundDrawables(null, drawable2, null, null)
        // Hidden in both directions, so entering jigsaw never shows the continuous-shot tip.
        fragment.view!!.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility =
            View.GONE
        fragment.view!!.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text =
            ""


        // Tested after the flip, so true means jigsaw was just turned on.
        if (fragment.isJigsawed) {
            fragment.photographType = 1
            val drawable: Drawable =
                fragment.resources.getDrawable(R.drawable.home_camera_jigsaw_open, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            // The jigsaw button shows its open drawable while the mode is on.
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_jigsaw)
                .setCompoundDrawables(null, drawable, null, null)

            //关闭连拍
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous).visibility =
                View.GONE
            //显示九宫格
            val drawable1: Drawable =
                fragment.resources.getDrawable(R.drawable.home_camera_palaces, null)
            drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
            // The grid button gets its drawable before it is made visible.
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_palaces)
                .setCompoundDrawables(null, drawable1, null, null)
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_palaces).visibility =
                View.VISIBLE

            //隐藏PreviewView
            fragment.view!!.findViewById<ConstraintLayout>(R.id.home_camera_preview_all).visibility =
                View.GONE
            // The return icon is visible only while the preview is hidden, and the else branch
            // reverses both.
            fragment.view!!.findViewById<ImageView>(R.id.home_camera_jigsaw_return).visibility =
                View.VISIBLE


        } else {
            // With jigsaw off, the jigsaw button shows the same home_camera_palaces drawable that
            // the grid button uses while jigsaw is on.
            fragment.photographType = 0
            val drawable: Drawable =
                fragment.resources.getDrawable(R.drawable.home_camera_palaces, null)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_jigsaw)
                .setCompoundDrawables(null, drawable, null, null)

            //打开连拍
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_continuous).visibility =
                View.VISIBLE
            //关闭九宫格
            fragment.view!!.findViewById<TextView>(R.id.home_camera_image_palaces).visibility =
                View.GONE

            //展示PreviewView
            fragment.view!!.findViewById<ConstraintLayout>(R.id.home_camera_preview_all).visibility =
                View.VISIBLE
            //隐藏返回图标
            fragment.view!!.findViewById<ImageView>(R.id.home_camera_jigsaw_return).visibility =
                View.GONE
        }
        // Runs after photographType and all visibilities are set, so the camera view is set up for
        // the final layout and type.
        fragment.initCameraView()
    }

}
