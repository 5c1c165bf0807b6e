/*
 * Loads each string item with Glide, centre-cropped, into one image per row; the same image serves
 * as placeholder and error, so a failed load looks like one still loading.
 */
package com.zs.camera.appearance.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R

class HRPuzzleAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.hr_layout_puzzle_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val options = RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img).error(
            R.mipmap.glide_error_img
        )
        Glide.with(context).load(item).apply(options).into(holder.getView(R.id.pucturePieceImage))
    }
}
