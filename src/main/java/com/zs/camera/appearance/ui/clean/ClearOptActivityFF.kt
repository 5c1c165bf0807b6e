/*
 * Runs a timed three-stage optimisation screen. initV picks or restores a score, shows it and
 * calls startOptimisation, whose one-second Rx timer marks each stage done on the main thread. At
 * the second and fourth ticks and on completion, changeScore raises the score unless a saved score
 * is being kept. Completion also stores the finish time, which the next initV checks against a
 * ten-minute window, and then toFinish opens the finish screen from an interstitial callback. Back
 * presses (while isStartLoadGG is false) and onPause dispose the timer, so a run cut short never
 * records a finish time.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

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

import java.util.concurrent.TimeUnit

import kotlin.random.Random
import org.jetbrains.anko.startActivity
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative

class ClearOptActivityFF : BaseHRActivity() {
    /**
     * Holds the running timer subscription; disposing it stops further ticks, so neither the stage
     * updates nor the completion block run.
     */
    private var mdDisposable: Disposable? = null
    private var score = 0
    /**
     * Set by initV; while true, changeScore leaves the restored score untouched.
     */
    var keepSavedScore = false
    /**
     * While true, onBackPressed ignores the press; the toFinish callback and onPause reset it to
     * false.
     */
    var isStartLoadGG = false
    override fun setLayoutId(): Int {
        return R.layout.activity_clear_opt
    }

    private fun changeScore() {
        // Adds 3 to 9 points, because nextInt(7) yields 0..6 (e.g. 70 + 4 + 3 = 77), then saves
        // and displays the new value so a rerun within ten minutes restores it.
        if (!keepSavedScore) {
            score = score + Random.nextInt(7) + 3
            MmkvUtil.set("clear_opt_score", score)
            findViewById<NumberAnimTextView>(R.id.tv_opt_score).text = score.toString()
        }
    }

    private fun startOptimisation() {
        // Resets all three stages to in-progress before the timer starts, so the two ticks and the
        // completion below can each switch one stage to done.
        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "优化中"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE

        // Emits 0..5, one value per second after a 1 s delay
        mdDisposable = Flowable.intervalRange(0, 6, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Value 1 arrives two seconds after subscribing and value 3 at four seconds; the
                // other values only keep the timer running.
                when (it) {
                    1L -> {
                        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        changeScore()
                    }
                    3L -> {
                        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility =
                            View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        changeScore()
                    }
                }
            }.doOnComplete {
                // Runs after value 5, about six seconds in; it finishes stage three, saves the
                // time read by initV's ten-minute check and hides the stop button before leaving.
                findViewById<TextView>(R.id.tv_progress_name_3).text = "优化完成"
                findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                changeScore()
                MmkvUtil.set("clear_opt_time", System.currentTimeMillis())
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                toFinish()
            }.subscribe()
    }

    private fun toFinish() {
        loadInterstitial {
            // The finish screen is started and this one is closed only inside the interstitial
            // callback.
            startActivity<FinishActivityFF>("from_statu" to 1)
            isStartLoadGG = false
            finish()
        }
    }

    override fun initD() {
        // Loads a native ad into fl_g_a; the callback does nothing.
        loadNative(findViewById<FrameLayout>(R.id.fl_g_a)) {

        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst3", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)

        // Both the header area and the stop button go through onBackPressed, so they obey the same
        // isStartLoadGG check and dispose the timer.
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
        // Within 10 minutes of the last run the saved score is shown unchanged
        if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10 * 60 * 1000L) {
            score = MmkvUtil.getInt("clear_opt_score")
            keepSavedScore = true
        } else {
            // A fresh run starts at 65 to 79; after three changeScore calls it ends between 74 and
            // 106.
            score = 65 + Random.nextInt(15)
            MmkvUtil.set("clear_opt_score", score)
            keepSavedScore = false
        }
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).setDuration(1500L)
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).setNumberString("1", score.toString())
        startOptimisation()
    }

    override fun onBackPressed() {
        if (isStartLoadGG) {
            //不退出
        } else {
            // Disposing first stops the timer, so doOnComplete cannot run and open the finish
            // screen after leaving.
            mdDisposable?.dispose()
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground ends the run: the timer is disposed and the activity is finished,
        // so the optimisation never resumes.
        mdDisposable?.dispose()
        isStartLoadGG = false
        finish()
    }
}
