/*
 * Shows FileBean entries for installable package files as rows with a name, a formatted size, a
 * selection state and an icon. For the icon, convert first uses the drawable already stored on the
 * bean. If there is none, getApkIcon parses the archive at the bean's path through PackageManager
 * and loads its icon. When that returns null, the row shows the bundled default install-package
 * icon. Nothing stores a parsed icon back on the bean, so a row without a drawable parses the
 * archive again each time it is bound.
 */
package com.zs.camera.appearance.ui.clean.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.clean.bean.FileBean
import com.zs.camera.appearance.util.FileUtils

class FFInstallPkgAdapter(context: Context) :
    BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.ff_item_install_pkg) {

    @SuppressLint("NewApi")
    fun getApkIcon(context: Context, sourceDir: String?): Drawable? {
        val pm: PackageManager = context.packageManager
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and that
        // leads the caller to the default icon.
        val info: PackageInfo? = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)
        if (info != null) {
            val appInfo = info.applicationInfo
            // The ApplicationInfo of an uninstalled archive has no source path of its own, so both
            // paths are pointed at the file for loadIcon to read its resources from.
            appInfo.sourceDir = sourceDir
            appInfo.publicSourceDir = sourceDir
            try {
                return appInfo.loadIcon(pm)
            } catch (e: OutOfMemoryError) {
                return null
            }
        }
        return null
    }

    override fun convert(holder: BaseViewHolder, item: FileBean) {
        val imageView = holder.getView<ImageView>(R.id.img)
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        if (item.drawable != null) {
            imageView.setImageDrawable(item.drawable)
        } else {
            val icon = getApkIcon(context, item.path)
            if (icon != null) {
                imageView.setImageDrawable(icon)
            } else {
                imageView.setImageResource(R.drawable.ic_default_install_pkg)

            }
        }
        holder.setText(R.id.tv_name, item.name)
        // As in the other adapters, a null size throws NullPointerException here.
        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size!!))
        imgSelect.isSelected = item.isSelect
    }

}
