/*
 * Posts the constructor's map through reportOaid on a service built by ApiBuilder; any Exception
 * from building or from the request is logged under the tag "error" instead of thrown.
 */
package app.oaid.callback

import android.util.Log
import app.remote.config.api.ApiBuilder
import app.remote.config.api.YApiService
import com.talrevo.base.yapi.YApiResult

/**
 * OAID 上报协程
 *
 * 将参数提交到上报接口，请求异常时输出错误日志。
 */
class OaidLogCoroutine(
    private val map: Map<String, Any>
) {

    suspend fun execute() {
        try {
            val api: YApiService = ApiBuilder(8).build()
            val result: YApiResult? = api.reportOaid(map)
            result?.getCode()
        } catch (e: Exception) {
            Log.e("error",e.toString())
        }
    }
}
