// Stand-in for the talrevo ad SDK's config callback.
package com.talrevo.base.yok

interface YOkCallBack {
    fun finish()
}
