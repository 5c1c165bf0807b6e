// Replacement for SoulPermission (not served): checks the permissions and, when some are missing, asks
// for them from the activity on top (tracked from start-up by InitProvider, where the host runs the
// manifest's providers) with the app's own requester; with no activity known, they count as denied.
package com.qw.soul.permission

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import base.permission.core.PermissionRequester
import com.zs.camera.appearance.app.HRMyApplication
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener

class SoulPermission private constructor() {
    private var topActivity: Activity? = null

    /** Answers at once when all are granted; otherwise the system asks, and the answer goes to [listener]. */
    fun checkAndRequestPermissions(permissions: Permissions, listener: CheckRequestPermissionsListener) {
        val all = permissions.permissions
        val missing = all.filter { ContextCompat.checkSelfPermission(HRMyApplication.CONTEXT, it) != PackageManager.PERMISSION_GRANTED }
        val granted = { listener.onAllPermissionOk(all.map(::Permission).toTypedArray()) }
        val denied = { listener.onPermissionDenied(missing.map(::Permission).toTypedArray()) }
        val activity = topActivity as? FragmentActivity
        when {
            missing.isEmpty() -> granted()
            activity == null -> denied()
            else -> PermissionRequester(activity).request(*missing.toTypedArray())
                .subscribe { result -> if (result.granted) granted() else denied() }
        }
    }

    private inner class TopActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            topActivity = activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (topActivity === activity) topActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        private val INSTANCE = SoulPermission()

        @JvmStatic
        fun getInstance(): SoulPermission = INSTANCE

        internal fun init(application: Application) {
            application.registerActivityLifecycleCallbacks(INSTANCE.TopActivityTracker())
        }
    }
}
