/*
 * Lists videos and images on a four-column grid and deletes the ones the user picks. The scan runs
 * off the main thread and its result replaces the scanning view. Selection is kept on each item's
 * isSelect inside the adapter data. The clear button leads through an interstitial and a confirm
 * dialog to delete. Only files that FileManager reports as deleted leave the list.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.showDeleteDialog
import com.talrevo.base.ybuts.ToastUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.clean.adapter.FFVideoPhotoAdapter
import com.zs.camera.appearance.ui.clean.bean.VideoPhoto
import com.zs.camera.appearance.ui.clean.dialog.FFDeleteFileFinishDialog
import com.zs.camera.appearance.ui.clean.utils.FileManager
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 视频图片清理：file_type 1 视频和图片，2 图片，3 短视频；一次最多删除 10 个
 */
class VideoPhotoActivityFF : BaseHRActivity() {
    private val mAdapter = FFVideoPhotoAdapter(this)
    private var mdDisposable: Disposable? = null

    override fun setLayoutId(): Int = R.layout.activity_video_file_ff

    override fun initV(savedInstanceState: Bundle?) {
        // A missing extra defaults to 1; any value other than 2 or 3 gets the default title.
        val fileType = intent.getIntExtra("file_type", 1)
        findViewById<TextView>(R.id.tv_title).text = when (fileType) {
            2 -> "图片专清"
            3 -> "短视频专清"
            else -> "视频图片"
        }
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_waste))
        StatusBarUtil.darkMode(this, true)
        RxUtils.doubleClick(findViewById(R.id.rl_waste), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.tv_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    // The selection is read inside the interstitial callback, so it reflects the
                    // state when the ad finishes.
                    val selected = mAdapter.data.filter { it.isSelect }
                    showDeleteDialog(selected.size) {
                        delete(selected)
                    }
                }
            }
        })
        // getVideoPhotos runs on the io scheduler and the list is delivered on the main thread;
        // the Disposable is kept so onBackPressed can cancel it.
        mdDisposable = Single.fromCallable { FileManager.getInstance(this).getVideoPhotos(fileType) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { files -> showFiles(files) }
    }

    override fun initD() {}

    private fun showFiles(files: MutableList<VideoPhoto>) {
        findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = mAdapter
        // The empty view is set before the data, so an empty scan shows that layout at once.
        mAdapter.setEmptyView(R.layout.layout_empty_delete_file)
        mAdapter.setNewInstance(files)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Deselecting is always allowed, but selecting is refused once 10 items are already
            // selected; with 10 selected, tapping a selected item drops the count to 9.
            if (!item.isSelect && mAdapter.data.count { it.isSelect } >= 10) {
                ToastUtils.showShort("一次最多删除10个文件")
            } else {
                item.isSelect = !item.isSelect
                mAdapter.notifyItemChanged(position)
                refreshCount()
            }
        }
        refreshCount()
    }

    private fun delete(selected: List<VideoPhoto>) {
        // Nothing is deleted and no finish dialog appears when nothing is selected.
        if (selected.isEmpty()) return
        selected.forEach {
            // A file whose deletion fails stays in the list and stays selected.
            if (FileManager.getInstance(this).deleteVideoPhoto(it)) mAdapter.data.remove(it)
        }
        // A full refresh is used because several positions may have been removed at once.
        mAdapter.notifyDataSetChanged()
        refreshCount()
        FFDeleteFileFinishDialog(this).show()
    }

    private fun refreshCount() {
        val count = mAdapter.data.count { it.isSelect }
        findViewById<TextView>(R.id.tv_select_count).text = "已选择${count}个"
        // Keeps the clear button disabled while the selection count is 0.
        findViewById<TextView>(R.id.tv_clear).isEnabled = count > 0
    }

    override fun onBackPressed() {
        mdDisposable?.dispose()
        super.onBackPressed()
    }
}
