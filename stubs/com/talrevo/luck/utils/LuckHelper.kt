// Stand-in for the talrevo ad SDK's set-up helper: nothing to set up without the SDK.
package com.talrevo.luck.utils

import android.app.Activity
import android.content.Context

object LuckHelper {
    fun initLuckSDK(context: Context) {}

    fun preLoad(activity: Activity) {}
}
