/*
 * Passes each received OAID, together with the held callback, to AppPrefs.downloadOaid.
 */
package app.oaid.callback

import com.talrevo.base.yok.YOkCallBack
import sdk.oaid.helper.listener.OaidListener

class OaidDownloadListener(private val callback: YOkCallBack) : OaidListener {

    override fun onOaidGet(oaid: String) {
        AppPrefs.downloadOaid(AppPrefs, callback, oaid)
    }
}
