// Replacement for the kotlinx.android.synthetic properties of layout activity_add_wifi_pass_ds (the
// synthetic compiler plugin does not exist for Kotlin 2): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_add_wifi_pass_ds

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.zs.camera.appearance.R

val Activity.rl_top: View get() = findViewById(R.id.rl_top)
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.tv_add_password: View get() = findViewById(R.id.tv_add_password)
val Activity.fl_container: ViewGroup get() = findViewById(R.id.fl_container)
val Activity.iv_type_gs: ImageView get() = findViewById(R.id.iv_type_gs)
val Activity.iv_type_jt: ImageView get() = findViewById(R.id.iv_type_jt)
val Activity.iv_type_sc: ImageView get() = findViewById(R.id.iv_type_sc)
val Activity.iv_type_qt: ImageView get() = findViewById(R.id.iv_type_qt)
val Activity.et_remarks: EditText get() = findViewById(R.id.et_remarks)
val Activity.et_name: EditText get() = findViewById(R.id.et_name)
val Activity.et_password: EditText get() = findViewById(R.id.et_password)
