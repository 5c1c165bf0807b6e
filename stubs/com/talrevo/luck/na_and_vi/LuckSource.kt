// Stand-in for the talrevo ad SDK's ad loader: it shows a plain placeholder in the container it is
// given, if any, then reports success and close on the main thread, so each caller's next step runs.
package com.talrevo.luck.na_and_vi

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.talrevo.base.mode.YBean
import com.talrevo.luck.listener.YResultCallBack

class LuckSource private constructor(private val builder: Builder) {

    fun load() {
        builder.viewGroup?.let { container ->
            container.removeAllViews()
            container.addView(TextView(builder.activity).apply {
                text = "广告"
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#555555"))
                setBackgroundColor(Color.parseColor("#E0E0E0"))
                setPadding(0, 24, 0, 24)
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val callBack = builder.callBack ?: return
        Handler(Looper.getMainLooper()).post {
            callBack.onSuccess()
            callBack.onClose()
        }
    }

    class Builder(val activity: Activity, val bean: YBean?) {
        internal var viewGroup: ViewGroup? = null
        internal var callBack: YResultCallBack? = null

        fun setViewGroup(viewGroup: ViewGroup?): Builder = apply { this.viewGroup = viewGroup }

        fun setPreload(preload: Boolean): Builder = this

        fun setType(type: Int): Builder = this

        fun setYResultCallBack(callBack: YResultCallBack): Builder = apply { this.callBack = callBack }

        fun builder(): LuckSource = LuckSource(this)
    }
}
