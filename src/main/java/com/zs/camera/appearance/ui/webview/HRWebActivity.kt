/*
 * Displays the page whose URL and title the caller put in the EXTRA_URL and EXTRA_TITLE extras, as
 * HRH5Helper does. initV sets the title bar and initD loads the page.
 */
package com.zs.camera.appearance.ui.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.StatusBarUtil

/**
 * 应用内网页（协议、清单）
 */
class HRWebActivity : BaseHRActivity() {

    override fun setLayoutId(): Int = R.layout.activity_hr_web

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {
        val webView = findViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps links opening inside this WebView rather than in another
        // app.
        webView.webViewClient = WebViewClient()
        // A missing URL loads an empty page.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "about:blank")
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
