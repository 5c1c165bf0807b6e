/*
 * Extension helpers for activities that load ads, check runtime permissions and show confirmation
 * dialogs. The reward, full-screen and interstitial loaders share one gate on YSky.getYIsShow()
 * and YSky.isYTagApp(). Each builds a preloading LuckSource and forwards its close callback to the
 * caller's onClose. When the gate is off, they call onClose directly, so the caller's next step
 * runs either way. Permission helpers all build on hasPermission; checkPermissions asks for
 * permissions only after the user agrees in an explanation dialog.
 */
package base.ext.core.common.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.app.HRMyApplication
import com.zs.camera.appearance.ui.clean.dialog.FFDeleteFileDialog
import com.zs.camera.appearance.ui.clean.dialog.FFDialog
import com.zs.camera.appearance.ui.clean.dialog.FFPermissionDialog

import base.permission.core.PermissionRequester

/**
 * Both storage permissions are checked together by runIfPermitted.
 */
val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Hands the listener's view back typed as T, so the block can use the concrete view type without
 * casting.
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/** Shows the reward video ad when ads are enabled; [onClose] runs once it closes, or right away otherwise. */
fun Activity.loadRewardVideo(onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp()) {
        LuckSource.Builder(this,YSky.findXBeanByPositionId(YSky.decode(YSky.XT_DEFAULT_REWARDVIDEO))).setPreload(true).setYResultCallBack(object : YResultCallBack{
            override fun onClose() {
                onClose?.invoke()
            }

            override fun onSuccess() {}

        }).builder().load()
    }else{
        onClose?.invoke()
    }
}

fun Activity.loadFullVideo(onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp()) {
        // When getAppLuckSource() returns 7, the builder gets null instead of a looked-up position
        // bean; the interstitial loader branches the same way.
        LuckSource.Builder(this,if (YSky.getAppLuckSource()==7){
            null
        }else{
            YSky.findXBeanByPositionId(YSky.decode(YSky.XT_FULLVIDEO))
        }).setPreload(true).setYResultCallBack(object : YResultCallBack{
            override fun onClose() {
                onClose?.invoke()
            }

            override fun onSuccess() {}

        }).builder().load()
    }else{
        onClose?.invoke()
    }
}


fun Activity.loadInterstitial(onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp()) {
        LuckSource.Builder(this,if (YSky.getAppLuckSource()==7){
            null
        }else {
            YSky.findXBeanByPositionId(YSky.decode(YSky.XT_INTERSTITIAL))
        }).setPreload(true).setYResultCallBack(object : YResultCallBack{
            override fun onClose() {
                onClose?.invoke()
            }

            override fun onSuccess() {}

        }).builder().load()
    }else{
        onClose?.invoke()
    }
}

/**
 * Below Android M (API 23) there are no runtime permissions, so any permission counts as granted.
 * The check uses the application CONTEXT, so it needs no Activity.
 */
fun hasPermission(permission: String): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || ContextCompat.checkSelfPermission(
    HRMyApplication.CONTEXT,
    permission
) == PackageManager.PERMISSION_GRANTED

/**
 * Returns false at the first missing permission; an empty argument list returns true.
 */
fun arePermissionsGranted(vararg permissions: String): Boolean {
    permissions.forEach {
        if (!hasPermission(it)) return false
    }
    return true
}

/**
 * mode is passed straight to the dialog; onAgree runs only on the agree click, and closing the
 * dialog any other way reports nothing.
 */
fun Activity.showDeleteDialog(mode: Int, onAgree: (() -> Unit)?) {
    val dialog = FFDeleteFileDialog(this, mode)
    dialog.setOnClickAgree(object : FFDeleteFileDialog.OnClickListen {

        override fun onClickAgree() {
            onAgree?.invoke()
        }
    })

    dialog.show()
}

/** Runs [onGranted] when all [permissions] are granted, otherwise asks for them after an explanation dialog. */
fun FragmentActivity.checkPermissions(vararg permissions: String, onGranted: (() -> Unit)?) {
    if (arePermissionsGranted(*permissions)) {
        onGranted?.invoke()
    } else {
        val dialog = FFPermissionDialog(this)
        dialog.setOnClickAgree(object : FFPermissionDialog.OnClickListen {

            override fun onClickAgree() {
                val permissionsRequester = PermissionRequester(this@checkPermissions)
                // If the result is not granted, an FFDialog with mode 0 is shown and onGranted is
                // not called.
                permissionsRequester.request(*permissions).subscribe { result ->
                    if (result.granted) {
                        onGranted?.invoke()
                    } else {
                        FFDialog(this@checkPermissions, 0).show()
                    }
                }
            }
        })
        dialog.show()
    }
}

/**
 * Renders the native ad into view; onClose is never wired to any callback here.
 */
fun Activity.loadNative( view: ViewGroup, onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp() && YSky.getYIsShow() && YSky.isYTagApp()){
        LuckSource.Builder(this,YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))).setViewGroup(view).setPreload(true).builder().load()
    }

}

/**
 * When storage permissions are missing, block is skipped silently and no request is made.
 */
fun Activity.runIfPermitted(block: () -> Unit) {
    if (arePermissionsGranted(*storagePermissions)) block()
}
