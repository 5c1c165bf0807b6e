/*
 * Drives a Wi-Fi home screen. It scans nearby networks into a list, shows the current connection
 * in a header, and switches among connected, disconnected, Wi-Fi-off and no-location-permission
 * layouts. Scan results and Wi-Fi, GPS and permission changes all reach the fragment through one
 * observer handed to DSWFListUtils.scanWiFiList. After a connection change, showWifiOpen waits
 * 2000 ms, reads the live connection, marks the matching list item, moves it to the top and saves
 * its name. A receiver registered by registerReceiver follows network and supplicant broadcasts
 * for the network in currClickInfo, and unregisters through connectChange once the awaited state
 * arrives.
 */
package com.zs.camera.appearance.ui.connect

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.ToastUtils
import com.talrevo.base.yuts.YMmkvUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRFragment
import com.zs.camera.appearance.ui.connect.wificore.DSGpsGuideDialog
import com.zs.camera.appearance.ui.connect.wificore.DSWFConnectListener
import com.zs.camera.appearance.ui.connect.wificore.DSWFDetailInfro
import com.zs.camera.appearance.ui.connect.wificore.DSWFListUtils
import com.zs.camera.appearance.ui.connect.wificore.DSWFObserver
import com.zs.camera.appearance.ui.connect.wificore.DSWFSwitchInterface
import com.zs.camera.appearance.ui.connect.wificore.DSWFSwitchPresenter
import com.zs.camera.appearance.ui.connect.wificore.DSWfConnectionInfo
import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo
import com.zs.camera.appearance.ui.connect.wificore.DSWfUtil
import com.zs.camera.appearance.ui.connect.wificore.WifiTools
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative
import com.adsdk.base.core.manager.AppState
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

/**
 * The fragment passes itself to DSWifiAdapter, to the tap actions and to
 * WfDetailActivityDS.actionStart. Its own WiFiConnectReceiver calls connectChange when an awaited
 * disconnect or connect arrives.
 */
class NewWiFiFragmentDS : BaseHRFragment(), DSWFConnectListener {
    /**
     * Created in initFView before the first scan. The observer, showWifiOpen and the item click
     * listener all read it, and showWifiOpen reorders its data list in place.
     */
    var wifiAdapter: DSWifiAdapter? = null

    /**
     * Holds the last Wi-Fi on/off state reported by the observer. While it is false,
     * setConnectInfo returns without touching the layout, so the Wi-Fi-off screen drawn by
     * showWifiClose stays up.
     */
    var wifiOpen = false
    private var q = false
    /**
     * The receiver checks broadcasts against this network. DISCONNECTED counts only if the network
     * was connected. CONNECTED counts only if it was not connected and its ssid matches the live
     * SSID. Its ssid and capabilities also go to unConnectWifi on an authentication error.
     */
    var currClickInfo: DSWfInfo? = null
    /**
     * Created on the first loading() call and reused for later attempts.
     */
    private var wfConnectLoadingDialog: WFConnectLoadingDialog? = null
    private var manufacturer: String? = null
    private var notificationEnabled = false
    val PROTECT = 2

    /**
     * Set to false by onLocationPermissionDeny, after which setConnectInfo overlays the
     * no-location panel. Reset to true on a granted permission or a pull-to-refresh, before
     * rescanning.
     */
    var wifiLoca = true

    /**
     * Created lazily by showGpsGuideDialog and dismissed by the observer once GPS reports on.
     */
    private var mDSGpsGuideDialog: DSGpsGuideDialog? = null

    /**
     * Reuses one dialog instance and calls show only when it is not already showing, so repeated
     * GPS-denied callbacks do not stack dialogs.
     */
    private fun showGpsGuideDialog() {
        if (mDSGpsGuideDialog == null) {
            mDSGpsGuideDialog = DSGpsGuideDialog(requireActivity(), R.style.ds_gps_dialog)
        }
        if (!mDSGpsGuideDialog!!.isShowing) {
            mDSGpsGuideDialog!!.show()
        }
    }

    /**
     * Rescans when the presenter reports that Wi-Fi was switched on. The presenter is not kept in
     * a field.
     */
    fun wifiSwitchListener() {
        DSWFSwitchPresenter(context, object : DSWFSwitchInterface {
            override fun wifiSwitchOpen() {
                getWifiList()
            }
        })
    }

    /**
     * Called by WiFiConnectReceiver for an awaited disconnect or connect. It schedules the delayed
     * UI refresh and then unregisters the receiver, so no further broadcasts arrive until
     * registerReceiver is called again.
     */
    override fun connectChange(status: String) {
        Log.e("wifi connect status = ", status)
        showWifiOpen()
        unRegisterReceiver()
    }

    /**
     * Asks for fine location permission. On a grant it clears the denied state and rescans; on a
     * denial it only shows a toast via toSetting. The request is asynchronous, so getNetSpeedData
     * runs without waiting for the answer.
     */
    override fun initFData() {
        SoulPermission.getInstance()
            .checkAndRequestPermissions(
                Permissions.build("android.permission.ACCESS_FINE_LOCATION"),
                object : CheckRequestPermissionsListener {
                    override fun onAllPermissionOk(allPermissions: Array<out Permission>?) {
                        wifiLoca = true
                        getWifiList()
                    }

                    override fun onPermissionDenied(deniedPermissions: Array<out Permission>?) {
                        toSetting()
                    }
                })

        getNetSpeedData()
    }

    /**
     * Shows a long toast and nothing more.
     */
    fun toSetting() {
        ToastUtils.showLong("App需要授予定位权限扫描附近WiFi")
    }

    /**
     * A single observer passed to every scanWiFiList call, feeding the list, the header and the
     * layout switches. Its callbacks call requireView, so they must arrive while the fragment
     * still has a view.
     */
    private val wifiObserver: DSWFObserver = object : DSWFObserver {
        override fun onWiFiListChange(list: MutableList<DSWfInfo>?) {
            // A null or empty result is ignored, so the previous list stays on screen instead of
            // being cleared.
            if (!list.isNullOrEmpty()) {
                wifiAdapter!!.setNewInstance(list)
                wifiAdapter!!.notifyDataSetChanged()
                if (requireView().findViewById<TextView?>(R.id.tv_wifi_name) == null) {
                    return
                }
                // The header shows the first scanned entry, which need not be the connected one;
                // showWifiOpen later moves the connected network to index 0. The header tap below
                // opens details for this same first entry, captured now.
                requireView().findViewById<TextView>(R.id.tv_wifi_name).text = list[0].ssid
                // Records the connected network's name, or the fallback, each time a non-empty
                // scan arrives.
                saveWifiName(list)
                requireView().findViewById<LinearLayout>(R.id.ll_xh).setOnClickListener {
                    clickWifi(list[0])
                }

            }
        }

        // Only dismisses the guide dialog; GPS turning off does not reopen it here.
        override fun onGpsStateChange(isOpen: Boolean) {
            if (isOpen && mDSGpsGuideDialog != null && mDSGpsGuideDialog!!.isShowing) {
                mDSGpsGuideDialog!!.dismiss()
            }
        }

        // Remembers the state for setConnectInfo and picks the layout. The open path waits 2000 ms
        // before reading the connection, while the closed path redraws at once.
        override fun onWifiStateChange(isOpen: Boolean) {
            wifiOpen = isOpen
            if (isOpen) {
                showWifiOpen()
            } else {
                showWifiClose()
            }
        }

        override fun onGpsPermissionDeny() {
            showGpsGuideDialog()
        }

        // Hides every connected-only entry and the list and shows the no-location panel. It then
        // rewires the header to open a placeholder detail screen, and the panel's button to
        // request permission again.
        override fun onLocationPermissionDeny() {

            wifiLoca = false
            if (requireView().findViewById<LinearLayout?>(R.id.ll_wifi_list) == null) {
                return
            }
            requireView().findViewById<LinearLayout>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).visibility = View.GONE
            showHand(false)
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            // clickWifiNull runs inside this loadInterstitial callback and then calls
            // loadInterstitial again itself before opening the detail screen.
            requireView().findViewById<LinearLayout>(R.id.ll_xh).setOnClickListener {
                requireActivity().loadInterstitial {
                    clickWifiNull()
                }
            }
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {
                requireActivity().loadInterstitial {
                    initFData()
                }
            }
        }
    }

    /**
     * Builds a placeholder network (ssid "unknown ssid", signal 99, marked connected) for the
     * header tap in the no-location state. setConnectInfo skips writing the header name when the
     * live connection reports this same ssid text.
     */
    fun clickWifiNull(){
        val info = DSWfInfo()
        info.ssid = "unknown ssid"
        info.signalStrength = 99
        info.wifiInfo = "WPA/WPA2"
        info.isConnected = true
        requireActivity().loadInterstitial {
            WfDetailActivityDS.actionStart(requireActivity(), info, this)
        }
    }

    /**
     * Stores the connected entry's ssid through AppState, or a fixed fallback text when no entry
     * is connected or its ssid is null or empty. Example: for [A, B connected as "Home"] it saves
     * "Home"; for [A, B] with neither connected it saves the fallback.
     */
    private fun saveWifiName(list: MutableList<DSWfInfo>) {
        val conwifi = list.firstOrNull { it.isConnected }
        val wname = if (!conwifi?.ssid.isNullOrEmpty()) {
            conwifi!!.ssid
        } else {
            "未知"
        }
        AppState.getInstance().saveWifiName(wname)
    }

    /**
     * Runs once the view exists. It sets the isFirst2 flag that onResume consumes to load a native
     * ad once, and registers with EventBus (undone in onDestroyView). It pads the top bar for the
     * status bar, starts the first scan, and wires the list and tool entries to go through
     * loadInterstitial before acting.
     */
    @SuppressLint("MissingPermission")
    override fun initFView() {
        YMmkvUtils.set("isFirst2",true)
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(
            requireActivity(), requireView().findViewById<LinearLayout>(R.id.rl_main_top)
        )
        // The adapter must exist before the scan starts, because the observer dereferences
        // wifiAdapter with !!.
        wifiAdapter = DSWifiAdapter(requireActivity(), this)
        DSWFListUtils.scanWiFiList(context!!, wifiObserver)
        val mLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).adapter = wifiAdapter
        // A tap on an item's child view passes the adapter, the position and the fragment to
        // ConnectItemClickAction after the interstitial call.
        wifiAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            requireActivity().loadInterstitial(ConnectItemClickAction(adapter, position, this))
        }

        // Each tool entry hands the fragment to its own navigation action after the interstitial
        // call.
        requireView().findViewById<LinearLayout>(R.id.ll_net_speed).setOnClickListener {
            requireActivity().loadInterstitial(NetSpeedNavAction(this))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).setOnClickListener {
            requireActivity().loadInterstitial(SafeSpeedNavAction(this))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).setOnClickListener {
            requireActivity().loadInterstitial(WifiPasswordNavAction(this))
        }
        // Pull-to-refresh resets wifiLoca and rescans; load-more does nothing.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                wifiLoca = true
                getWifiList()
                refreshLayout.ききぎかおぎお()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
    }

    /**
     * Redraws the header and entry visibility from a live connection snapshot. When connected it
     * shows the tool entries and the list; when not connected it hides the entries but still shows
     * the list. The no-location check runs last, so it overrides both branches.
     */
    private fun setConnectInfo(info: DSWfConnectionInfo) {
        // Returning while Wi-Fi is off keeps the Wi-Fi-off layout from being replaced by a
        // connected or disconnected one.
        if (!wifiOpen){
            return
        }
        if (info.isConnected) {
            requireView().findViewById<LinearLayout>(R.id.ll_xh).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_net_speed).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).visibility = View.VISIBLE
            showHand(true)
            requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "已连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_close).text = ""
            // The placeholder ssid is never written into the header, so the name from the scan
            // stays.
            if (info.ssid != "unknown ssid")
                requireView().findViewById<TextView>(R.id.tv_wifi_name).text = info.ssid
            requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.icon_wifi_close_n)
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).visibility = View.GONE
            showHand(false)
            requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "WiFi未连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_close).text = "请选择一个WiFi连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = ""
            requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.icon_wifi_close)
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        }
        // Applied after both branches above, so it wins over them. It also rewires the panel's
        // button to request permission again, as onLocationPermissionDeny does.
        if (!wifiLoca) {
            requireView().findViewById<LinearLayout>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).visibility = View.GONE
            showHand(false)
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {
                requireActivity().loadInterstitial {
                    initFData()
                }
            }
        }
    }

    /**
     * Each call passes the same wifiObserver, so every scan updates the same list and header.
     */
    fun getWifiList() {
        DSWFListUtils.scanWiFiList(context!!, wifiObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Draws the Wi-Fi-off layout: it hides the tool entries and the list and shows the off panel
     * with its two open buttons.
     */
    fun showWifiClose() {
        requireView().findViewById<LinearLayout>(R.id.ll_xh).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_net_speed).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_rubbing_net).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_pwd_history).visibility = View.GONE
        showHand(false)
        requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "WiFi已关闭"
        requireView().findViewById<TextView>(R.id.tv_wifi_close).text = "请打开WIFI开关，获取更多免费WIFI"
        requireView().findViewById<TextView>(R.id.tv_wifi_name).text = ""
        requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.icon_wifi_close)
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
        val tv_wifi_open = requireView().findViewById<TextView>(R.id.tv_wifi_open)
        // Both buttons wait for Wi-Fi to come on (then rescan) and open the system Wi-Fi settings screen.
        RxUtils.doubleClick(tv_wifi_open, object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    TurnOnWifiAction(this@NewWiFiFragmentDS)()
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
        })
        val tv_wifi_open2 = requireView().findViewById<TextView>(R.id.tv_wifi_open2)
        RxUtils.doubleClick(tv_wifi_open2, object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInterstitial {
                    TurnOnWifiAction(this@NewWiFiFragmentDS)()
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
        })

    }

    /**
     * Waits 2000 ms, then closes the loading dialog, redraws the header and reconciles the list.
     * Example: a live SSID of Home wrapped in quotes is stripped to Home; in the list [A, Home,
     * B], Home is marked connected and, since its index 1 is greater than 0, the list becomes
     * [Home, A, B]. If nothing is connected, every item is cleared and the order stays.
     */
    fun showWifiOpen() {
        Handler(Looper.getMainLooper()).postDelayed({
            // The view may be gone by then if the user has left the tab.
            if (view == null) return@postDelayed
            unLoading()
            // The connection is read when the delay fires, not when showWifiOpen was called.
            val connectInfo = DSWFDetailInfro.getCurrentConnectionInfo()
            setConnectInfo(connectInfo)
            if (wifiAdapter != null) {
                // Mark the connected network and move it to the top of the list
                val list = wifiAdapter!!.data
                list.forEach {
                    if (!connectInfo.isConnected) {
                        it.isConnected = false
                    } else {
                        // Double quotes are removed from the live SSID before comparing. A null or
                        // empty live SSID marks no item as connected.
                        it.isConnected =
                            !(connectInfo.ssid.isNullOrEmpty()) && connectInfo.ssid!!.replace(
                                "\"",
                                ""
                            ) == it.ssid
                    }
                }
                val conwifi = list.firstOrNull { it.isConnected }
                if (conwifi != null) {
                    val index = list.indexOf(conwifi)
                    // An item already at index 0 is left alone; -1 cannot occur, since conwifi
                    // came from this same list.
                    if (index > 0) {
                        list.remove(conwifi)
                        list.add(0, conwifi)
                    }
                }
                // Saved after the reorder, so the name reflects the newly marked connected item.
                saveWifiName(list)
                wifiAdapter!!.notifyDataSetChanged()
            }
        }, 2000)
    }

    /**
     * Shows the hand animation only when the stored homeHand value differs from
     * DateUtil.getTodayTime(), so a matching stored value keeps the hand hidden. Hiding always
     * applies.
     */
    fun showHand(show: Boolean) {
        if (show) {
            if (!XTSPUtils.getInstance().getString("homeHand", "").equals(DateUtil.getTodayTime())) {
                requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).visibility =
                    View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.lottie_hand)
                    .setImageAssetsFolder("hand/images")
                requireView().findViewById<LottieAnimationView>(R.id.lottie_hand)
                    .setAnimation("hand/data.json")
                requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).かがおがぎかかぎぎお()
            }
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).きぎききかぎぎがか()
        }
    }

    /**
     * Receives EventBus posts on the main thread while registered, from initFView to
     * onDestroyView. Only the "update_net_speed" message is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mDSMessageWrap: DSMessageWrap) {
        if (mDSMessageWrap.message == "update_net_speed") {
            getNetSpeedData()
        }
    }

    private fun getNetSpeedData() {
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_wifi_ds
    }

    private val TAG = "WiFiConnectReceiver"

    /**
     * Handles two broadcast actions. Network-state changes are matched against currClickInfo to
     * detect the awaited disconnect or connect, and supplicant errors catch an authentication
     * failure. All other detailed states are only logged.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isWifiConnect = intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION
            if (isWifiConnect) {
                // Exceptions from reading the extra or from the handlers are printed and swallowed
                // inside onReceive.
                try {
                    if (intent!!.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo =
                            intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)!!
                        val state = networkInfo.detailedState
                        Log.e(TAG, "" + state)
                        when (state) {
                            NetworkInfo.DetailedState.IDLE -> {
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                Log.e(TAG, "DISCONNECTED")
                                // Only a click on an already connected network waits for
                                // DISCONNECTED; any other disconnect is ignored.
                                if (currClickInfo?.isConnected == true) {
                                    connectChange(state.toString())
                                }
                            }
                            NetworkInfo.DetailedState.FAILED -> {
                                Log.e(TAG, "FAILED")
                            }
                            NetworkInfo.DetailedState.BLOCKED -> {
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING -> {
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                Log.e(
                                    TAG,
                                    "OBTAINING_IPADDR： 额外信息：" + networkInfo.extraInfo
                                )
                            }
                            NetworkInfo.DetailedState.CONNECTED -> {
                                Log.e(TAG, "CONNECTED")
                                val netWorkName = DSWfUtil.getWifiSSID()
                                // Matches only when the clicked network was not connected and the
                                // live SSID, with its quotes removed, equals its ssid. Example:
                                // with clicked "Cafe" and a live SSID of Cafe wrapped in quotes,
                                // it matches; a connect to any other network is ignored.
                                if (currClickInfo?.isConnected == false && netWorkName.replace(
                                        "\"",
                                        ""
                                    ) == currClickInfo?.ssid
                                ) {
                                    connectChange(state.toString())
                                    ToastUtils.showShort("连接成功")
                                }
                            }
                            NetworkInfo.DetailedState.SUSPENDED -> {
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // -1 is the default when the extra is absent, and it matches no case below.
                val supl_err = intent!!.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                when (supl_err) {
                    // An authentication error closes the loading dialog and passes the clicked
                    // ssid and capabilities, with true, to WifiTools.unConnectWifi. connectChange
                    // is not called here, so the receiver stays registered.
                    WifiManager.ERROR_AUTHENTICATING -> {
                        unLoading()
                        WifiTools.instance.unConnectWifi(currClickInfo?.ssid, currClickInfo?.capabilities, true)
                        ToastUtils.showShort("密码错误")
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the given entry after the interstitial call; the header tap set
     * by the observer uses it.
     */
    private fun clickWifi(info: DSWfInfo) {
        requireActivity().loadInterstitial {
            WfDetailActivityDS.actionStart(requireActivity(), info, this)
        }
    }

    /**
     * Cached so that register and unregister use the same instance; only getReceiver assigns it.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Lazily creates the receiver under a double-checked lock on the WiFiConnectReceiver class, so
     * the field is written at most once.
     */
    private fun getReceiver(): BroadcastReceiver? {
        if (mBroadcastReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = WiFiConnectReceiver()
                }
            }
        }
        return mBroadcastReceiver
    }

    /**
     * Shows the connect-progress dialog, creating it on first use.
     */
    fun loading() {
        if (wfConnectLoadingDialog == null) {
            wfConnectLoadingDialog = WFConnectLoadingDialog(requireActivity())
            wfConnectLoadingDialog!!.show()
        } else {
            wfConnectLoadingDialog!!.show()
        }
        // If the dialog is still showing after 10000 ms, the attempt is treated as failed: the
        // dialog is dismissed and a failure toast is shown. A new attempt replaces the last one's timeout.
        connectTimeout.removeCallbacksAndMessages(null)
        connectTimeout.postDelayed(Runnable {
            if (wfConnectLoadingDialog != null && wfConnectLoadingDialog!!.isShowing) {
                wfConnectLoadingDialog!!.dismiss()
                ToastUtils.showShort("连接失败")
            }
        }, 10000L)
    }

    /**
     * Runs the connect timeout on the main thread. Each loading() call and onDestroyView clear it.
     */
    private val connectTimeout = Handler(Looper.getMainLooper())

    /**
     * Only dismisses the dialog; a pending timeout stays posted. Because the timeout checks
     * isShowing, it does nothing once the dialog is already closed.
     */
    private fun unLoading() {
        if (wfConnectLoadingDialog != null && wfConnectLoadingDialog!!.isShowing) {
            wfConnectLoadingDialog!!.dismiss()
        }
    }

    /**
     * Listens for network-state and supplicant-state broadcasts through the activity. A later
     * connectChange unregisters it.
     */
    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        requireActivity().registerReceiver(getReceiver(), filter)
    }

    /**
     * Errors are swallowed, because Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                requireActivity().unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Calls かがおがぎかかぎぎお on the hand view only if it is visible, mirroring the call in onPause. When
     * both YSky checks pass and isFirst2 is true, the flag is cleared before the native ad loads
     * into fl_n_a, so the ad loads once per initFView.
     */
    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).visibility == View.VISIBLE) {
            requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).かがおがぎかかぎぎお()
        }
        if (YSky.getYIsShow() && YSky.isYTagApp()){
            if (YMmkvUtils.getBoolean("isFirst2")){
                YMmkvUtils.set("isFirst2",false)
                requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.fl_n_a)) {
                }
            }
        }

    }

    /**
     * Calls きぎききかぎぎがか on the hand view, the same call showHand(false) makes.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<LottieAnimationView>(R.id.lottie_hand).きぎききかぎぎがか()
    }


    /**
     * Undoes the EventBus registration from initFView and drops any pending connect timeout so it
     * cannot fire after the view is gone. The delayed refresh from showWifiOpen is not cleared
     * here; it relies on its own view check.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        connectTimeout.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
