/*
 * Runs a timed speed-up screen. initV picks a random speedup amount, sets a counter view to run
 * from 0 to 100 percent, and starts an RxJava ticker. When the ticker completes, the shared
 * AppState progress is lowered by speedup and the time is saved. toFinish then opens the result
 * screen. onPause disposes the ticker and finishes the activity, so the completion step runs only
 * if the screen stays in front for the whole countdown.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative
import com.adsdk.base.core.manager.AppState
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.NumberAnimTextView
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class PhoneSpeedActivityFF : BaseHRActivity() {


     private var isStartLoadGG = false
     /**
      * Holds the ticker subscription so onBackPressed and onPause can cancel it before
      * doOnComplete runs.
      */
     private var mdDisposable: Disposable? = null
     private var speedup = 0

     private fun startSpeedUp() {
        // Four one-second ticks, then the result screen is opened
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                }.doOnComplete {
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                    // For example, with a max of 100 and a speedup of 7, the stored progress
                    // becomes 93.
                    AppState.getInstance().progress = AppState.getInstance().max - speedup
                    MmkvUtil.set("speed_time", System.currentTimeMillis())
                    toFinish()
                }.subscribe()
    }


     private fun toFinish() {
        // The block given to loadInterstitial opens FinishActivityFF with from_statu 3 and closes
        // this screen.
        loadInterstitial {
            startActivity<FinishActivityFF>("from_statu" to 3)
            isStartLoadGG = false
            finish()
        }
    }



    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed_ff
    }

    override fun initD() {
        val flGA = findViewById<FrameLayout>(R.id.fl_g_a)

        loadNative(flGA) {

        }

    }

    override fun initV(savedInstanceState: Bundle?) {

        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst3", true)

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_stop), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        // Random speed-up amount from 3 to 11
        speedup = Random.nextInt(9) + 3

        // The 4000 ms duration matches the four one-second ticks of startSpeedUp.
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setDuration(4000)
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setNumberRange("0", "100")
        findViewById<NumberAnimTextView>(R.id.tv_speedup).setPostfixString("%")

        startSpeedUp()

    }

    override fun onBackPressed() {
        // While isStartLoadGG is true the back press is ignored. Otherwise the ticker is disposed
        // first, so its completion cannot open the result screen after this one has closed.
        if (!isStartLoadGG) {
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }


    override fun onPause() {
        super.onPause()
        // Finishing here means the screen never resumes, and a countdown cut short by a pause
        // never reaches the result screen.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }


}
