/*
 * Callback that opens WifiPasswordDSActivity from the fragment's host activity when invoked,
 * passing no extras.
 */
package com.zs.camera.appearance.ui.connect

import com.zs.camera.appearance.ui.connect.netspeed.WifiPasswordDSActivity
import org.jetbrains.anko.startActivity

class WifiPasswordNavAction(private val ds: NewWiFiFragmentDS) : Function0<Unit> {
    override fun invoke() {
        ds.requireActivity().startActivity<WifiPasswordDSActivity>()
    }
}
