/*
 * Marked @JvmStatic so Java calls it without INSTANCE; the id goes straight to
 * setBackgroundResource.
 */
package u304bu304cu304au304cu304eu304bu304bu304eu304eu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a

import android.view.View

/** 视图背景：颜色或图片资源都可以 */
object u304cu304eu304bu304eu304eu304au304d_2 {
    @JvmStatic
    fun ききぎかおぎお(view: View, resId: Int) {
        view.setBackgroundResource(resId)
    }
}
