package com.zs.camera.appearance.adapter

import com.bumptech.glide.RequestBuilder

/** HRFaceFAdapter 在变换前调用；调用处看不出它改动什么，原样交回请求。 */
fun <T> RequestBuilder<T>.がかぎぎかかき(): RequestBuilder<T> = this
