/*
 * Thrown by HRCommonResult.apiData, carrying the reply's non-200 code and message.
 */
package com.zs.camera.appearance.api

class HRException(
    var code: Int, override var message: String
) : RuntimeException()
