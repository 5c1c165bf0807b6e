/*
 * Binds a list of local pictures into grid rows and tracks which rows are ticked for deletion
 * while edit mode is on. Each row loads its file with Glide. In edit mode, a tick image shows
 * whether chooseDeletePicture holds true for the row's adapter position. The caller flips isEdit
 * and changes the map through the setters. Since convert only runs when a row binds, those changes
 * appear only after the rows are rebound.
 */
package com.zs.camera.appearance.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRMinePicBean
import java.io.File

class HRMinePAdapter(context: Context, dataList: MutableList<HRMinePicBean>) :
    BaseQuickAdapter<HRMinePicBean, BaseViewHolder>(R.layout.hr_item_mine_pic, dataList) {
    /**
     * Read only inside convert, so switching it shows or hides the tick images only on rows bound
     * afterwards.
     */
    var isEdit = false

    // Adapter position -> whether the picture is marked for deletion
    val chooseDeletePicture =
        mutableMapOf<Int, Boolean>()

    fun getIsEdit(): Boolean {
        return isEdit
    }

    /**
     * Removes one key without shifting the others, so entries stay tied to positions, not to
     * pictures.
     */
    fun deleteChooseDeletePicture(position: Int) {
        chooseDeletePicture.remove(position)
    }

    fun setAllPictureNoChoose() {
        chooseDeletePicture.clear()
    }

    fun setChooseDeletePicture(position: Int, isChoose: Boolean) {
        chooseDeletePicture[position] = isChoose
    }

    fun isEdit(isEdit: Boolean) {
        this.isEdit = isEdit
    }

    override fun convert(holder: BaseViewHolder, item: HRMinePicBean) {
        // A missing file shows the error image and no checkbox, so a recycled row keeps nothing of its last item.
        if (File(item.picUrl).exists() == true) {
            // Placeholder and error use the same image, so a failed load looks the same as one
            // still in progress.
            val options = RequestOptions().centerCrop().placeholder(R.mipmap.glide_error_img).error(
                R.mipmap.glide_error_img
            )
            Glide.with(context).load(item.picUrl).apply(options).into(holder.getView(R.id.photoView))
            val deletePictureImage = holder.getView<ImageView>(R.id.m_deletePictureImage)
            if (isEdit) {
                deletePictureImage.visibility = View.VISIBLE
                // A position with no entry and one mapped to false both draw the unticked image.
                if (chooseDeletePicture.containsKey(holder.adapterPosition)) {
                    if (chooseDeletePicture[holder.adapterPosition]!!) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.hr_check_pic))
                            .into(deletePictureImage)
                    } else {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.hr_no_check_pic))
                            .into(deletePictureImage)
                    }
                } else {
                    Glide.with(context)
                        .load(context.resources.getDrawable(R.mipmap.hr_no_check_pic))
                        .into(deletePictureImage)
                }
            } else {
                deletePictureImage.visibility = View.GONE
            }
        } else {
            Glide.with(context).load(R.mipmap.glide_error_img).into(holder.getView(R.id.photoView))
            holder.getView<ImageView>(R.id.m_deletePictureImage).visibility = View.GONE
        }
    }
}
