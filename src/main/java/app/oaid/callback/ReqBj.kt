package app.oaid.callback

import app.oaid.api.ApiFactory
import app.oaid.bj.BjManager
import com.talrevo.base.yok.YOkCallBack

/** Requests the BJ data, stores it on success and always ends with [YOkCallBack.finish]. */
suspend fun reqBj(map: Map<*, *>, callback: YOkCallBack) {
    try {
        val result = ApiFactory(7).service().requestBj(map)
        // A 200 response with null data still ends in error, not success.
        if (result.code == 200) {
            if (result.data != null) {
                BjManager.saveBean(result.data!!)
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
    // Runs after success, error or a caught exception, so finish always follows the outcome.
    callback.finish()
}
