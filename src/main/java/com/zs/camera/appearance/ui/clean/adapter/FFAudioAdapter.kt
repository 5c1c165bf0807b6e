/*
 * Binds each AudioBean to an ff_item_audio row, showing only its formatted size and setting the
 * select icon's selected state from the bean's isSelect flag.
 */
package com.zs.camera.appearance.ui.clean.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.clean.bean.AudioBean
import com.zs.camera.appearance.util.FileUtils

class FFAudioAdapter(context: Context) :
    BaseQuickAdapter<AudioBean, BaseViewHolder>(R.layout.ff_item_audio) {

    override fun convert(holder: BaseViewHolder, item: AudioBean) {
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        // The size is force-unwrapped, so a bean whose size is null throws NullPointerException
        // when its row is bound.
        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size!!))
        imgSelect.isSelected = item.isSelect
    }

}
