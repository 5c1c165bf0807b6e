/*
 * Maps a host type to a base URL; NEW_URL chooses between debugUrl and newUrl by IS_DEBUG.
 */
package com.zs.camera.appearance.api

const val IS_DEBUG = false
const val newUrl = "http://app-api.example/"

const val debugUrl = "http://app-api.example/"

const val bd_api = "https://aip.baidubce.com/"

const val OTHER_URL = 3

const val NEW_URL = 2

fun getHost(type: Int): String {
    lateinit var host: String
    when (type) {
        NEW_URL -> {
            host = if (IS_DEBUG) debugUrl else newUrl
        }

        OTHER_URL -> host = bd_api
    }
    // Any other type leaves host unassigned, and this read throws.
    return host
}
