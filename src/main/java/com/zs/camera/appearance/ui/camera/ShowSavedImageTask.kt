/*
 * Hides home_camera_previewView with INVISIBLE, keeping its layout space, and passes
 * fragment.savedUri through the chain into home_camera_image_show. It must run while the fragment
 * has a view, or view!! throws.
 */
package com.zs.camera.appearance.ui.camera

import android.view.View
import android.widget.ImageView

import androidx.camera.view.PreviewView

import com.zs.camera.appearance.R

import app.request.u304au304au304eu304a

internal class ShowSavedImageTask(
    private val fragment: HRHomeCameraFragment
) : Runnable {
    override fun run() {
        fragment.view!!.findViewById<PreviewView>(R.id.home_camera_previewView).visibility =
            View.INVISIBLE
        u304au304au304eu304a.がかがぎお(fragment.requireActivity()).ぎかかがぎがかかお(fragment.savedUri)
            .がかがきぎか(fragment.view!!
                .findViewById<View>(R.id.home_camera_image_show) as ImageView)
    }
}
