/*
 * Lists the album's pictures in a three-column grid and opens the AI page that matches the
 * incoming type, passing the tapped picture's path. initV reads the type from the intent and sets
 * up the title bar, the adapter and the grid. initD asks for storage permissions and fills the
 * adapter from MediaStore. Tapping an item marks it as the only choice and starts the target page
 * at once, so the page can be opened repeatedly from the same list.
 */
package com.zs.camera.appearance.ui.huoshan.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ext.core.common.helper.checkPermissions
import base.ext.core.common.helper.storagePermissions
import com.zs.camera.appearance.R
import com.zs.camera.appearance.bean.HRChoosePicBean
import com.zs.camera.appearance.model.HRHsAiViewModel
import com.zs.camera.appearance.ui.base.BaseHRVMActivity
import com.zs.camera.appearance.ui.huoshan.page.HRBbfxActivity
import com.zs.camera.appearance.ui.huoshan.page.HRHSRxmhPictureHcActivity
import com.zs.camera.appearance.ui.huoshan.page.HRHzpActivity
import com.zs.camera.appearance.util.StatusBarUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * 选择图片（图像 AI 页面的入口），extra "type" 为首页功能序号：选中一张图后带着 imageUri（文件路径）和
 * type 打开对应页面
 */
class HRSelectPictureBaseVMActivity : BaseHRVMActivity<HRHsAiViewModel>() {
    private var type = COMIC
    private var adapter: HRChoosePicAdapter? = null

    override fun setLayoutId(): Int = R.layout.activity_select_picture

    override fun initVM(): HRHsAiViewModel = getViewModel()

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).setText(R.string.ai_select_picture)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // When the extra is missing, the type falls back to COMIC, which opens
        // HRHSRxmhPictureHcActivity.
        type = intent.getIntExtra("type", COMIC)
        adapter = HRChoosePicAdapter(this, mutableListOf(), type)
        adapter!!.setOnItemChildClickListener { _, _, position -> choose(position) }
        // A picture takes one of the three columns; the no-data cell takes the whole row.
        adapter!!.setGridSpanSizeLookup { _, viewType, _ -> if (viewType == 1) 1 else 3 }
        findViewById<RecyclerView>(R.id.rv_select_picture).apply {
            layoutManager = GridLayoutManager(this@HRSelectPictureBaseVMActivity, 3)
            itemAnimator = null
            adapter = this@HRSelectPictureBaseVMActivity.adapter
        }
    }

    override fun initD() {
        // The pictures are loaded in the callback passed to checkPermissions.
        checkPermissions(*storagePermissions) { loadPictures() }
    }

    /** The album's pictures, newest first; one no-data cell when there are none. */
    private fun loadPictures() {
        val list = mutableListOf<HRChoosePicBean>()
        // Only the file path column is read, newest first; a null cursor leaves the list empty,
        // and use closes the cursor.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0)
                // Rows whose path is null or no longer a file are skipped; type 1 marks a picture
                // cell.
                if (path != null && File(path).isFile) list.add(HRChoosePicBean(path, 1))
            }
        }
        // Type 4 with an empty url marks the single no-data cell.
        if (list.isEmpty()) list.add(HRChoosePicBean("", 4))
        adapter?.setList(list)
    }

    private fun choose(position: Int) {
        val adapter = adapter ?: return
        // The earlier choice is cleared before the tapped position is marked, so at most one
        // picture shows as chosen.
        adapter.deleteAllChoosePicture()
        adapter.setChooseOnePicture(position, true)
        // Everything is redrawn, since both the old and the new choice change.
        adapter.notifyDataSetChanged()
        // The target page receives the file path as "imageUri" and the same type it was opened
        // with.
        startActivity(
            Intent(this, pageFor(type))
                .putExtra("imageUri", adapter.data[position].url)
                .putExtra("type", type)
        )
    }

    /** 相机页经 OpenFunctionCallback 传入：12 人像漫画，13 发型变换，14 照片动起来 */
    private fun pageFor(type: Int): Class<out Activity> = when (type) {
        // Only HAIR and VIDEO have their own pages; COMIC and any other value go to
        // HRHSRxmhPictureHcActivity.
        HAIR -> HRBbfxActivity::class.java
        VIDEO -> HRHzpActivity::class.java
        else -> HRHSRxmhPictureHcActivity::class.java
    }

    companion object {
        const val COMIC = 12
        const val HAIR = 13
        const val VIDEO = 14
    }
}
