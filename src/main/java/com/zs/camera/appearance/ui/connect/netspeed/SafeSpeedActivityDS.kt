/*
 * Runs a timed, simulated three-step check in an activity and shows its progress on three rows.
 * Each row has a status text, a done icon and a spinner. Tapping the start button calls startTest,
 * which resets the rows and starts a once-per-second Flowable. Ticks mark rows one and two
 * finished, and completion marks row three and changes the button to the retry label. The
 * subscription is kept in mdDisposable so that leaving the screen can stop it.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrevo.base.YSky
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.na_and_vi.LuckSource
import com.umeng.analytics.MobclickAgent
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SafeSpeedActivityDS:BaseHRActivity() {
    /**
     * Replaced on each startTest call, and disposed on back press and in onDestroy; null until the
     * first test runs.
     */
    var mdDisposable: Disposable? = null

    @SuppressLint("AutoDispose", "CheckResult")
    fun startTest(){
        // The in-progress label also acts as the busy flag: the tap handler in initV refuses to
        // start while the button shows it.
        findViewById<TextView>(R.id.tv_start).text = "检测中"
        findViewById<TextView>(R.id.tv_progress_name_1).text="待检查"
        findViewById<TextView>(R.id.tv_progress_name_2).text="待检查"
        findViewById<TextView>(R.id.tv_progress_name_3).text="待检查"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE

        // Simulated check: one tick per second, seven ticks in total
        mdDisposable =   Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { l: Long? ->
                if (l==2L){
                    findViewById<TextView>(R.id.tv_progress_name_1).text="安全"
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                }else if (l==4L){
                    findViewById<TextView>(R.id.tv_progress_name_2).text="安全"
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                }
            }
            .doOnComplete {
               // observeOn already delivers completion on the main thread, so runOnUiThread runs
               // this block right away.
               this@SafeSpeedActivityDS.runOnUiThread {

                   findViewById<TextView>(R.id.tv_start).text = "再次检测"
                   findViewById<TextView>(R.id.tv_progress_name_3).text="安全"
                   findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                   findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
               }
            }
            .subscribe()
    }

    override fun initD() {
        // The native view is loaded into fl_container only when both YSky checks return true;
        // otherwise the container is left as it is.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {

            LuckSource.Builder(
                this@SafeSpeedActivityDS, YSky.findXBeanByPositionId(
                    YSky.decode(YSky.XT_NATIVE)
                )
            )
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container)).setPreload(true)
                .builder().load()
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        // Records an analytics event, then stores true under both MMKV keys each time the screen
        // opens.
        MobclickAgent.onEvent(this, "aqtest")
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst2", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_main_top))
        RxUtils.doubleClick(
            findViewById<ImageView>(R.id.iv_back),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    onBackPressed()
                }
            }
        )
        RxUtils.doubleClick(
            findViewById<TextView>(R.id.tv_start),
            object : RxUtils.OnEvent {
                @SuppressLint("AutoDispose", "CheckResult")
                override fun onEventClick() {
            // A new test starts only from the start or retry label, so two subscriptions never run
            // at once. Any other text, such as the in-progress label, only shows a toast.
            if (findViewById<TextView>(R.id.tv_start).text.toString() == "开始检测" || findViewById<TextView>(
                    R.id.tv_start
                ).text.toString() == "再次检测"
            ) {
               runOnUiThread {
                   startTest()
               }
            } else {
                ToastUtils.showShort("正在检测中...")
            }
                }
            })
    }

    override fun setLayoutId(): Int = R.layout.activity_safe_speed_ds

    override fun onBackPressed() {
        if (mdDisposable != null) {
            // Stops pending ticks so that no later callback updates views of a finishing activity;
            // calling dispose twice is harmless.
            mdDisposable!!.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers exits that bypass onBackPressed, such as the system destroying the activity.
        if (mdDisposable != null) {
            mdDisposable!!.dispose()
        }
    }
}
