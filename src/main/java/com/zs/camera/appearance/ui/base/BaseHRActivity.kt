package com.zs.camera.appearance.ui.base

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.zs.camera.appearance.ui.home.HRDiaFragment

/**
 * 页面基类：setContentView(setLayoutId()) 后依次 initV、initD
 */
abstract class BaseHRActivity : AppCompatActivity() {
    private val progressDialog by lazy { HRDiaFragment.newInstance() }

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }

    /** Shows the global loading dialog with the message [resId]. */
    fun showProgressDialog(@StringRes resId: Int) {
        progressDialog.show(supportFragmentManager, resId)
    }

    /** Closes the loading dialog, if it shows; callable from any thread. */
    fun dismissProgressDialog() {
        runOnUiThread {
            if (progressDialog.isShown) progressDialog.dismiss()
        }
    }
}
