/*
 * Shows the saved Wi-Fi name and password entries, which are kept as a JSON array under the MMKV
 * key "password_list", and lets the user copy either field, delete an entry, or open
 * AddWifiPasswordDSActivity to add or edit one. initV sets up the RecyclerView and click handlers,
 * then loads the list. getDataList re-reads the JSON and replaces the adapter's data. It runs
 * after a deletion and after any result for request code 999. The edit, delete and add actions are
 * each wrapped in a loadInterstitial block.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.YSky
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.connect.DeletePasswordDialogDS
import com.zs.camera.appearance.ui.connect.PasswordInfo
import com.zs.camera.appearance.ui.connect.adapter.DSPasswordAdapter
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import java.lang.reflect.Type

import org.jetbrains.anko.startActivityForResult
import base.ext.core.common.helper.loadInterstitial

class WifiPasswordDSActivity : BaseHRActivity() {
    /**
     * Stays null until initV assigns it, and deletePass and getDataList dereference it with !!, so
     * initV must run before either of them.
     */
    var adapter: DSPasswordAdapter? = null

    override fun setLayoutId(): Int = R.layout.ds_activity_wifi_password

    @Suppress("UNCHECKED_CAST")
    fun deletePass(data: PasswordInfo) {
        val string = MmkvUtil.getString("password_list")

        val listType: Type = object : TypeToken<List<PasswordInfo>>() {}.type
        val list = Gson().fromJson(string, listType) as MutableList<PasswordInfo>
        val info = list.firstOrNull { it.id == data.id }
        list.remove(info)
        MmkvUtil.set("password_list", Gson().toJson(list))
        getDataList()
    }

    /**
     * Covers three cases. A missing or empty string and a parsed empty list both give a fresh
     * empty list, which brings up the empty view. A non-empty parsed list is handed to the adapter
     * as it is.
     */
    private fun getDataList() {
        val string = MmkvUtil.getString("password_list")
        if (string.isNullOrEmpty()) {
            adapter!!.setNewInstance(ArrayList())
        } else {
            val listType: Type = object : TypeToken<List<PasswordInfo>>() {}.type
            val list: MutableList<PasswordInfo> = Gson().fromJson(string, listType)
            if (list.isNotEmpty()) {
                adapter!!.setNewInstance(list)
            } else {
                adapter!!.setNewInstance(ArrayList())
            }
        }
    }

    override fun initD() {
        // The native ad is built and loaded into fl_a_container only when both YSky checks return
        // true; otherwise the container is left untouched.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(this, YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE)))
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_a_container)).setPreload(true).builder().load()
        }
    }

    override fun initV(bundle: Bundle?) {
        YMmkvUtils.set("isFirst", true)
        YMmkvUtils.set("isFirst1", true)
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        StatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = linearLayoutManager
        adapter = DSPasswordAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Shown whenever the adapter holds no items, for example after getDataList finds nothing
        // stored.
        adapter!!.setEmptyView(R.layout.empty_password)
        adapter!!.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            val data = baseQuickAdapter.data[i] as PasswordInfo
            when (view.id) {
                R.id.tv_copy_name -> {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The chosen field goes onto the clipboard as plain text with the fixed label
                    // "Label". The password branch below does the same with data.password.
                    val clipData = ClipData.newPlainText("Label", data.name)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }

                R.id.tv_copy_password -> {
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", data.password)
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }


                R.id.iv_edit -> {
                    loadInterstitial {
                        // Request code 999 is the value onActivityResult checks before reloading
                        // the list. The entry's id is passed as password_id.
                        startActivityForResult<AddWifiPasswordDSActivity>(
                            999,
                            "password_id" to data.id
                        )
                    }
                }

                R.id.iv_delete -> {
                    loadInterstitial {
                        // The !! throws if the tapped entry has a null name.
                        val dialog = DeletePasswordDialogDS(this, data.name!!)
                        dialog.setOnSelectButtonListener(object :
                            DeletePasswordDialogDS.OnSelectButtonListener {
                            override fun sure() {
                                // The entry is removed only when the dialog's sure callback fires.
                                deletePass(data)
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_password_add), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    // Passes -1 as password_id instead of an existing entry id, using the same
                    // request code 999 as the edit path.
                    this@WifiPasswordDSActivity.startActivityForResult<AddWifiPasswordDSActivity>(
                        999, "password_id" to -1
                    )
                }
            }
        })
        getDataList()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded for any result code, including a cancelled return, so the screen
        // always reflects what is stored.
        if (requestCode == 999) {
            getDataList()
        }
    }
}
