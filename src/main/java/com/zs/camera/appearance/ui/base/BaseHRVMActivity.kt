/*
 * super.onCreate has already run setContentView, initV and initD, so mViewModel is still null
 * inside them; startObserve runs after initVM.
 */
package com.zs.camera.appearance.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * 带 ViewModel 的页面基类：界面建好后取得 ViewModel，再 startObserve
 */
abstract class BaseHRVMActivity<VM : ViewModel> : BaseHRActivity() {
    var mViewModel: VM? = null

    abstract fun initVM(): VM

    open fun startObserve() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = initVM()
        startObserve()
    }
}
