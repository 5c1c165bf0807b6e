package com.zs.camera.appearance.ui.connect

/** EventBus event for the Wi-Fi tab; it acts on the message "update_net_speed". */
class DSMessageWrap(val message: String)
