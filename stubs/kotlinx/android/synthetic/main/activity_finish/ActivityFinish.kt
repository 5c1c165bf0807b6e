// Replacement for the kotlinx.android.synthetic properties of layout activity_finish (the Kotlin
// Android Extensions plugin does not exist for Kotlin 2): each view the activity uses, by id.
package kotlinx.android.synthetic.main.activity_finish

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zs.camera.appearance.R

val Activity.rl_com_title: RelativeLayout get() = findViewById(R.id.rl_com_title)
val Activity.tv_common_title: TextView get() = findViewById(R.id.tv_common_title)
val Activity.iv_com_back: ImageView get() = findViewById(R.id.iv_com_back)
val Activity.ll_sdql: LinearLayout get() = findViewById(R.id.ll_sdql)
val Activity.ll_dspzq: LinearLayout get() = findViewById(R.id.ll_dspzq)
val Activity.ll_tpzq: LinearLayout get() = findViewById(R.id.ll_tpzq)
val Activity.lottie_hand: LottieAnimationView get() = findViewById(R.id.lottie_hand)
