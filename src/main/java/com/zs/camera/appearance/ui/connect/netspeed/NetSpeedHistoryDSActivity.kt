/*
 * Lists speed test results saved by NetSpeedHistoryUtils and lets the user clear them. initV
 * creates the adapter and attaches it to the RecyclerView with an empty-state layout, then calls
 * getDataList. getDataList reloads the history from storage and shows the delete icon only when
 * there are entries. Tapping delete goes through RxUtils.doubleClick and loadInterstitial before a
 * confirmation dialog appears; confirming wipes storage and reloads, which leaves the list empty
 * and hides the icon.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import base.ext.core.common.helper.loadInterstitial

import statusbar.statusbar.helper.StatusBarHelper

class NetSpeedHistoryDSActivity : BaseHRActivity() {

    var adapter: NetSpeedHistoryAdapter? = null
    override fun setLayoutId() = R.layout.activity_net_speed_history_ds

    /**
     * Reads storage again on every call, so it must run after any change; if adapter is still
     * null, the icon is updated but no rows are shown.
     */
    fun getDataList() {
        val historyList = NetSpeedHistoryUtils.getHistoryList()
        if (historyList.isEmpty()) {
            findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
        }
        adapter?.setNewInstance(historyList)
    }

    override fun initD() {
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            val builder = LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                .setPreload(true)
                .builder()
            builder.load()
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        val rlMainTopBar = findViewById<FrameLayout>(R.id.rl_main_top)
        StatusBarUtil.setPaddingSmart(this, rlMainTopBar)
        val instance = StatusBarHelper.with(this)
        instance.setDarkFont(false)
        instance.init()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }
        RxUtils.doubleClick(findViewById(R.id.iv_delete), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    val dialogDS = DeleteNetSpeedDialogDS(this@NetSpeedHistoryDSActivity)
                    dialogDS.setOnSelectButtonListener(object : DeleteNetSpeedDialogDS.OnSelectButtonListener {
                        override fun sure() {
                            // removeAll stores an empty string, which getHistoryList turns into an
                            // empty list, so the reload shows the empty view.
                            NetSpeedHistoryUtils.removeAll()
                            getDataList()
                        }
                    })
                    dialogDS.show()
                }
            }
        })

        adapter = NetSpeedHistoryAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = this.adapter
        // Set before the first getDataList, so an empty history shows empty_file_layout_ds instead
        // of a blank list.
        adapter!!.setEmptyView(R.layout.empty_file_layout_ds)
        getDataList()
    }
}
