// Stand-in for the talrevo ad SDK's entry point (the real SDK is not served). Ad switches answer on,
// so the app's ad branches run; config and reports are kept locally, nothing is fetched.
package com.talrevo.base

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConfigs
import com.talrevo.base.yok.YOkCallBack
import java.io.File

object YSky {
    const val XT_SPLASH = "xt_splash"
    const val XT_INTERSTITIAL = "xt_interstitial"
    const val XT_REWARDVIDEO = "xt_rewardvideo"
    const val XT_DEFAULT_REWARDVIDEO = "xt_default_rewardvideo"
    const val XT_FULLVIDEO = "xt_fullvideo"
    const val XT_NATIVE = "xt_native"

    private var configs: YConfigs? = null
    private var markerFile: File? = null

    fun init(cfg: YConfigs) {
        configs = cfg
    }

    fun getYIsShow(): Boolean = true

    fun isYTagApp(): Boolean = true

    fun getAppLuckSource(): Int = configs?.AppLuckSource ?: 0

    fun findXBeanByPositionId(positionId: String): YBean? = YBean(positionId)

    /** Position ids are passed through as they are. */
    fun decode(s: String): String = s

    /** Answers at once, on the main thread, as if the server config had arrived. */
    fun reqYFirstSerConfig(callBack: YOkCallBack, flag: Boolean) {
        Handler(Looper.getMainLooper()).post { callBack.finish() }
    }

    fun deviceYActive() {}

    fun reportAgreementClick() {}

    fun isYMarker(): Boolean = true

    fun isYBjFileExistx(): Boolean = markerFile?.exists() == true

    fun writeYBjFilex(activity: Activity) {
        val file = File(activity.filesDir, "ybj")
        file.writeText(System.currentTimeMillis().toString())
        markerFile = file
    }
}
