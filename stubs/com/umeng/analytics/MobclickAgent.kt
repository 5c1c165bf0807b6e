// Stand-in for Umeng's event reporting (analytics are not rebuilt): events are dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL }

    fun setPageCollectionMode(mode: PageMode) {}

    fun onEvent(context: Context, eventId: String) {}
}
