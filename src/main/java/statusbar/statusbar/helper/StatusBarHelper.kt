/*
 * with binds an activity and setDarkFont stores the flag, which is false by default for light
 * icons. Only init applies it, through StatusBarUtil.darkMode.
 */
package statusbar.statusbar.helper

import android.app.Activity
import com.zs.camera.appearance.util.StatusBarUtil

/**
 * 状态栏字体颜色：with(activity).setDarkFont(true).init()
 */
class StatusBarHelper private constructor(private val activity: Activity) {
    private var darkFont = false

    fun setDarkFont(dark: Boolean): StatusBarHelper {
        darkFont = dark
        return this
    }

    fun init() {
        StatusBarUtil.darkMode(activity, darkFont)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): StatusBarHelper = StatusBarHelper(activity)
    }
}
