// Stand-in for the talrevo ad SDK's activity stack.
package com.talrevo.base.yuts

import android.app.Activity

class YIActivityUtil private constructor() {
    private val activities = LinkedHashSet<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every activity it holds. */
    fun popAllActivity() {
        val all = activities.toList()
        activities.clear()
        all.forEach { if (!it.isFinishing) it.finish() }
    }

    companion object {
        private val INSTANCE = YIActivityUtil()

        @JvmStatic
        fun getInstance(): YIActivityUtil = INSTANCE
    }
}
