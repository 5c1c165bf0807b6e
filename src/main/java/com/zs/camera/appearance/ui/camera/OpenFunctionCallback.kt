/*
 * When the callback closes, it stores the unlock time for function index and opens that function:
 * the fragment's display activity below FUNC_AI, otherwise the picture picker with index as
 * "type".
 */
package com.zs.camera.appearance.ui.camera

import android.content.Intent

import com.talrevo.luck.listener.YResultCallBack
import com.zs.camera.appearance.ui.huoshan.camera.HRSelectPictureBaseVMActivity
import com.zs.camera.appearance.util.MmkvUtil

internal class OpenFunctionCallback(
    private val index: Int,
    private val fragment: HRHomeCameraFragment
) : YResultCallBack {
    override fun onClose() {
        // The key is per index, e.g. index 3 writes "home_func_unlock_3" with the current epoch
        // milliseconds.
        MmkvUtil.set(("home_func_unlock_" + index), System.currentTimeMillis())

        // Index 12 and up is an image-AI function: the picker gets the index as its type.
        if (index < HRHomeCameraFragment.FUNC_AI) {
            fragment.toFunctionalDisplayActivity(index)
        } else {
            val intent = Intent(fragment.requireActivity(), HRSelectPictureBaseVMActivity::class.java)
            intent.putExtra("type", index)
            fragment.startActivity(intent)
        }
    }

    override fun onSuccess() {

    }
}
