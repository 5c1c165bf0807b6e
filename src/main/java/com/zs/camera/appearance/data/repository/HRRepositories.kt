/*
 * Thin per-screen repositories over one HRRepository. The main and feedback repositories each
 * forward a single suspend call and return its HRCommonResultData unchanged. The other two only
 * hold the data source.
 */
package com.zs.camera.appearance.data.repository

import com.zs.camera.appearance.bean.HRCommonResultData
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.bean.HRUpdateBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import com.zs.camera.appearance.model.repository.datasource.HRRepository

class HRMainRepository(private val dataSource: HRRepository) {
    suspend fun update(body: HRUpdateRequest): HRCommonResultData<HRUpdateBean> = dataSource.getUpdateStatu(body)
}

class HRFeedbackRepository(private val dataSource: HRRepository) {
    suspend fun getFeedback(feedback: HRFeedback): HRCommonResultData<String> = dataSource.feedback(feedback)
}

class HRSplashRepository(private val dataSource: HRRepository)

/** The image-AI screens' repository. */
class HRHsRepository(private val dataSource: HRRepository)
