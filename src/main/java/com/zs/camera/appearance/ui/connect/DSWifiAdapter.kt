/*
 * Binds each DSWfInfo to a row showing its SSID, a status icon and a connect or disconnect label,
 * through BaseQuickAdapter's convert callback. Tapping the row opens WfDetailActivityDS for that
 * item and passes along the fragment given to the adapter. The label view tvWText is registered as
 * a child-click view, so its taps go through the adapter's child-click mechanism instead of being
 * handled here.
 */
package com.zs.camera.appearance.ui.connect

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.connect.wificore.DSWfInfo

class DSWifiAdapter (private val activity: Activity, private val wfFragment: NewWiFiFragmentDS): BaseQuickAdapter<DSWfInfo, BaseViewHolder>(R.layout.dswifi_item){

    lateinit var itemclick : OnItemClick

    interface OnItemClick {
        fun onClick()
    }
    init {
        // Registering tvWText makes BaseQuickAdapter route its clicks to whatever child-click
        // listener is set on the adapter.
        addChildClickViewIds(R.id.tvWText)
    }
    
    override fun convert(holder: BaseViewHolder, item: DSWfInfo) {
            holder.setText(R.id.tvWTitle, item.ssid)
            // A new row listener is set on every bind, so a recycled row always opens the item it
            // currently shows.
            holder.itemView.setOnClickListener {
                WfDetailActivityDS.actionStart(activity,item,wfFragment)
            }

            // Connected networks get a yellow title, the linked icon and the "断开" (disconnect)
            // label. Other networks get a white title, a signal-strength icon and "连接" (connect).
            // Both branches set the title color, the label text and the label background.
            if(item.isConnected){
                holder.setTextColor(R.id.tvWTitle,context.getColor(R.color.yellow_ff))

                Glide.with(context)
                    .load(R.mipmap.wifilinked)
                    .into(holder.getView<ImageView>(R.id.ivWIcon))

                holder.setText(R.id.tvWText,"断开")
                holder.setBackgroundResource(R.id.tvWText,R.drawable.rect_ffb34d_right10)
            }
            else{
                holder.setText(R.id.tvWText,"连接")
                holder.setBackgroundResource(R.id.tvWText,R.drawable.rect_7c7c7c_right10)
                holder.setTextColor(R.id.tvWTitle,context.getColor(R.color.white))

                // Levels 0–4 (calculateSignalLevel with 5 levels) each pick a signal icon; 0 shares
                // the weakest one.
                when(item.level){
                    4 ->{
                        Glide.with(context)
                            .load(R.mipmap.signalfull)
                            .into(holder.getView<ImageView>(R.id.ivWIcon))
                    }
                    3 ->{
                        Glide.with(context)
                            .load(R.mipmap.signalmax)
                            .into(holder.getView<ImageView>(R.id.ivWIcon))
                    }
                    2 ->{
                        Glide.with(context)
                            .load(R.mipmap.signalmin)
                            .into(holder.getView<ImageView>(R.id.ivWIcon))
                    }
                    0, 1 ->{
                        Glide.with(context)
                            .load(R.mipmap.signalnull)
                            .into(holder.getView<ImageView>(R.id.ivWIcon))
                    }
                }
            }

    }
}
