/*
 * Binds VideoPhoto items into ff_item_video_photo rows, showing the formatted size, the selection
 * state and a cover image that Glide loads from the item's path. The mode_type value picks the
 * placeholder and error drawable: 1 uses the default video image and 2 uses the default photo
 * image. For any other value no load is started, so the cover view is left as it was.
 */
package com.zs.camera.appearance.ui.clean.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.clean.bean.VideoPhoto
import com.zs.camera.appearance.util.FileUtils

class FFVideoPhotoAdapter(context: Context) : BaseQuickAdapter<VideoPhoto, BaseViewHolder>(
        R.layout.ff_item_video_photo) {

    override fun convert(holder: BaseViewHolder, item: VideoPhoto) {
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        val imgCover = holder.getView<ImageView>(R.id.iv_image)
        // The size is force-unwrapped, so it must be set on every item before the item is bound.
        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size!!))
        imgSelect.isSelected = item.isSelect
        when (item.mode_type) {
            1 -> Glide.with(context).load(item.path).placeholder(R.drawable.ff_default_video)
                    .error(R.drawable.ff_default_video).into(imgCover)
            2 -> Glide.with(context).load(item.path).placeholder(R.drawable.ff_default_image)
                    .error(R.drawable.ff_default_image).into(imgCover)
            else -> {
            }
        }
    }

}
