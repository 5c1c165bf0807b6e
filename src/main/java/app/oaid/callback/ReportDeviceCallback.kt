/*
 * Once finish is called, calls AppPrefs.reportDevice with the wrapped callback and flag.
 */
package app.oaid.callback

import com.talrevo.base.yok.YOkCallBack

class ReportDeviceCallback(private val callback: YOkCallBack, private val flag: Boolean) :
    YOkCallBack() {

    override fun finish() {
        AppPrefs.reportDevice(callback, flag)
    }
}
