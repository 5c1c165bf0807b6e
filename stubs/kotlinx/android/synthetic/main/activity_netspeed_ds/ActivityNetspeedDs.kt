// Replacement for the kotlinx.android.synthetic properties of layout activity_netspeed_ds (the
// synthetic compiler plugin does not exist for Kotlin 2): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_netspeed_ds

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zs.camera.appearance.R
import com.zs.camera.appearance.customview.NumberAnimTextView

val Activity.rl_main_top: View get() = findViewById(R.id.rl_main_top)
val Activity.fl_container: ViewGroup get() = findViewById(R.id.fl_container)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.iv_history: View get() = findViewById(R.id.iv_history)
val Activity.tv_start: TextView get() = findViewById(R.id.tv_start)
val Activity.tv_wifi_name: TextView get() = findViewById(R.id.tv_wifi_name)
val Activity.tv_speed: TextView get() = findViewById(R.id.tv_speed)
val Activity.tv_down_speed: NumberAnimTextView get() = findViewById(R.id.tv_down_speed)
val Activity.tv_up_speed: NumberAnimTextView get() = findViewById(R.id.tv_up_speed)
val Activity.tv_nds: NumberAnimTextView get() = findViewById(R.id.tv_nds)
