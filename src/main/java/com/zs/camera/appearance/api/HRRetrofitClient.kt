/*
 * Each instance builds a fresh Retrofit and HRApiService with Gson conversion, so a caller that
 * creates one per request pays that setup every time.
 */
package com.zs.camera.appearance.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * type 对应 getHost(type)；系统属性 "hr.host.<type>" 可改指到别的服务器
 */
class HRRetrofitClient(type: Int) {
    val service: HRApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("hr.host.$type") ?: getHost(type))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(HRApiService::class.java)
}
