// Replacement for Anko's internals (Anko is not served): starting an activity by class with extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context

object AnkoInternals {
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        context.startActivity(createIntent(context, activity, params))
}
