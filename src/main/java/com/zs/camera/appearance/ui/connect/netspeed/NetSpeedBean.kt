/*
 * Serializable record of one speed test, holding every field as a display string that defaults to
 * empty.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import java.io.Serializable

class NetSpeedBean : Serializable {

    var wifiName = "";
    var deviceName = "";
    var downSpeed = "";
    var upSpeed = "";
    var nds = "";
    var createTime = "";
}
