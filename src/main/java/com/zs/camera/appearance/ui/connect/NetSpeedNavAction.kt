/*
 * Hides the fragment's hand prompt and saves today's time under the homeHand preference key. It
 * then opens the network speed screen.
 */
package com.zs.camera.appearance.ui.connect

import com.zs.camera.appearance.ui.connect.netspeed.NetSpeedActivityDS
import com.zs.camera.appearance.util.DateUtil
import org.jetbrains.anko.startActivity

class NetSpeedNavAction(private val ds: NewWiFiFragmentDS) : Function0<Unit> {
    override fun invoke() {
        ds.showHand(false)
        XTSPUtils.getInstance().put("homeHand", DateUtil.getTodayTime())
        ds.requireActivity().startActivity<NetSpeedActivityDS>()
    }
}
