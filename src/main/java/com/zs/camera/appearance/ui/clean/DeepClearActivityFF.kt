/*
 * Shows how much of the internal data partition is used, then runs a timed three-step scan
 * sequence. Each step marks its row finished, and only afterwards does the screen offer the three
 * file-category rows. The sequence sleeps on an io thread and pushes each step number to the main
 * thread, where the row views are updated. The category rows stay disabled and have no click
 * handlers until the completion callback enables them and calls setClickListeners. A hand
 * animation is shown at most once per day, using a date stored under "rubbishHand", and
 * mdDisposable lets back press and destroy stop the sequence.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.NumberAnimTextView
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.XTSPUtils
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import base.ext.core.common.helper.loadFullVideo
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative

import org.jetbrains.anko.startActivity

class DeepClearActivityFF : BaseHRActivity() {
    /**
     * Holds the scan subscription; it is null until startScan runs from initV, and disposing it
     * stops any further step updates and the completion callback.
     */
    var mdDisposable: Disposable? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_deep_clear_ff
    }

    override fun initD() {
        showHand(true)
        val flGA = findViewById<FrameLayout>(R.id.fl_g_a)
        // The native ad is loaded into fl_g_a with an empty callback, so nothing on this screen
        // waits for it.
        loadNative(flGA) { }
    }


    override fun initV(savedInstanceState: Bundle?) {
        // Both flags are written as true on every open of this screen, not just the first.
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

        // These rows start disabled and are re-enabled only inside the completion callback of
        // startScan, together with their click handlers.
        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = false
        var totalStorage = totalInternalMemorySize * 1.0f
        // Converts used bytes to GiB by dividing by 1024^3; for example, 64 GiB total with 16 GiB
        // available gives 48.0.
        var usedStorageGb = (totalInternalMemorySize - availableInternalMemorySize) * 1.0f / (1024 * 1024 * 1024).toFloat()
        // Used share as a whole percent, truncated toward zero: 48 GiB of 64 GiB gives 75. Each
        // getter call builds a new StatFs, so the values are read separately. A zero total yields
        // NaN, which toInt turns into 0.
        findViewById<NumberAnimTextView>(R.id.tv_opt_score).text = ((totalInternalMemorySize - availableInternalMemorySize) * 1.0f / totalInternalMemorySize * 1.0f * 100).toInt().toString()
        // The "#.0" pattern always prints one decimal and drops a leading zero below 1, so 48
        // gives "48.0" and 0.5 gives ".5".
        findViewById<TextView>(R.id.tv_av_tot_memory).text = "已用/共：" + DecimalFormat("#.0").format(usedStorageGb) + "GB" + "/" + DecimalFormat("#.0").format(totalStorage / (1024 * 1024 * 1024)) + "GB"
        startScan()
    }

    /**
     * Called only from the scan completion callback; each row opens its screen only inside the
     * loadInterstitial callback.
     */
    fun setClickListeners() {
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_azb), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    // Hiding the hand and storing today's date makes showHand(true) skip the
                    // animation for the rest of that day.
                    showHand(false)
                    XTSPUtils.getInstance().put(
                        "rubbishHand",
                        DateUtil.getTodayTime()
                    )
                    startActivity<InstallPkgActivityFF>()
                }
            }
        })
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_sptp), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    startActivity<VideoPhotoActivityFF>(
                        "file_type" to 1
                    )
                }
            }
        })
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_ypwj), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    startActivity<AudioFileActivityFF>()
                }
            }
        })
    }


    /**
     * With true, the animation plays only if the stored date differs from today; with false, it is
     * hidden and stopped without any date check.
     */
    fun showHand(show: Boolean) {
        if (show) {
            // The empty-string default means a date that was never stored always differs from
            // today, so the hand shows.
            if (XTSPUtils.getInstance()
                    .getString("rubbishHand", "") != DateUtil.getTodayTime()
            ) {
                findViewById<LottieAnimationView>(R.id.lottie_hand).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_hand).setImageAssetsFolder("hand/images")
                findViewById<LottieAnimationView>(R.id.lottie_hand).setAnimation("hand/data.json")
                findViewById<LottieAnimationView>(R.id.lottie_hand).playAnimation()
            }
        } else {
            findViewById<LottieAnimationView>(R.id.lottie_hand).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lottie_hand).cancelAnimation()
        }
    }

    // Emits the three scan steps one by one, then completes
    private fun startScan() {
        // Emits 0, 1, 2 and 3 with one-second pauses and a 50 ms pause before completing. Because
        // of subscribeOn(io), the sleeps run off the main thread. Interrupted sleeps are
        // swallowed, so the sequence still runs to the end. The value 0 matches no branch below.
        mdDisposable = Flowable.create<Int>({
            emitter ->
                emitter.onNext(0)
               try {
                   Thread.sleep(1000)
               }catch (ex : Exception){

               }
               emitter.onNext(1)
               try {
                   Thread.sleep(1000)
               }catch (ex : Exception){
               }

               emitter.onNext(2)
                try {
                    Thread.sleep(1000)
                }catch (ex : Exception){
                }
               emitter.onNext(3)
              try {
                  Thread.sleep(50)
              }catch (ex : Exception){

              }

               emitter.onComplete()
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Value n marks row n done: the label is replaced, the checkmark shown and
                    // both the spinner and the next arrow hidden.
                    if (it == 1) {
                        findViewById<TextView>(R.id.tv_progress_name_1).text = "扫描完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_next_1).visibility = View.GONE
                    } else if (it == 2) {
                        findViewById<TextView>(R.id.tv_progress_name_2).text = "扫描完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_next_2).visibility = View.GONE
                    } else if (it == 3) {
                        findViewById<TextView>(R.id.tv_progress_name_3).text = "扫描完成"
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_next_3).visibility = View.GONE
                    }
                }
                .doOnComplete {
                    // Everything below waits for the loadFullVideo callback, so the rows stay
                    // disabled until it runs.
                    loadFullVideo {
                        findViewById<TextView>(R.id.tv_scan_state).text = "扫描完成"
                        findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                        // The checkmarks are swapped back for next arrows once the rows become
                        // clickable.
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_next_1).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_next_2).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_next_3).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = true
                        setClickListeners()
                    }
                }
                .subscribe()
    }

    override fun onBackPressed() {
        // Disposing before super stops any pending step or completion callback from touching the
        // views after leaving.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Covers the case where the activity is destroyed without going through onBackPressed.
        mdDisposable?.dispose()
        super.onDestroy()
    }


    val totalInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            // Both factors are widened to Long before multiplying; for example, 4096-byte blocks
            // times 15,625,000 blocks gives 64,000,000,000 bytes.
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.blockCount.toLong()
            return totalBlocks * blockSize
        }

    val availableInternalMemorySize: Long
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSize.toLong()
            // availableBlocks counts the blocks open to applications, so used storage above is the
            // total minus this figure.
            val availableBlocks = stat.availableBlocks.toLong()
            return availableBlocks * blockSize
        }
}
