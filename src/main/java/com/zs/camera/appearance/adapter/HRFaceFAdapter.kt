/*
 * Lists fusion results as rounded thumbnails labeled by their one-based position, and highlights
 * the row whose position equals choosePosition. Fused items pass their image string through
 * Base64Util.decode; the others show a default icon. setChooseEffect only stores the index, so
 * callers must refresh the rows for the highlight to move.
 */
package com.zs.camera.appearance.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRFaceBean
import com.zs.camera.appearance.util.Base64Util
import com.zs.camera.appearance.util.CornerTransform

/**
 * 融合图适配器
 */
class HRFaceFAdapter() : BaseQuickAdapter<HRFaceBean, BaseViewHolder>(R.layout.hr_item_face_f) {
    /**
     * Compared against each row's adapterPosition. Because it starts at 0, the first row is
     * highlighted until another index is set.
     */
    var choosePosition = 0// 选择的特效位置

    /*
     * 根据手机的分辨率从dp的单位 转成为px(像素)
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale: Float = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    fun getChooseEffectPosition(): Int {
        return choosePosition
    }

    fun setChooseEffect(choose: Int) {
        choosePosition = choose
    }

    override fun convert(holder: BaseViewHolder, item: HRFaceBean) {
        //设置圆角大小
        val transform = CornerTransform(context, dip2px(context, 10))
        transform.setExceptCorner(false, false, false, false)
        if (item.isFusion) { //融合完成
            Glide.with(context).load(Base64Util.decode(item.image)).がかぎぎかかき().transform(transform)
                .into(holder.getView<ImageView>(R.id.iv_face))
        } else {
            Glide.with(context).load(R.mipmap.default_icon).がかぎぎかかき().transform(transform)
                .into(holder.getView<ImageView>(R.id.iv_face))
        }
        // The label number is the position plus one, so position 0 shows "融合图1".
        holder.getView<TextView>(R.id.textName).text = "融合图" + (holder.adapterPosition + 1)
        if (choosePosition == holder.adapterPosition) { // 设置选中状态
            holder.getView<View>(R.id.item_rl).setBackgroundResource(R.drawable.hr_item_bg_choose)
        } else {
            holder.getView<View>(R.id.item_rl).setBackgroundResource(R.color.hr_white)
        }
    }
}
