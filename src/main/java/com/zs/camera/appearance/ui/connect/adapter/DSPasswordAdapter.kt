/*
 * Binds PasswordInfo items into item_ds_password rows, showing an icon chosen by type, then the
 * remarks, name and password text. Taps on the edit, copy-name, copy-password and delete views are
 * registered as child clicks, so the host reacts to them through BaseQuickAdapter's child-click
 * listener.
 */
package com.zs.camera.appearance.ui.connect.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.connect.PasswordInfo

class DSPasswordAdapter(val activity: Activity) :
    BaseQuickAdapter<PasswordInfo, BaseViewHolder>(R.layout.item_ds_password) {


    init {
        addChildClickViewIds(R.id.iv_edit,
            R.id.tv_copy_name,
            R.id.tv_copy_password,
            R.id.iv_delete
        )
    }

    override fun convert(holder: BaseViewHolder, item: PasswordInfo) {
        // Types 0 to 3 each pick an icon. Any other type sets none, so a recycled row keeps the
        // previous item's icon.
        when (item.type) {
            0 -> {
                holder.setImageResource(R.id.item_password_img,
                    R.drawable.ds_icon_phone_account_password
                )
            }

            1 -> {
                holder.setImageResource(R.id.item_password_img, R.drawable.ds_icon_ssid)
            }
            3 -> {
                holder.setImageResource(R.id.item_password_img, R.drawable.ds_icon_phone_facebook)

            }

            2 -> {
                holder.setImageResource(R.id.item_password_img,
                    R.drawable.ds_icon_phone_discord_password
                )
            }
        }
        holder.setText(R.id.item_password_user, item.remarks)
        holder.setText(R.id.item_password_name, item.name)
        holder.setText(R.id.item_password_password, item.password)
    }


}
