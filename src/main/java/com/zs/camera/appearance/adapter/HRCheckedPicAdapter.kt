/*
 * Shows each image path string as a center-cropped Glide thumbnail with a delete icon. A click on
 * the icon goes through RxUtils.doubleClick and passes the row's adapter position to the listener
 * set by setOnDeleteButtonListener. The adapter never removes the item itself, so the listener
 * must update the data.
 */
package com.zs.camera.appearance.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.util.RxUtils

class HRCheckedPicAdapter() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.hr_item_cheched_pic) {
    interface OnDeleteButtonListener {
        fun delete(position: Int)
    }

    /**
     * Stays null until a listener is set, and delete clicks are ignored while it is null.
     */
    private var listener: OnDeleteButtonListener? = null
    fun setOnDeleteButtonListener(listener: OnDeleteButtonListener?) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val options: RequestOptions = RequestOptions()
            .centerCrop().placeholder(R.mipmap.glide_error_img).error(R.mipmap.glide_error_img)
        Glide.with(context)
            .load(item)
            .apply(options)
            .into(holder.getView<ImageView>(R.id.item_iv))

        //删除按钮
        RxUtils.doubleClick(holder.getView(R.id.iv_icon), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (listener != null) {
                    // adapterPosition is read when the click happens, not at bind time, so it
                    // follows any moves made since the row was bound.
                    listener?.delete(holder.adapterPosition)
                }
            }
        })
    }
}
