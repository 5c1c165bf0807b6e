/*
 * Binds a jigsaw picture picker with two row types. Type 1 rows load the picture and show a
 * checked or unchecked icon from the bean's isChecked. Type 2 ad rows are always collapsed to zero
 * height. Checked state lives in the beans, so toggling a picture means changing the bean and
 * refreshing its row.
 */
package com.zs.camera.appearance.adapter

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRChoosePicBean

class HRJigsawChoosePicAdapter(list: MutableList<HRChoosePicBean>?, intentType: Int) :
    BaseMultiItemQuickAdapter<HRChoosePicBean, BaseViewHolder>(list) {
    /**
     * This initializer runs first, and the init block then overwrites it with the constructor
     * argument.
     */
    private var intentType = 3

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, item: HRChoosePicBean) {
        when (holder.itemViewType) {
            2 -> {
                // The ad slot gets height 0 so that it takes no space in the grid.
                val frameLayout = holder.getView<FrameLayout>(R.id.ad_fl)
                val layoutParams = frameLayout.layoutParams
                layoutParams.height = 0
                frameLayout.layoutParams = layoutParams
            }

            1 -> {
                val imageView = holder.getView<ImageView>(R.id.iv_choose_pic)
                val chooseIcon = holder.getView<ImageView>(R.id.item_choose_icon)
                Glide.with(context).load(item.url).apply(
                    RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img)
                        .error(R.mipmap.glide_error_img)
                ).into(imageView)
                // The icon is set as the background each time the row binds, so a recycled row
                // cannot keep a previous item's state.
                if (item.isChecked) {
                    chooseIcon.setBackgroundResource(R.mipmap.hr_xl_checked_icon)
                } else {
                    chooseIcon.setBackgroundResource(R.mipmap.hr_xl_unchecked_icon)
                }
            }

            else -> {}
        }
    }

    /**
     * Beans must report item type 1 or 2 to match a registered layout. Taps on iv_choose_pic
     * arrive as child clicks.
     */
    init {
        addItemType(1, R.layout.hr_item_choose_pic_2)
        addItemType(2, R.layout.item_ad)
        addChildClickViewIds(R.id.iv_choose_pic)
        this.intentType = intentType
    }
}
