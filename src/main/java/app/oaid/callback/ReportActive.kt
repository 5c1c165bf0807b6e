/*
 * Sends the map to reportActiveDevice on the ApiFactory(8) service. A 200 code is only logged, and
 * any exception is silently swallowed.
 */
package app.oaid.callback

import android.util.Log
import app.oaid.api.ApiFactory

suspend fun reportActive(map: Map<*, *>) {
    try {
        ApiFactory(8).service().reportActiveDevice(map)?.let {
            if (it.code == 200) {
                Log.v("ADM:", "激活")
            }
        }
    } catch (e: Exception) {
    }
}
