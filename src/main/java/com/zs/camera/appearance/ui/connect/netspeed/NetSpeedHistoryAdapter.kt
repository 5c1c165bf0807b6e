/*
 * Binds each NetSpeedBean to one item_net_speed_history_ds row, copying its time, download, upload
 * and nds strings; the data starts as null and the history activity supplies it through
 * setNewInstance.
 */
package com.zs.camera.appearance.ui.connect.netspeed

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R

class NetSpeedHistoryAdapter(val activity: Activity) :
    BaseQuickAdapter<NetSpeedBean, BaseViewHolder>(R.layout.item_net_speed_history_ds, null) {
    override fun convert(holder: BaseViewHolder, item: NetSpeedBean) {
        holder.setText(R.id.tv_create_time, item.createTime)
        holder.setText(R.id.tv_down_speed_v, item.downSpeed)
        holder.setText(R.id.tv_up_speed_v, item.upSpeed)
        holder.setText(R.id.tv_nds_v, item.nds)
    }

}
