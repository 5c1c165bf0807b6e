/*
 * Runs a two-phase junk-clean screen: a timed scan animation, then a timed clear animation, each
 * driven by an RxJava interval stream observed on the main thread. initV reads the stored rubbish
 * size, takes a tenth of it, starts the size counter and calls startScan. Scan ticks swap the
 * spinners of five rows for check marks while the counter climbs to the stored total. When the
 * scan completes, the stop button is relabelled; tapping it then passes a callback to
 * loadInterstitial that shows a confirmation dialog. Agreeing runs startClear, which slides the
 * rows off screen, zeroes the stored size and opens the finish screen.
 */
package com.zs.camera.appearance.ui.clean

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.NumberAnimTextView
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.clean.dialog.ClearWxTipDialog
import com.zs.camera.appearance.ui.connect.speed.DSSizeUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity
import com.adsdk.base.core.manager.AppState
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative

class ClearRubbishActivityFF : BaseHRActivity() {

    /**
     * One tenth of the stored size, rounded to two decimals. The counter runs through 1, 3, 6 and
     * 8 times it, then to the full stored size. For example, 50.0 MB gives 5.0, so the counter
     * shows 0, 5, 15, 30, 40 and then 50.
     */
    private var rubbishSizeTenth = 0.0
    /**
     * Holds whichever interval stream is running, and both back and destroy dispose it. startClear
     * overwrites the scan's handle, but only after the scan has completed, because the button can
     * only reach the clean branch once the scan's doOnComplete has relabelled it.
     */
    private var mdDisposable: Disposable? = null
    /**
     * Holds the most recently started slide. Each clear tick replaces it, and the earlier
     * animators keep running on their own.
     */
    private var animator: ValueAnimator? = null

    private var isStartLoadGG=false

    private fun startScan() {
        // Resets all five rows to the scanning state: check marks hidden, spinners shown.
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.VISIBLE
        // Emits 0 through 9: the first tick after 800 ms, then one every 800 ms, so the last comes
        // at 7200 ms. Odd ticks (1600, 3200, 4800 and 6400 ms) finish rows 1 to 4. Each counter
        // segment lasts 1600 ms, which is the gap between odd ticks, so each segment ends as the
        // next begins.
        mdDisposable = Flowable.intervalRange(0, 10, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    1L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                        /*锚文本动画*/
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).duration = 1600;
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((rubbishSizeTenth).toString(), (rubbishSizeTenth * 3).toString());
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).postfixString = "MB";
                    }
                    3L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                        /*锚文本动画*/
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).duration = 1600;
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((rubbishSizeTenth * 3).toString(), (rubbishSizeTenth * 6).toString());
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).postfixString = "MB";
                    }
                    5L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                        /*锚文本动画*/
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).duration = 1600;
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((rubbishSizeTenth * 6).toString(), (rubbishSizeTenth * 8).toString());
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).postfixString = "MB";
                    }
                    7L -> {
                        findViewById<ImageView>(R.id.iv_progress_complate_4).visibility = View.VISIBLE
                        findViewById<ProgressBar>(R.id.progressbar_4).visibility = View.GONE
                        /*锚文本动画*/
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).duration = 1600;
                        // The last segment ends on the stored size itself rather than ten times
                        // the rounded tenth, so the rounding never shows up in the final total.
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
                            .setNumberString((rubbishSizeTenth * 8).toString(),
                                AppState.getInstance().getRubbishSize().toString()
                            );
                        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).postfixString = "MB";
                    }
                }
            }
            .doOnComplete {
                findViewById<ImageView>(R.id.iv_progress_complate_5).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_5).visibility = View.GONE
                // This exact label is what the tv_stop click handler compares against to offer
                // cleaning instead of leaving, so the two strings must stay identical.
                findViewById<TextView>(R.id.tv_stop).text = "放心清理"
                findViewById<TextView>(R.id.tv_scan_finish1).text = "扫描完成"
                findViewById<TextView>(R.id.tv_scan_finish2).text = "扫描完成"
            }
            .subscribe()
    }

    private fun startClear() {
        // Emits 0 through 5, one per second starting immediately. Ticks 0 to 4 each slide one row
        // right by a full screen width over 1000 ms. Tick 5 matches no branch, which gives the
        // last slide its second before completion.
        mdDisposable = Flowable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    0L -> {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_hclj), "translationX",
                            0f, DSSizeUtils.getScreenWidth().toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    1L -> {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_xzcl), "translationX",
                            0f, DSSizeUtils.getScreenWidth().toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    2L -> {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_gglj), "translationX",
                            0f, DSSizeUtils.getScreenWidth().toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    3L -> {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_wyazb), "translationX",
                            0f, DSSizeUtils.getScreenWidth().toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                    4L -> {
                        animator = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_qtlj), "translationX",
                            0f, DSSizeUtils.getScreenWidth().toFloat()
                        )
                        animator!!.duration = 1000
                        animator!!.start()
                    }
                }
            }
            .doOnComplete {
                // Resets the shared stored size to 0.0 before leaving the screen.
                AppState.getInstance().setRubbishSize(0.0);

                toFinish()
            }
            .subscribe()
    }

    override fun initD() {
        // Fills the ad container with a native ad and ignores the callback.
        loadNative(findViewById<FrameLayout>(R.id.fl_g_a)) {}
    }

    override fun initV(savedInstanceState: Bundle?) {
        // Stores both flags as true each time this screen is created.
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst3", true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        // Routes header taps through onBackPressed, so they go through the same dispose step as
        // the system back button.
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_stop), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The action depends on the current label. While it reads 停止, a tap leaves the
                // screen. After the scan it reads 放心清理 and a tap leads to the confirmation dialog.
                // While it reads 清理中, neither branch matches, so taps do nothing.
                if (findViewById<TextView>(R.id.tv_stop).text.toString() == "停止") {
                    onBackPressed()
                } else if (findViewById<TextView>(R.id.tv_stop).text.toString() == "放心清理") {
                    loadInterstitial({
                        // The dialog is given the counter's current text, which includes the MB
                        // suffix.
                        var tipDialog: ClearWxTipDialog = ClearWxTipDialog(
                            this@ClearRubbishActivityFF,
                            findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).text.toString()
                        )
                        tipDialog.setOnClickAgree(object :
                            ClearWxTipDialog.OnClickListen {
                            override fun onClickAgree() {
                                // All three labels change before startClear, so further taps on
                                // the button match neither branch and cannot start a second clear
                                // stream.
                                findViewById<TextView>(R.id.tv_stop).text = "清理中"
                                findViewById<TextView>(R.id.tv_scan_finish1).text = "清理中"
                                findViewById<TextView>(R.id.tv_scan_finish2).text = "清理中"
                                startClear()
                            }

                            // Cancelling leaves the 放心清理 label in place, so the button can be
                            // tapped again to reopen the dialog.
                            override fun onCancel() {

                            }
                        })
                        tipDialog.show()

                    })
                }

            }
        })

        // Locale.US keeps "." as the decimal separator so the string parses back as a Double
        rubbishSizeTenth = String.format(Locale.US, "%.2f", (AppState.getInstance().getRubbishSize() / 10)).toDouble()

        /*锚文本动画*/
        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).duration = 1600;
        // This first segment counts from 0.00 up to the tenth over 1600 ms, which is exactly when
        // scan tick 1 starts the next segment.
        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size)
            .setNumberString("0.00", (rubbishSizeTenth).toString());
        findViewById<NumberAnimTextView>(R.id.tv_rubbish_size).postfixString = "MB";
        // Starts the scan only after rubbishSizeTenth is set, because every scan tick reads it.
        startScan()
    }

    override fun onBackPressed() {
        if(!isStartLoadGG){
            // Stops any pending scan or clear ticks so that they do not update views after the
            // screen closes.
            mdDisposable?.dispose()
            super.onBackPressed()
        }

    }

    private fun toFinish() {
        // Opens the finish screen with from_statu set to 2, then finishes this activity so back
        // does not return to it.
        startActivity<FinishActivityFF>(Pair("from_statu", 2))
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clear_rubbish_ff
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Disposes the running stream in case the activity is destroyed mid-scan or mid-clear, so
        // no later tick calls findViewById on a destroyed activity.
        mdDisposable?.dispose()
        super.onDestroy()
    }
}
