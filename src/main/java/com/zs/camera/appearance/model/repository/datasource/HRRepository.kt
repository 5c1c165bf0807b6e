/*
 * Wraps two remote calls in HRCommonResultData: requestFeedback and updateStatu each build a
 * client for NEW_URL, call the endpoint, and turn response code 200 into Success with its data and
 * any other code into an Error holding an IOException with the server message. The feedback and
 * getUpdateStatu methods route those same calls through safeApiCall.
 */
package com.zs.camera.appearance.model.repository.datasource

import com.zs.camera.appearance.api.HRCommonResult
import com.zs.camera.appearance.api.HRRetrofitClient
import com.zs.camera.appearance.api.NEW_URL
import com.zs.camera.appearance.bean.HRCommonResultData
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.bean.HRUpdateBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import com.zs.camera.appearance.util.safeApiCall
import java.io.IOException

class HRRepository {

    suspend fun requestFeedback(feedback: HRFeedback): HRCommonResultData<String> {
        // A new client is built on every call, so nothing is reused between requests.
        val server = HRRetrofitClient(NEW_URL).service

        val result: HRCommonResult<String> = server.getFeedResult(feedback)

        // Only code 200 counts as success, and result.data is passed on unchanged.
        if (result.code == 200) {
            return HRCommonResultData.Success(result.data)
        }
        return HRCommonResultData.Error(IOException("Failed to get feedback" + result.message))
    }

    suspend fun getUpdateStatu(request: HRUpdateRequest): HRCommonResultData<HRUpdateBean> {
        return safeApiCall { updateStatu(request) }
    }

    suspend fun feedback(feedback: HRFeedback): HRCommonResultData<String> {
        return safeApiCall { requestFeedback(feedback) }
    }

    suspend fun updateStatu(request: HRUpdateRequest): HRCommonResultData<HRUpdateBean> {
        val server = HRRetrofitClient(NEW_URL).service

        val result: HRCommonResult<HRUpdateBean> = server.getUpdate(request)

        if (result.code == 200) {
            return HRCommonResultData.Success(result.data)
        }
        return HRCommonResultData.Error(IOException("Failed to ad" + result.message))
    }

}
