// Replacement for SmartRefreshLayout 1.x's RefreshLayout interface (not served): the member the app calls.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    /** Ends the running refresh. */
    fun ききぎかおぎお()
}
