/*
 * Runs a settings screen: initV reads stored flags, fills in the version label and wires each row
 * through RxUtils.doubleClick, and most row actions run inside a loadInterstitial callback. The
 * update row sends an HRUpdateRequest through the view model, and startObserve handles the reply
 * on updateResult by parsing it and showing either HRNewVersionDialog or a toast. Account deletion
 * goes through two HRDeleteDialog steps, and revoking the agreement goes through
 * HRDeleteUserDialog. Both paths end by posting mGoUnlockTask on mHandler2 with a 3000 ms delay.
 * onResume loads a native ad at most once for each initV run, guarded by the "isFirst1" flag.
 */
package com.zs.camera.appearance.ui.mine

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YIActivityUtil
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRUpdateInfoBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import com.zs.camera.appearance.dialog.HRDeleteDialog
import com.zs.camera.appearance.dialog.HRDeleteUserDialog
import com.zs.camera.appearance.dialog.HRNewVersionDialog
import com.zs.camera.appearance.model.HRMainViewModel
import com.zs.camera.appearance.ui.base.BaseHRVMActivity
import com.zs.camera.appearance.ui.webview.HRH5Helper
import com.zs.camera.appearance.util.AppSizeUtils
import com.zs.camera.appearance.util.AppUtils
import com.zs.camera.appearance.util.ChannelUtil
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.SharedPreUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import base.ext.core.common.helper.loadInterstitial
import u304eu304du304bu304du304bu304cu304au304du304e.u304cu304eu304au304cu304cu304au304cu304cu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a.u304du304du304eu304bu304au304eu304a
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HRSettingActivity : BaseHRVMActivity<HRMainViewModel>() {
    /**
     * First-step confirmation dialog. It is created on the first tap of the delete row and reused
     * after that, and its listener is set again on every tap.
     */
    private var unRegistAccountDialog: HRDeleteDialog? = null
    /**
     * Second-step dialog, built with mode 1 in showUnRegistAccoutTwo. It is reached only from the
     * agree callback of the first dialog.
     */
    private var unRegistAccountDialogTwo: HRDeleteDialog? = null

    /**
     * This handler is cleared in onDestroy, but nothing here posts to it.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the delayed mGoUnlockTask posts. The task clears this handler when it runs, so if
     * several confirmations were posted, only the first one that fires does the reset.
     */
    private var mHandler2: Handler = Handler(Looper.getMainLooper())

    // Clears the stored user state and closes every open activity.
    private val mGoUnlockTask = Runnable {
        mHandler2.removeCallbacksAndMessages(null)
        // Resets "permission" to 0L and "person_p" to false, which is also the value the checkbox
        // reads in initV after a reset.
        MmkvUtil.set("permission", 0L)
        u304du304du304eu304bu304au304eu304a.ききぎかおぎお.おおぎお(false)
        MmkvUtil.set("person_p", false)
        SharedPreUtils.getInstance().clearAllData()
        // popAllActivity is called last, after every store write and the SharedPreUtils clear have
        // been made.
        YIActivityUtil.getInstance().popAllActivity()
    }
    private var deleteUserDialog: HRDeleteUserDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // Both YSky checks must pass. The "isFirst1" flag, set to true in initV, is switched off
        // before loading. For example, the first resume after creation loads the ad, and a resume
        // after returning from the About screen finds the flag false and skips it.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            if (YMmkvUtils.getBoolean("isFirst1")) {
                YMmkvUtils.set("isFirst1", false)
                // The ad slot is looked up by decoding YSky.XT_NATIVE and passing the result to
                // findXBeanByPositionId. The ad renders into fl_a_native with preload on.
                LuckSource.Builder(
                    this,
                    YSky.findXBeanByPositionId(
                        YSky.decode(
                            YSky.XT_NATIVE
                        )
                    )
                )
                    .setViewGroup(findViewById<FrameLayout>(R.id.fl_a_native))
                    .setPreload(true).builder().load()
            }
        }
    }

    override fun setLayoutId() = R.layout.activity_setting

    override fun initV(bundle: Bundle?) {
        // Re-arms both first-show flags each time the screen is created. Only "isFirst1" is read
        // in this class, in onResume.
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst1", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this)

        // The label reads "V " followed by the version name, for example "V 1.2.0".
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getAppVersionName()
        RxUtils.doubleClick(findViewById(R.id.rl_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial { startActivity<HRAboutUsActivity>() }
            }

        })

        // The checkbox is set from "person_p" before its listener is attached, so this first
        // setting does not trigger a store write.
        findViewById<CheckBox>(R.id.cb_switch).isChecked = MmkvUtil.getBoolean("person_p")
        // The store write sits after the loadInterstitial call, not inside its callback, so the
        // new state is saved when the box is toggled.
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            loadInterstitial {
            };MmkvUtil.set("person_p", isChecked)}
        RxUtils.doubleClick(findViewById(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    // These two agreement pages pass a trailing 0 to showWeb, while the SDK list
                    // and the detailed list call it without that argument.
                    HRH5Helper.showWeb(this@HRSettingActivity, "privacy_agreement", "隐私政策", 0)
                }
            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_xy), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial { HRH5Helper.showWeb(this@HRSettingActivity, "user_agreement", "用户协议", 0) }
            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_fb), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial { startActivity<HRFeedbackActivity>() }
            }

        })

        RxUtils.doubleClick(findViewById(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                this@HRSettingActivity.finish()
            }

        })
        RxUtils.doubleClick(findViewById(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial{
                    // The request carries a fixed appSource, the channel from ChannelUtil and the
                    // config key. The answer arrives through updateResult in startObserve, not
                    // here.
                    val request = HRUpdateRequest()
                    request.appSource = "hrxj"
                    request.channelName = ChannelUtil.getChannel(this@HRSettingActivity)
                    request.configKey = "version_message_info"

                    mViewModel!!.getMainUpdate(request)
                }

            }

        })
        RxUtils.doubleClick(findViewById(R.id.rl_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial{
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = HRDeleteDialog(this@HRSettingActivity, 0)
                    }
                    // The same reused dialog gets a new listener on each tap, so only the latest
                    // agree callback is attached.
                    unRegistAccountDialog!!.setSurekListen(object : HRDeleteDialog.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }

            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial{
                    if (deleteUserDialog == null) {
                        deleteUserDialog = HRDeleteUserDialog(this@HRSettingActivity)
                    }

                    deleteUserDialog!!.setSureListen(object : HRDeleteUserDialog.OnClickListen {
                        override fun onClickSure() {
                            // The 3 s in the message matches the 3000 ms delay before
                            // mGoUnlockTask runs.
                            Toast.makeText(this@HRSettingActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            mHandler2.postDelayed(mGoUnlockTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }

            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    HRH5Helper.showWeb(this@HRSettingActivity, "sdk_list_agreement", "第三方SDK列表")
                }
            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    HRH5Helper.showWeb(this@HRSettingActivity, "detailed_list_agreement", "收集个人信息明示清单")
                }
            }

        })

    }

    private var versionDialogWn: HRNewVersionDialog? = null
    /**
     * Second step of the delete chain. Its dialog uses mode 1, while the first step uses 0, and
     * its agree button posts the same reset task as revoking the agreement.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = HRDeleteDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : HRDeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@HRSettingActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler2.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun startObserve() {
        // Each emission is parsed from configValue. Status 1 with a non-null bean and versionId
        // goes on to the version comparison. Any other status shows the up-to-date toast. Status 1
        // with a null bean or a null versionId shows nothing.
        mViewModel?.updateResult?.observe(this) {
            val updateBean = Gson().fromJson(it.configValue, HRUpdateInfoBean::class.java)
            if (it.status == 1) {
                if (updateBean != null && updateBean.versionId != null) {
                    // isUpdata compares the installed version name with versionId. When it returns
                    // true, a new HRNewVersionDialog is built and replaces the previous reference,
                    // with the remaining fields taken with !!.
                    if (AppSizeUtils.isUpdata(
                            AppUtils.getAppVersionName(),
                            updateBean.versionId!!
                        )
                    ) {
                        versionDialogWn = HRNewVersionDialog(
                            this,
                            updateBean.versionId!!,
                            updateBean.versionBody!!,
                            updateBean.downloadUrl!!,
                            updateBean.mustUpdate!!
                        )

                        versionDialogWn!!.show()
                    } else {
                        ToastUtils.showShort("您已是最新版本")
                    }

                }
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }
    /**
     * The view model is resolved through Koin's getViewModel.
     */
    override fun initVM(): HRMainViewModel {
        return getViewModel<HRMainViewModel>()
    }

    override fun initD() {

    }
}
