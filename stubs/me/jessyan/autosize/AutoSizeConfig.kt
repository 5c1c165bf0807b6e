// Replacement for AndroidAutoSize (not served): it keeps the activities the app exempts from
// screen adaptation, the only part the app calls.
package me.jessyan.autosize

import android.app.Activity

class AutoSizeConfig private constructor() {
    private val externalAdaptManager = ExternalAdaptManager()

    fun getExternalAdaptManager(): ExternalAdaptManager = externalAdaptManager

    class ExternalAdaptManager {
        private val cancelled = HashSet<Class<*>>()

        fun addCancelAdaptOfActivity(activityClass: Class<out Activity>): ExternalAdaptManager {
            cancelled.add(activityClass)
            return this
        }

        fun isCancelAdapt(activityClass: Class<*>): Boolean = activityClass in cancelled
    }

    companion object {
        private val INSTANCE = AutoSizeConfig()

        @JvmStatic
        fun getInstance(): AutoSizeConfig = INSTANCE
    }
}
