/*
 * Keeps up to 20 speed test results, newest first, as a single Gson JSON string stored through
 * MmkvUtil under net_speed_history_list; each change reads and rewrites the whole list.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zs.camera.appearance.util.MmkvUtil

object NetSpeedHistoryUtils {
    /**
     * 保存网速历史
     */
    fun addNetSpeed(bean: NetSpeedBean) {
        val historyList = getHistoryList()
        // At the cap, the last and oldest entry is dropped first: for example, 20 stored becomes
        // 19 and then 20 again, with the new bean at index 0.
        if (historyList.size >= 20) {
            historyList.removeAt(historyList.size - 1)
            historyList.add(0, bean)
        } else {
            historyList.add(0, bean)
        }
        MmkvUtil.set("net_speed_history_list", Gson().toJson(historyList))
    }

    /**
     * 获取网速历史
     */
    fun getHistoryList(): MutableList<NetSpeedBean> {
        val value = MmkvUtil.getString("net_speed_history_list")
        if (value.isNullOrEmpty()) {
            return mutableListOf()
        }
        val beans = Gson().fromJson<MutableList<NetSpeedBean>>(
            value,
            object : TypeToken<MutableList<NetSpeedBean>>() {}.type
        )
        // A parse that gives null or no items returns a new empty mutable list, the same as a
        // missing or empty stored value.
        if (beans.isNullOrEmpty()) {
            return mutableListOf()
        }
        return beans
    }

    /**
     * 清空网速历史
     */
    fun removeAll() {
        MmkvUtil.set("net_speed_history_list", "")
    }
}
