// Replacement for the kotlinx.android.synthetic properties of layout ff_clean_activity_install_pkg
// (the Kotlin Android Extensions plugin does not exist for Kotlin 2): each view the activity uses, by id.
package kotlinx.android.synthetic.main.ff_clean_activity_install_pkg

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zs.camera.appearance.R

val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
val Activity.rl_scaning: RelativeLayout get() = findViewById(R.id.rl_scaning)
val Activity.ll_content: LinearLayout get() = findViewById(R.id.ll_content)
val Activity.tv_clear: TextView get() = findViewById(R.id.tv_clear)
val Activity.tv_select_count: TextView get() = findViewById(R.id.tv_select_count)
val Activity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)
