/*
 * Declares the suspend Retrofit calls the app makes, each resolved against the base URL of the
 * Retrofit instance that builds it. The three JSON-body calls return an HRCommonResult envelope
 * whose apiData() checks the code. The image-process calls send their params as form fields and
 * return the HRComicBean body directly, nullable for all but getSelfieAnime.
 */
package com.zs.camera.appearance.api

import com.zs.camera.appearance.bean.HRAgreementConfig
import com.zs.camera.appearance.bean.HRComicBean
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.bean.HRUpdateBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HRApiService {
    /**
     * Takes no body; the list inside data may still be null when code is 200.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): HRCommonResult<MutableList<HRAgreementConfig>>

    /**
     * The whole HRFeedback object is serialized by the configured converter as the request body.
     */
    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body feedback: HRFeedback): HRCommonResult<String>

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: HRUpdateRequest): HRCommonResult<HRUpdateBean>

    /**
     * Each map entry becomes one form field, with its value converted to a string.
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    suspend fun getSelfieAnime(@FieldMap params: MutableMap<String, Any>): HRComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/style_trans")
    suspend fun getStyleTranse(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean? //风格转换

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    suspend fun getColourize(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean?

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/stretch_restore")
    suspend fun getTXLSHF(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean? //人像拉伸恢复

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    suspend fun getContrastEnhance(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean?

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/dehaze")
    suspend fun getDehaze(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean?

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    suspend fun getTXWSFD(
        @FieldMap params: MutableMap<String, Any>
    ): HRComicBean?
}
