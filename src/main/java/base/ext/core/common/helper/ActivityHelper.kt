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

val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * The cast holds because the listener receives the view it was set on, which is this T.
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
        // Callers' follow-up step runs in both branches, whether or not an ad is shown.
        onClose?.invoke()
    }
}

fun Activity.loadFullVideo(onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp()) {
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
 * Below API 23 (M), permissions are granted at install time, so the check returns true without
 * asking. The application context is used, so no Activity is needed.
 */
fun hasPermission(permission: String): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || ContextCompat.checkSelfPermission(
    HRMyApplication.CONTEXT,
    permission
) == PackageManager.PERMISSION_GRANTED

/**
 * An empty argument list returns true. The loop stops at the first permission that is missing.
 */
fun arePermissionsGranted(vararg permissions: String): Boolean {
    permissions.forEach {
        if (!hasPermission(it)) return false
    }
    return true
}

fun Activity.showDeleteDialog(mode: Int, onAgree: (() -> Unit)?) {
    val dialog = FFDeleteFileDialog(this, mode)
    dialog.setOnClickAgree(object : FFDeleteFileDialog.OnClickListen {

        override fun onClickAgree() {
            // onAgree runs only from the dialog's agree click.
            onAgree?.invoke()
        }
    })

    dialog.show()
}

/** Runs [onGranted] when all [permissions] are granted, otherwise asks for them after an explanation dialog. */
fun FragmentActivity.checkPermissions(vararg permissions: String, onGranted: (() -> Unit)?) {
    // When everything is already granted, no dialog is shown and onGranted runs at once, on the
    // caller's thread.
    if (arePermissionsGranted(*permissions)) {
        onGranted?.invoke()
    } else {
        val dialog = FFPermissionDialog(this)
        dialog.setOnClickAgree(object : FFPermissionDialog.OnClickListen {

            override fun onClickAgree() {
                // The system request starts only from the agree click of the explanation dialog.
                val permissionsRequester = PermissionRequester(this@checkPermissions)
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

fun Activity.loadNative( view: ViewGroup, onClose: (()->Unit)?) {
    if (YSky.getYIsShow() && YSky.isYTagApp() && YSky.getYIsShow() && YSky.isYTagApp()){
        LuckSource.Builder(this,YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))).setViewGroup(view).setPreload(true).builder().load()
    }

}

/**
 * The helpers above under the names the screens call them by: the ad-then-continue gates run the
 * block once the ad closes, the native-ad slots fill a container, the permission gates run the
 * block once storage access is granted.
 */
object ActivityHelper {
    fun runAfterCheck(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runAfterShow(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runAfterAd(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runWithAd(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runAction(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runOnActivity(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runWithActivity(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun checkAndRun(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runWithSelection(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)
    fun runWithResultAd(activity: Activity, block: () -> Unit) = activity.loadFullVideo(block)
    fun runWhenReady(activity: Activity, block: () -> Unit) = activity.loadFullVideo(block)
    fun runGatedAd(activity: Activity, block: () -> Unit) = activity.loadRewardVideo(block)

    fun showInContainer(activity: Activity, view: ViewGroup, block: () -> Unit) = activity.loadNative(view, block)
    fun loadAd(activity: Activity, view: ViewGroup, block: () -> Unit) = activity.loadNative(view, block)
    fun onLayoutReady(activity: Activity, view: ViewGroup, block: () -> Unit) = activity.loadNative(view, block)
    fun bindLayout(activity: Activity, view: ViewGroup, block: () -> Unit) = activity.loadNative(view, block)

    fun showDeleteConfirm(activity: Activity, count: Int, onAgree: () -> Unit) = activity.showDeleteDialog(count, onAgree)
    fun confirmDelete(activity: Activity, count: Int, onAgree: () -> Unit) = activity.showDeleteDialog(count, onAgree)

    fun runWhenGranted(activity: FragmentActivity, block: () -> Unit) = activity.checkPermissions(*storagePermissions, onGranted = block)
    fun runGated(activity: FragmentActivity, block: () -> Unit) = activity.checkPermissions(*storagePermissions, onGranted = block)

    fun setBackgroundResource(view: View, resId: Int) = view.setBackgroundResource(resId)
}

fun runAction(activity: Activity, block: () -> Unit) = activity.loadInterstitial(block)

fun runWithPermission(activity: FragmentActivity, block: () -> Unit) = activity.checkPermissions(*storagePermissions, onGranted = block)

fun Activity.clickShowInters(block: () -> Unit) = loadInterstitial(block)
fun Activity.runWhenReady(block: () -> Unit) = loadInterstitial(block)
fun Activity.runOnUi(block: () -> Unit) = loadInterstitial(block)
fun Activity.runOnUiLater(block: () -> Unit) = loadInterstitial(block)

fun Activity.loadGG(view: ViewGroup, block: () -> Unit) = loadNative(view, block)
fun Activity.runOnLayout(view: ViewGroup, block: () -> Unit) = loadNative(view, block)
fun Activity.runWhenLaidOut(view: ViewGroup, block: () -> Unit) = loadNative(view, block)

val permissions = storagePermissions

fun FragmentActivity.requestPermissions(vararg permissions: String, onGranted: (() -> Unit)?) =
    checkPermissions(*permissions, onGranted = onGranted)

fun Activity.runIfPermitted(block: () -> Unit) {
    if (arePermissionsGranted(*storagePermissions)) block()
}
