/*
 * Scans storage for APK files on an IO thread, lists them for selection and deletes the chosen
 * ones. initV starts the scan. When the scan completes on the main thread, the scanning view is
 * hidden and loadData binds the result to the adapter. Item taps toggle selection, capped at ten,
 * and each change goes through refreshCount, which updates the counter and enables the clear
 * button only for a non-zero count. Clearing runs an interstitial, then a delete confirmation,
 * then deleteAPKFile.
 */
package com.zs.camera.appearance.ui.clean

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrevo.base.ybuts.ToastUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.clean.adapter.FFInstallPkgAdapter
import com.zs.camera.appearance.ui.clean.bean.FileBean
import com.zs.camera.appearance.ui.clean.dialog.FFDeleteFileFinishDialog
import com.zs.camera.appearance.ui.clean.utils.FileManager
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.ff_clean_activity_install_pkg.*

import base.ext.core.common.helper.loadInterstitial
import base.ext.core.common.helper.loadNative
import base.ext.core.common.helper.showDeleteDialog

class InstallPkgActivityFF : BaseHRActivity() {


    /**
     * Empty until the scan replaces it; loadData hands it to the adapter.
     */
    var files: MutableList<FileBean> = mutableListOf()

    /**
     * Null until loadData runs, so the selection helpers use safe calls and treat a null adapter
     * as zero selected.
     */
    var mAdapter: FFInstallPkgAdapter? = null

    var mdDisposable: Disposable? = null
    override fun setLayoutId(): Int {
        return R.layout.ff_clean_activity_install_pkg
    }

    override fun initV(savedInstanceState: Bundle?) {
        //初始化沉浸栏
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, true)

        RxUtils.doubleClick(rl_waste, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })


        //清除
        RxUtils.doubleClick(tv_clear, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    // The selection is read when the interstitial callback fires, and the dialog
                    // receives its size, or 0 if there is no adapter.
                    var selected = mAdapter?.data?.filter { it.isSelect }

                    showDeleteDialog(
                        selected?.size ?: 0
                    ) {
                        deleteAPKFile(selected)
                    }
                }
            }
        })

        startScan()

    }

    override fun initD() {


    }

    fun deleteAPKFile(selected: List<FileBean>?) {

        // A null or empty selection deletes nothing and shows no finish dialog.
        if (selected?.isNotEmpty() == true) {
            selected.forEach {
                // Only files that deleteApk reports as removed leave the list; failed ones stay
                // selected and still count toward the total.
                if (FileManager.getInstance(this).deleteApk(it)) {
                    mAdapter?.data?.remove(it)
                }
            }
            mAdapter?.notifyDataSetChanged()
            refreshCount()
            FFDeleteFileFinishDialog(this)
                .show()
        }
    }


    private fun loadData() {

        loadNative(fl_g_a) {
        }

        mAdapter = FFInstallPkgAdapter(this)
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.ff_communal_empty_layout)
        mAdapter!!.setNewInstance(files)
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val fileBean: FileBean = adapter.data[position] as FileBean
            val count = mAdapter?.data?.filter { it.isSelect }?.size
            // With 10 selected, tapping an unselected item shows the limit toast, while tapping a
            // selected one still deselects it, so the count never exceeds 10.
            if (count != null && count >= 10 && !fileBean.isSelect) {
                ToastUtils.showShort("一次最多删除10个文件")
            } else {
                fileBean.isSelect = !fileBean.isSelect
                adapter.notifyItemChanged(position)
                refreshCount()
            }
        }


        // Shows 0 selected and disables clear for the fresh list.
        refreshCount();

    }

    private fun refreshCount() {
        val count = mAdapter?.data?.filter { it.isSelect }?.size
        if (count != null && count > 0) {
            tv_select_count.text = "已选择" + count + "个"
            tv_clear.isEnabled = true
            tv_clear.setTextColor(resources.getColor(R.color.cl_ff4400))
        } else {
            tv_select_count.text = "已选择0个"
            tv_clear.isEnabled = false
            tv_clear.setTextColor(resources.getColor(R.color.color_999999))
        }
    }

    private fun startScan() {
        // No items are emitted, only completion, so the ERROR backpressure strategy is never
        // triggered; files is written on the IO thread and read in doOnComplete on the main
        // thread.
        mdDisposable = Flowable.create(FlowableOnSubscribe<Any> {
            // 1: APK file type
            files = FileManager.getInstance(this@InstallPkgActivityFF)
                .getFilesByType(1)
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                rl_scaning.visibility = View.GONE
                ll_content.visibility = View.VISIBLE

                loadData()

            }
            .subscribe()
    }


    override fun onBackPressed() {
        // Disposing here stops a pending scan from calling loadData after the user leaves.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        mdDisposable?.dispose()
        super.onDestroy()
    }

}
