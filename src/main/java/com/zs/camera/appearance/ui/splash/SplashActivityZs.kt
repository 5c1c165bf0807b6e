/*
 * Runs the launch screen: it starts fetching agreement URLs into MMKV, then either continues at
 * once or first shows HRAgreementDialog and continues only on agree. Continuing (next) requests
 * remote config, stores account strings, writes a marker file and arms a 5 second task that opens
 * MainActivity. Because config may return before or after the rest of next runs, the flags
 * isGetLASwitch and isLoaSplash hand the decision to whichever side finishes second: load the
 * splash ad into fl_container or shorten the wait to 2 seconds. The normal exits are mGoMainTask
 * or the ad's onClose, both starting MainActivity and finishing this screen.
 */
package com.zs.camera.appearance.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.FrameLayout

import com.talrevo.base.YSky
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.talrevo.luck.utils.LuckHelper
import com.zs.camera.appearance.R
import com.zs.camera.appearance.api.HRRetrofitClient
import com.zs.camera.appearance.api.NEW_URL
import com.zs.camera.appearance.app.HRMyApplication
import com.zs.camera.appearance.dialog.HRPermissionsTipDialog
import com.zs.camera.appearance.ui.MainActivity
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.MmkvUtil

import u304cu304cu304bu304du304bu304bu304a.u304du304du304eu304bu304au304eu304a.u304cu304bu304eu304du304du304c
import u304cu304cu304bu304du304bu304bu304a.u304du304du304eu304bu304au304eu304a.おおぎお
import u304cu304cu304bu304du304bu304bu304a.u304du304du304eu304bu304au304eu304a.ききぎかおぎお
import u304eu304du304bu304du304bu304cu304au304du304e.u304au304bu304cu304bu304eu304du304bu304d.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a
import u304eu304du304bu304du304bu304cu304au304du304e.u304cu304eu304au304cu304cu304au304cu304cu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a.u304du304du304eu304bu304au304eu304a

class SplashActivityZs : BaseHRActivity() {
    /**
     * Set by the ad's onSuccess; onClose reads it to open MainActivity at once after a shown ad,
     * or to wait 2 seconds if none was shown.
     */
    private var isShowSplash = false
    private var premissDia: HRPermissionsTipDialog? = null
    /**
     * isGetLASwitch records that remote config has returned; isLoaSplash records that next ran
     * before it did, so getAllConfigFinish must make the ad-or-wait decision.
     */
    private var isGetLASwitch = false
    private var isLoaSplash = false

    private fun getAccountInfro() {
        u304au304au304eu304a.おおぎお(
            "hrxj",
            false,
            null,
            object : u304eu304du304bu304du304bu304cu304au304du304e.u304au304bu304cu304bu304eu304du304bu304d.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a() {
                // Stores the two strings delivered by the callback under the MMKV keys ak and sk.
                override fun zijieInfro(ak: String?, sk: String?) {
                    MmkvUtil.set("ak", ak)
                    MmkvUtil.set("sk", sk)
                }
            }
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash_hr
    }

    override fun initV(bundle: Bundle?) {
        getAgreementList()
        // A true result skips the dialog; when the dialog is agreed to, the same helper is called
        // with true before continuing.
        val isFirst = u304du304du304eu304bu304au304eu304a.ききぎかおぎお.ききぎかおぎお()
        if (isFirst)
            next()
        else
            HRAgreementDialog.showAgreementDialog(this, object : HRAgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    u304du304du304eu304bu304au304eu304a.ききぎかおぎお.おおぎお(true)
                    // Reports only if the user opened one of the agreement links from the dialog,
                    // which sets this flag through HRAgreementDialog.Helper.
                    if (MmkvUtil.getBoolean("agreementDialogIsClick")) {
                       YSky.reportAgreementClick()
                    }
                    (HRMyApplication.CONTEXT as HRMyApplication).initUmeng()
                    next()
                }

                override fun onDelay() {
                    finish()
                }
            })
    }

    private fun getAgreementList() {
        ききぎかおぎお(
            u304cu304bu304eu304du304du304c.がぎぎかかお()
        ).おおぎお {
            try {//隐私协议  1
                // Maps protocolType to MMKV keys: 1 to privacy_agreement, 2 to user_agreement, 7
                // to sdk_list_agreement, 8 to detailed_list_agreement; other types are ignored,
                // and a non-200 code, null data or any exception leaves stored values unchanged.
                val retrofitClient = HRRetrofitClient(NEW_URL)
                val protocolRes = retrofitClient.service.getAgreementConfig()
                if (protocolRes.code == 200) {
                    if (protocolRes.data != null) {
                        for (agreementConfig in protocolRes.data) {
                            if (agreementConfig != null && agreementConfig?.protocolType != null && agreementConfig?.protocolType == 1) {
                                MmkvUtil.set("privacy_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig != null && agreementConfig?.protocolType != null && agreementConfig?.protocolType == 2) {
                                MmkvUtil.set("user_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig != null && agreementConfig?.protocolType != null && agreementConfig?.protocolType == 7) {
                                MmkvUtil.set("sdk_list_agreement", agreementConfig?.protocolUrl)
                            }
                            if (agreementConfig != null && agreementConfig?.protocolType != null && agreementConfig?.protocolType == 8) {
                                MmkvUtil.set("detailed_list_agreement", agreementConfig?.protocolUrl)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Worked case: next runs at 0 s, posts the 5 s task and sets isLoaSplash; config returns at 1
     * s with no ad allowed, so the 5 s task is replaced by a 2 s one and MainActivity opens near 3
     * s.
     */
    private fun getAllConfigFinish() {
        isGetLASwitch = true
        if (isLoaSplash) {
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        }
    }

    private fun getZMAllConfig1() {
        // The second argument is true on Android 12 (API 31) and later; inside the callback the
        // SDK is initialized before getAllConfigFinish, which may call loadSplash, and preloading
        // follows.
        YSky.reqYFirstSerConfig(object : YOkCallBack {
            override fun finish() {
                LuckHelper.initLuckSDK(applicationContext)
                getAllConfigFinish()
                LuckHelper.preLoad(this@SplashActivityZs)
            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
    }

    override fun initD() {}

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Created during activity construction on the main thread, so mHandler runs mGoMainTask on the
     * UI thread.
     */
    private val mHandler = Handler()
    fun next() {
        getZMAllConfig1()
        getAccountInfro()
        setReportAndBj()
        //5秒后跳转主页
        mHandler.postDelayed(mGoMainTask, 5000)
        YSky.deviceYActive()
        // If config is already in, the decision is made here and isLoaSplash is cleared; otherwise
        // getAllConfigFinish makes it later.
        if (isGetLASwitch) {
            isLoaSplash = false
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                loadSplash()
            } else {
                //不展示开屏广告，2秒后跳转主页
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            //开关尚未拉取到，等配置返回后再处理
            isLoaSplash = true
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Clearing both handlers drops a pending mGoMainTask, so MainActivity is not started after
        // this screen is destroyed.
        handler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * CLEAR_TOP removes activities above an existing MainActivity in the task, and finish removes
     * this screen so back does not return to it.
     */
    private val mGoMainTask = Runnable {
        val intent = Intent(this@SplashActivityZs, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun loadSplash() {
        // The pending move to MainActivity is cancelled while the ad loads; onClose then schedules
        // or performs that move itself.
        mHandler.removeCallbacks(mGoMainTask)
        val builder =
            LuckSource.Builder(
                this@SplashActivityZs,
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_SPLASH))
            )
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                .setPreload(true)
                .setYResultCallBack(object : YResultCallBack {
                    override fun onClose() {
                        if (isShowSplash) {
                            val intent =
                                Intent(this@SplashActivityZs, MainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                            finish()
                        } else {
                            mHandler.postDelayed(mGoMainTask, 2000)
                        }
                    }

                    override fun onSuccess() {
                        isShowSplash = true
                    }
                })
                .builder()
        //展示开屏广告
        builder.load()
    }

    private fun setReportAndBj() {
        // Writes the marker file only when it does not exist yet and the marker check returns
        // true, so repeat launches skip the write.
        if (!YSky.isYBjFileExistx() && YSky.isYMarker()) {
            YSky.writeYBjFilex(this@SplashActivityZs)
        }
    }

    /**
     * Back is swallowed so the user cannot leave the launch screen during the wait; other keys get
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
