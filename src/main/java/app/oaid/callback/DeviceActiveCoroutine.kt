/*
 * Passes the constructor's map to deviceActive on a service built by ApiBuilder; execute catches
 * any Exception, so a failed request never reaches the caller.
 */
package app.oaid.callback

import app.remote.config.api.ApiBuilder
import app.remote.config.api.YApiService
import com.talrevo.base.yapi.YApiResult

/**
 * 调用 deviceActive 接口上报激活信息，
 * 请求异常时静默忽略。
 */
class DeviceActiveCoroutine(
    private val map: Map<String, Any>
) {

    suspend fun execute() {
        try {
            val api: YApiService = ApiBuilder(5).build()
            val result: YApiResult? = api.deviceActive(map)
        } catch (e: Exception) {
            // 静默失败
        }
    }
}
