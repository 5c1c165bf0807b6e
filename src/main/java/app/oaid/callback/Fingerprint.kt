/*
 * Fetches a fingerprint from the ApiFactory(6) service and stores it under the "fingerprint" key
 * through YMmkvUtils, reporting the outcome on the callback.
 */
package app.oaid.callback

import app.oaid.api.ApiFactory
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

/** Requests the device fingerprint and keeps a non-empty one in MMKV. */
suspend fun fingerprint(map: Map<*, *>, callback: YOkCallBack) {
    try {
        val result = ApiFactory(6).service().requestFingerprint(map)
        if (result.code == 200) {
            if (result.data != null) {
                result.data!!.fingerprint?.let {
                    if (!it.isNullOrEmpty()) {
                        YMmkvUtils.set("fingerprint", it)
                    }
                }
                // Success is reported whenever data is present, even if no fingerprint was stored.
                callback.success()
            } else {
                callback.error()
            }
        } else {
            callback.error()
        }
    } catch (e: Exception) {
        callback.error()
    }
    // Runs after every branch, including a caught exception.
    callback.finish()
}
