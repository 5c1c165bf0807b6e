/*
 * Callback that receives a connection status change as a plain string.
 */
package com.zs.camera.appearance.ui.connect.wificore

interface DSWFConnectListener {
    /**
     * 连接状态发生改变
     */
    fun connectChange(status: String)

}
