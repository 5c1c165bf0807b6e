/*
 * Hosts three fragments (HRHomeCameraFragment, NewWiFiFragmentDS, CleanFragmentFF) in
 * R.id.fragment_layout, switched by a three-tab bottom bar. The selected tab is tracked only by
 * the isSelected flag of ll_one, ll_two and ll_three. Each tab click runs hideFragment, then
 * updateDefault, then shows the chosen fragment or lazily adds it, all in one transaction. On each
 * onResume, showInterstitial uses the isClose flag and a stored isFirst boolean to chain ad loads
 * through LuckSource with a first-tip dialog. Leaving by back press needs two presses within two
 * seconds.
 */
package com.zs.camera.appearance.ui

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRFirstTipDialog
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.camera.HRHomeCameraFragment
import com.zs.camera.appearance.ui.clean.CleanFragmentFF
import com.zs.camera.appearance.ui.connect.NewWiFiFragmentDS
import statusbar.statusbar.helper.StatusBarHelper

class MainActivity : BaseHRActivity() {

    private val REQUEST_CODE_GENERAL_BASIC_MAIN = 102
    private val REQUEST_CODE_SCAN_MAIN = 104

    /**
     * Each tab fragment is created on its first selection and is then only hidden or shown, so it
     * keeps its state while another tab is visible; null means it has not been added in this
     * activity instance.
     */
    private var connectFragment: NewWiFiFragmentDS? = null
    private var homeFragment: HRHomeCameraFragment? = null
    private var cleanFragment: CleanFragmentFF? = null

    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always falls outside the 2000 ms window.
     */
    private var firstTime = 0L
    var loadTime = 0L
    /**
     * Written to and read back from the saved state under the key last_position.
     */
    private var lastPosition = 0
    var isbz = false
    /**
     * Starts true so the first onResume can load an interstitial; showInterstitial sets it to
     * false, and only the tip dialog's dismiss sets it back to true.
     */
    var isClose = true
    val handler = Handler()
    var builder: NotificationCompat.Builder? = null


    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initD() {

    }


    /**
     * Only queues hides on the caller's transaction, skipping fragments not yet created; nothing
     * changes on screen until the caller commits.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (connectFragment != null) {
            transaction.hide(connectFragment!!)
        }
        if (cleanFragment != null) {
            transaction.hide(cleanFragment!!)
        }

    }

    /**
     * Requires homeFragment to be non-null, which initV ensures just before; marking ll_one
     * selected makes a later click on tab one return early.
     */
    private fun setDefaultFragment() {

        StatusBarHelper.with(this)
            .setDarkFont(true)
            .init()
        val transaction = supportFragmentManager.beginTransaction()
        // Fragments restored after a recreation are dropped, so only the new home tab shows.
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.add(R.id.fragment_layout, homeFragment!!).commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.colorAccent))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.one_check)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
    }

    override fun initV(bundle: Bundle?) {
        loadTime = System.currentTimeMillis()
        if (homeFragment == null) {
            homeFragment = HRHomeCameraFragment()
        }
        setDefaultFragment()

        // All three tab handlers keep the same order: ignore a click on the selected tab, hide
        // every fragment, reset all tabs to gray, then add or show the target and highlight it, in
        // one commit so only the target ends up visible.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            StatusBarHelper.with(this@MainActivity)
                .setDarkFont(true)
                .init()

            if (homeFragment == null) {
                homeFragment = HRHomeCameraFragment()
                transaction.add(R.id.fragment_layout, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(
                resources.getColor(R.color.colorAccent)
            )
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.one_check)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            StatusBarHelper.with(this@MainActivity)
                .setDarkFont(true)
                .init()

            if (connectFragment == null) {
                connectFragment = NewWiFiFragmentDS()
                transaction.add(R.id.fragment_layout, connectFragment!!)
            } else {
                transaction.show(connectFragment!!)
            }

            findViewById<TextView>(R.id.tv_two).setTextColor(
                resources.getColor(R.color.colorAccent)
            )
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.two_check)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            transaction.commit()
        }

        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }

            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            StatusBarHelper.with(this@MainActivity)
                .setDarkFont(true)
                .init()

            if (cleanFragment == null) {
                cleanFragment = CleanFragmentFF()
                transaction.add(R.id.fragment_layout, cleanFragment!!)
            } else {
                transaction.show(cleanFragment!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(
                resources.getColor(R.color.colorAccent)
            )
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.three_check)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            transaction.commit()
        }

    }

    /**
     * Returns all three tabs to the gray, unselected look; each caller highlights one tab right
     * after, so exactly one tab is selected after each handled click.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false

        findViewById<TextView>(R.id.tv_one).setTextColor(
            resources.getColor(R.color.color_bbbbbb)
        )
        findViewById<TextView>(R.id.tv_two).setTextColor(
            resources.getColor(R.color.color_bbbbbb)
        )
        findViewById<TextView>(R.id.tv_three).setTextColor(
            resources.getColor(R.color.color_bbbbbb)
        )

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.one_gray)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.two_gray)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.three_gray)
    }


    /**
     * Example: a press at time t shows the toast and stores t; a press at t+1500 finishes the
     * activity, while one at t+2500 shows the toast again and stores the new time.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime

        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", lastPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastPosition = savedInstanceState.getInt("last_position")
    }

    override fun onResume() {
        super.onResume()
        // Index 0 is the only value whose interstitial, when closed, opens the first-tip dialog.
        showInterstitial(0)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Opened only from the onClose of the interstitial loaded with index 0; on dismiss it sets
     * isClose to true and calls showInterstitial with 1, whose interstitial close opens no dialog,
     * so the chain ends there.
     */
    private fun showFirstTipDialog() {//显示弹窗
        val dialog = HRFirstTipDialog(this)

        dialog.setDismissListener(object : HRFirstTipDialog.DismissListener {
            override fun onDismiss() {

                isClose = true
                showInterstitial(1)
            }

        })
        dialog.show()
    }

    /**
     * 显示插页广告
     */
    private fun showInterstitial(index: Int) {
        // This branch needs isClose to be false, so it is skipped on the very first onResume and
        // can run on a later call after an interstitial has set isClose to false; it also needs
        // the isFirst flag read through YMmkvUtils, which it clears at once so it loads only once
        // per stored true value.
        if (YSky.getYIsShow() && YSky.isYTagApp() && YMmkvUtils.getBoolean("isFirst") && !isClose) {
            YMmkvUtils.set("isFirst", false)
            // When getAppLuckSource() returns 7, a null bean is passed to LuckSource.Builder;
            // otherwise the bean is looked up by the decoded XT_REWARDVIDEO position id.
            val yBean = if (YSky.getAppLuckSource() == 7) {
                null
            } else {
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_REWARDVIDEO))
            }

            val builder = LuckSource.Builder(this, yBean)
            builder.setPreload(true)
                .setYResultCallBack(object : YResultCallBack {

                    override fun onSuccess() {
                    }

                    override fun onClose() {
                    }

                }).builder().load()
        }

        // Checked after the first branch, so one call never runs both: this branch sets isClose to
        // false, which would otherwise satisfy the first branch's test in the same call.
        if (YSky.getYIsShow() && YSky.isYTagApp() && isClose) {
            Log.v("showInterstitial", "show")

            // Cleared before loading, so later onResume calls start no further interstitial until
            // the tip dialog's dismiss sets the flag true again.
            isClose = false
            val yBean = if (YSky.getAppLuckSource() == 7) {
                null
            } else {
                // Same bean choice as the first branch, but with the decoded XT_INTERSTITIAL
                // position id.
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_INTERSTITIAL))
            }

            val builder = LuckSource.Builder(this, yBean)
            builder.setPreload(true)
                .setYResultCallBack(object : YResultCallBack {

                    override fun onSuccess() {

                        isClose = false
                    }

                    override fun onClose() {
                        // The call made from the dialog's dismiss passes 1, so closing that
                        // interstitial does not reopen the dialog.
                        if (index == 0) {
                            showFirstTipDialog()
                        }
                    }

                }).builder().load()
        }
    }

}
