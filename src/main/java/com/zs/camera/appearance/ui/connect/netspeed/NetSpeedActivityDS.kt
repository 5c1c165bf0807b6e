/*
 * Runs a network speed test screen that shows the WiFi name with zeroed readings and, on an online
 * tap while idle, shows an interstitial and then starts the view model's test. Results arrive
 * through one LiveData observer, which updates the delay and speed views and keeps the maximum
 * speed in a DSSpeedInfo. On the closing step it waits 500 ms, saves a NetSpeedBean to history,
 * resets the views and opens the finish page with that record. The start button's label doubles as
 * the idle/running flag: reStart sets the idle text, and startSpeed is reached only while that
 * text is shown.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.talrevo.base.YSky
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.isInternetAvailable
import com.zs.camera.appearance.ui.connect.speed.DSSizeUtils
import com.zs.camera.appearance.ui.connect.speed.DSSpeedTestStepInfo
import com.zs.camera.appearance.ui.connect.speed.bean.DSSpeedInfo
import com.zs.camera.appearance.ui.connect.speed.viewmodel.DSSpeedViewModel
import com.zs.camera.appearance.util.DateUtils
import com.zs.camera.appearance.util.DeviceUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import java.util.Date

import kotlinx.android.synthetic.main.activity_netspeed_ds.*
import org.jetbrains.anko.startActivity

import com.adsdk.base.core.manager.AppState
import base.ext.core.common.helper.loadInterstitial

/** WiFi 网速检测页面，返回时停止测速
 */
class NetSpeedActivityDS : BaseHRActivity() {

    /**
     * A preloaded native ad is loaded into fl_container only when both YSky checks are true;
     * otherwise the container stays empty.
     */
    override fun initD() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                    .setViewGroup(fl_container).setPreload(true).builder().load()
        }
    }

    override fun initV(bundle: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_main_top)
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst2", true)
        RxUtils.doubleClick(tv_start, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // An offline tap only shows a toast and leaves the label at its idle text, so a
                // later tap can still start the test.
                if (!isInternetAvailable()) {
                    ToastUtils.showLong("当前无网络，请连接网络")
                    return
                }
                // This label check is the running guard: once the label reads "测速中...", further
                // taps do nothing, and the test itself starts only from the interstitial callback.
                if (tv_start.text == "开始测速") {
                    tv_start.text = "测速中..."
                    loadInterstitial {
                        startSpeed()
                    }
                }
            }
        })

        RxUtils.doubleClick(iv_history, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    startActivity<NetSpeedHistoryDSActivity>()
                }
            }
        })

        RxUtils.doubleClick(iv_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        // Puts the page into the idle state that the start guard expects.
        reStart()

    }

    /**
     * Zeroes every reading and restores the idle label, which re-enables the start guard; it runs
     * when the page opens and after each finished test.
     */
    private fun reStart() {
        tv_wifi_name.text = AppState.getInstance().getWifiName()
        tv_speed.text = "0"
        tv_down_speed.text = "0"
        tv_up_speed.text = "0"
        tv_nds.text = "0"
        tv_start.text = "开始测速"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_netspeed_ds
    }

    /**
     * A new instance is made on each start and holds the delay and speed figures of the current
     * run.
     */
    var mSpeedInfo: DSSpeedInfo? = null
    var mSpeedViewModel: DSSpeedViewModel? = null
    /**
     * Built on the thread that creates the activity, so the delayed finish block runs there and
     * may touch views.
     */
    val handler = Handler()
    fun startSpeed() {
        //订阅viewmodel speedTestStepInfoMutableLiveData实时获取最新测速数据

        // 速度动画 ↓
        tv_nds.setRange("10", "20"); //设置动画范围
        tv_nds.setDuration(2000); //设置动画时间
        tv_up_speed.setRange("1.00", "20.00"); //设置动画范围
        tv_up_speed.setDuration(2000); //设置动画时间

        tv_down_speed.setRange("1", "20"); //设置动画范围
        tv_down_speed.setDuration(2000); //设置动画时间

        // ViewModelProviders returns the same instance for this activity on later calls, so a
        // repeated start reuses it.
        mSpeedViewModel = ViewModelProviders.of(this).get(DSSpeedViewModel::class.java)
        mSpeedViewModel!!.startSpeedTest()
        mSpeedInfo = DSSpeedInfo()
        // One observer per page: the one an earlier start added goes first.
        mSpeedViewModel!!.speedTestStepInfoMutableLiveData.removeObservers(this)
        // Bound to this activity's lifecycle, so step updates reach the views only while the page
        // is active.
        mSpeedViewModel!!.speedTestStepInfoMutableLiveData.observe(this, Observer<DSSpeedTestStepInfo> { speedTestStepInfo ->
            if (speedTestStepInfo != null) {
                val i = 1 + Math.random() * 20
                tv_down_speed.setText(i.toInt().toString())
                when (speedTestStepInfo.getStepType()) {
                    3 -> {
                        val netDelay = speedTestStepInfo.getData()
                        // A delay of zero or less is shown as "0.00" and stored as -1 instead of
                        // the raw value.
                        if (netDelay > 0) {
                            tv_nds.text = netDelay.toString()
                            mSpeedInfo!!.netDelay = netDelay.toInt()
                        } else {
                            tv_nds.text = "0.00"
                            mSpeedInfo!!.netDelay = -1
                        }
                    }
                    5 -> {
                        val speed = speedTestStepInfo.getData()
                        // The views and AppState get the formatted value, while maxSpeed is
                        // compared against the raw step data.
                        val entry: DSSizeUtils.SizeEntry = DSSizeUtils.formartkbSize(speed)
                        tv_speed.text = DSSizeUtils.formatDouble(entry.value)
                        tv_up_speed.setText(DSSizeUtils.formatDouble(entry.value))
                        if (speed > mSpeedInfo!!.maxSpeed) {
                            mSpeedInfo!!.maxSpeed = speed
                        }
                        AppState.getInstance().setSpeed(DSSizeUtils.formatDouble(entry.value).toFloat())
                    }
                    6 -> {
                        mSpeedInfo!!.averageSpeed = speedTestStepInfo.getData()
                        // When it runs, this block first drops every other pending post on the
                        // handler, so a second finish block queued within the 500 ms never runs.
                        handler.postDelayed({
                            handler.removeCallbacksAndMessages(null)
                            ToastUtils.showLong("测速完成")
                            //更新历史
                            val record = NetSpeedBean()
                            // The record is read from the view texts, so this must happen before
                            // reStart zeroes them.
                            record.wifiName = tv_wifi_name.text.toString()
                            record.downSpeed = tv_up_speed.text.toString()
                            record.upSpeed = tv_down_speed.text.toString()
                            record.nds = tv_nds.text.toString()
                            record.deviceName = DeviceUtils.getModel()
                            record.createTime = DateUtils.dateToStr(Date(), "yyyy-MM-dd HH:mm")
                            NetSpeedHistoryUtils.addNetSpeed(record)
                            // The record has already been copied out of the views, so resetting
                            // here is safe; it then travels to the finish page as a Serializable
                            // extra.
                            reStart()
                            loadInterstitial {
                                startActivity<NetSpeedFinishDSActivity>("netspeetbean" to record)
                            }
                        }, 500)
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        // If no test was started, the view model is still null and nothing is ended.
        mSpeedViewModel?.endSpeedTest()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending finish block so it cannot save or navigate after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
