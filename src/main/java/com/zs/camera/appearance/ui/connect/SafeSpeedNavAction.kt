/*
 * Callback that opens SafeSpeedActivityDS from the fragment's host activity when invoked.
 */
package com.zs.camera.appearance.ui.connect

import com.zs.camera.appearance.ui.connect.netspeed.SafeSpeedActivityDS
import org.jetbrains.anko.startActivity

class SafeSpeedNavAction(private val ds: NewWiFiFragmentDS) : Function0<Unit> {
    override fun invoke() {
        ds.requireActivity().startActivity<SafeSpeedActivityDS>()
    }
}
