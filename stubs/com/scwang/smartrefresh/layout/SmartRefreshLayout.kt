// Replacement for SmartRefreshLayout 1.x (not served): a pull-to-refresh container handed on to
// androidx SwipeRefreshLayout, with the members the app calls.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs), RefreshLayout {

    /** A pull calls [OnRefreshLoadMoreListener.onRefresh]; this container has no load-more gesture. */
    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        setOnRefreshListener { listener.onRefresh(this) }
    }

    /** Ends the refresh: the spinner goes away. */
    override fun ききぎかおぎお() {
        isRefreshing = false
    }
}
