/*
 * Confirming the disconnect dialog opens the system Wi-Fi settings screen instead of disconnecting
 * inside the app.
 */
package com.zs.camera.appearance.ui.connect

import android.content.Intent
import android.provider.Settings

class DisconnectDialogListener(private val ds: NewWiFiFragmentDS) :
    DSWFDisconnectDialog.OnSelectButtonListener {
    override fun sure() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        ds.startActivity(intent)
    }

}
