/*
 * Zero-argument callback that forwards each invocation to the fragment's clickWifiNull handler.
 */
package com.zs.camera.appearance.ui.connect

class ClickWifiNullAction(private val ds: NewWiFiFragmentDS) : Function0<Unit> {
    override fun invoke() {
        ds.clickWifiNull()
    }
}
