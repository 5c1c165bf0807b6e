package com.zs.camera.appearance.data.repository

import com.zs.camera.appearance.bean.HRCommonResultData
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.bean.HRUpdateBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import com.zs.camera.appearance.model.repository.datasource.AppPrefs

class HRMainRepository(private val dataSource: AppPrefs) {
    suspend fun update(body: HRUpdateRequest): HRCommonResultData<HRUpdateBean> = dataSource.getUpdateStatu(body)
}

class HRFeedbackRepository(private val dataSource: AppPrefs) {
    suspend fun getFeedback(feedback: HRFeedback): HRCommonResultData<String> = dataSource.feedback(feedback)
}

class HRSplashRepository(private val dataSource: AppPrefs)

/** The image-AI screens' repository. */
class PermissionRequester(private val dataSource: AppPrefs)
