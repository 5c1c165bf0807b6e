/*
 * Wraps a Glide RequestManager tied to an Activity. The companion factory creates it, and the two
 * load methods start a Drawable request from a path or a Uri. Request.がかがきぎか then loads the image
 * into an ImageView.
 */
package app.request

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** 图片加载：路径或 Uri 交给 Glide，显示到 ImageView */
class u304au304au304eu304a private constructor(private val manager: RequestManager) {
    fun がかがぎお(path: String?) = Request(manager.load(path))

    fun ぎかかがぎがかかお(uri: Uri?) = Request(manager.load(uri))

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun がかがきぎか(view: ImageView) {
            builder.into(view)
        }
    }

    companion object {
        @JvmStatic
        fun がかがぎお(activity: Activity) = u304au304au304eu304a(Glide.with(activity))
    }
}
