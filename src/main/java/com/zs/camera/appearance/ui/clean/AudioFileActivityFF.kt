/*
 * Scans the device for audio files, shows them in a four-column grid, and lets the user pick up to
 * ten of them to delete. initV wires the back and clear buttons and then starts the scan on an IO
 * thread. When the scan completes on the main thread, the scanning view is hidden and loadData
 * builds the adapter over the scanned list. Selection lives in each AudioBean's isSelect flag.
 * refreshCount reads that flag again after every toggle or deletion to update the counter and the
 * clear button. The scan's Disposable is kept so that leaving the screen cancels it.
 */
package com.zs.camera.appearance.ui.clean

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevo.base.ybuts.ToastUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.clean.adapter.FFAudioAdapter
import com.zs.camera.appearance.ui.clean.bean.AudioBean
import com.zs.camera.appearance.ui.clean.dialog.FFDeleteFileFinishDialog
import com.zs.camera.appearance.ui.clean.utils.FileManager
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.showDeleteDialog

class AudioFileActivityFF : BaseHRActivity() {

    /**
     * The scan replaces this whole list, and loadData later passes it to the adapter, so the scan
     * must finish before loadData runs.
     */
    var audios: MutableList<AudioBean> = ArrayList()
    var mAdapter: FFAudioAdapter? = null
    /**
     * Kept so that onBackPressed and onDestroy can cancel a scan that has not finished.
     */
    var mdDisposable: Disposable? = null


    @SuppressLint("CheckResult")
    override fun initV(savedInstanceState: Bundle?) {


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
                    // The filter takes a fixed copy of the selection before the dialog opens. With
                    // no adapter it gives null, which the dialog receives as a count of 0.
                    val selectData = mAdapter?.data?.filter { it.isSelect }
                    showDeleteDialog(selectData?.size ?: 0) {
                        deleteAudio(selectData)
                    }
                }
            }
        })

        startScan()
    }

    /**
     * Only files whose FileManager delete returns true are removed from the adapter, so files that
     * fail stay listed and selected. For example, with 3 selected and 1 failure, 2 rows go and the
     * counter then shows 1.
     */
    fun deleteAudio(selected: List<AudioBean>?) {
        if (selected == null || selected.isEmpty()) {
            return
        }
        for (audio in selected) {
            if (FileManager.getInstance(this).deleteAudio(audio)) mAdapter?.data?.remove(audio)
        }
        // Removed rows can sit at scattered positions, so the whole list is refreshed.
        mAdapter?.notifyDataSetChanged()
        refreshCount()
        // The finish dialog is shown even when some deletions failed, but not on the early return
        // above.
        FFDeleteFileFinishDialog(this).show()
    }


    @SuppressLint("CheckResult")
    private fun loadData() {
        mAdapter = FFAudioAdapter(this)
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        // This covers a scan that found no audio files.
        mAdapter!!.setEmptyView(R.layout.layout_empty_delete_file)
        mAdapter!!.setNewInstance(audios)
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val audio = adapter.data[position] as AudioBean
            // This counts the selection before the tapped item is toggled.
            val size = mAdapter?.data?.count { it.isSelect }

            // At most 10 files can be selected for one deletion
            if (size != null) {
                // With 10 already selected, tapping an unselected item is refused, but tapping a
                // selected item still goes through and deselects it.
                if (size >= 10 && !audio.isSelect) {
                    ToastUtils.showShort("一次最多删除10个文件")
                    return@setOnItemClickListener
                }
            }

            audio.isSelect = !audio.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }
        // Starts the screen with a count of zero and the clear button disabled.
        refreshCount()
    }

    private fun refreshCount() {
        // A null adapter, as before the scan finishes, is treated as zero selected.
        val size = mAdapter?.data?.count { it.isSelect }
        if (size != null && size > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${size}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.Aug_100))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    @SuppressLint("CheckResult")
    private fun startScan() {
        // The emitter never emits items; only completion matters, so the UI work sits in
        // doOnComplete.
        mdDisposable = Flowable.create<Boolean>({
            // This runs on the IO thread. loadData reads the list on the main thread only after
            // completion.
            audios = FileManager.getInstance(this).musics
            it.onComplete()
        }, BackpressureStrategy.ERROR).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).doOnComplete {
            findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
            loadData()
        }.subscribe()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_video_file_ff
    }

    override fun initD() {

    }

    override fun onBackPressed() {
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        mdDisposable?.dispose()
        super.onDestroy()
    }

}
