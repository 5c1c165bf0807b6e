// Stand-in for the talrevo ad SDK's base Application: it tells YIActivityUtil of every activity, so
// popAllActivity() can close the app's screens.
package com.talrevo.base.ybase

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talrevo.base.yuts.YIActivityUtil

open class YBastApp : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                YIActivityUtil.getInstance().addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                YIActivityUtil.getInstance().removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
