/*
 * Relays download events to a YOkCallBack. A failure hands the callback to AppPrefs.retryDownload,
 * and completion passes the constructor's value, not the downloaded path, to complate. Start and
 * progress are only logged.
 */
package app.oaid.callback

import android.util.Log
import com.talrevo.base.yok.YOkCallBack
import sdk.download.helper.listener.BaseDownloadListener

class DownloadListener(private val value: String, private val callback: YOkCallBack) :
    BaseDownloadListener() {

    override fun onDownloadFail(reason: String) {
        Log.e("dst:", "Download onFail $reason")
        AppPrefs.retryDownload(AppPrefs, callback)
    }

    override fun onDownloadComplete(path: String) {
        Log.e("dst:", "Download onComplete=$value")
        callback.complate(value)
    }

    override fun onDownloadStart() {
        Log.e("dst:", "Download onStart")
    }

    override fun onDownloadProgress(downloaded: Long, total: Long, done: Boolean) {
        Log.e("dst:", "Download onProgress $downloaded--$total")

    }

    override fun onDownloadCancel() {
        // A cancel does not notify the callback, so a cancelled download reaches neither complate
        // nor a retry.
        Log.e("dst:", "Download cancle ")
    }
}
