// Stand-in for the talrevo ad SDK's ad result listener.
package com.talrevo.luck.listener

interface YResultCallBack {
    fun onSuccess()
    fun onClose()
}
