/*
 * Takes an image path and a display type from the launching intent and shows the image. It then
 * compresses the image with Luban, Base64-encodes the bytes and sends them through
 * HRHSUtils.loadHS. A successful result is decoded into a video file, which replaces the image in
 * a CustomerVideoView and loops after its first completion. A loading dialog covers the wait, and
 * any compression or request error dismisses it and shows HRRXMHFailDialog. videoFile is the
 * shared state: onRestart replays it, and the save button copies it to the album once it exists.
 */
package com.zs.camera.appearance.ui.huoshan.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import me.shaohui.advancedluban.OnCompressListener
import me.shaohui.advancedluban.Luban
import com.bumptech.glide.Glide
import base.ext.core.common.helper.checkPermissions
import base.ext.core.common.helper.storagePermissions
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.huoshan.HRHSCallBack
import com.zs.camera.appearance.ui.huoshan.HRHSUtils
import com.zs.camera.appearance.ui.huoshan.dialog.HRLoadingDialog
import com.zs.camera.appearance.ui.huoshan.dialog.HRRXMHFailDialog
import com.zs.camera.appearance.ui.huoshan.view.CustomerVideoView
import com.zs.camera.appearance.util.Base64Util
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import java.io.File

class HRHzpActivity : BaseHRActivity() {
    private var imageUris: String? = null
    private var yjLoadingDialog: HRLoadingDialog? = null
    private var videoFile: File? = null
    /**
     * Falls back to 1 when the intent has no "type" extra, and is passed as the first argument of
     * loadHS.
     */
    private var homeDisplayType = 1

    override fun initD() {

    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_picture_hzp_all))

        intent?.let {
            homeDisplayType = it.getIntExtra("type", 1)

            imageUris = it.getStringExtra("imageUri")
        }

        // The request starts before the Glide preview is bound, and the preview stays visible
        // until loadFinish hides it.
        loadVideo()

        Glide.with(this).load(imageUris)
            .into(findViewById<ImageView>(R.id.iv_picture_hzp_picture))

        // Saving runs only through the double-click wrapper and only after checkPermissions grants
        // storagePermissions.
        RxUtils.doubleClick(
            findViewById(R.id.tv_picture_hzp_save),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    checkPermissions(*storagePermissions) {
                        saveVideo()
                    }
                }
            })

        findViewById<ImageView>(R.id.iv_picture_hzp_close).setOnClickListener {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // Playback is paused here, and onRestart later sets the path again and starts over instead
        // of resuming.
        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).pause()
    }

    override fun onRestart() {
        super.onRestart()

        // Before a result has been decoded there is nothing to replay, so the video view is left
        // untouched.
        videoFile ?: return

        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).setVideoPath(
            videoFile?.absolutePath
        )

        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).start()
        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).setOnCompletionListener {
            // The first completion restarts playback and turns looping on, so later passes repeat
            // without taking this branch again.
            if (!it.isLooping) {
                it.start()
                it.isLooping = true
            }
        }
    }

    private fun loadVideo() {
        loading()
        val luban = Luban.compress(
            this, FileUtils.getFileByPath(imageUris))
        luban.putGear(4)
        luban.launch(object : OnCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
                // The compressed file, not the original, is read and encoded as the request input,
                // and the empty strings and -1 fill the remaining loadHS parameters.
                val input: String = Base64Util.encode(FileUtils.readFileByBytes(file?.absolutePath))
                HRHSUtils().loadHS(
                    homeDisplayType,
                    input,
                    "",
                    "",
                    -1,
                    "",
                    object : HRHSCallBack {
                        override fun finish(result: String) {
                            // runOnUiThread keeps the dialog and view changes on the main thread,
                            // whichever thread the callback runs on.
                            runOnUiThread {
                                unLoading(true)
                                loadFinish(result)
                            }
                        }

                        override fun error() {
                            runOnUiThread {
                                unLoading(false)
                            }
                        }
                    },
                )
            }

            override fun onError(e: Throwable?) {
                runOnUiThread {
                    unLoading(false)
                }
            }
        })
    }

    private fun loadFinish(data: String?) {
        // The result string is Base64 of the video bytes, and the file written from it is what
        // both playback and saveVideo use.
        videoFile = FileUtils.bytes2Video(Base64Util.decode(data))

        findViewById<ImageView>(R.id.iv_picture_hzp_picture).visibility = View.GONE
        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).visibility = View.VISIBLE

        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).setVideoPath(
            videoFile?.absolutePath
        )
        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).start()
        findViewById<CustomerVideoView>(R.id.sv_picture_hzp_video).setOnCompletionListener {
            if (!it.isLooping) {
                it.start()
                it.isLooping = true
            }
        }
    }

    private fun saveVideo() {
        // Stays null until a request succeeds, so saving before then or after a failure only shows
        // a message.
        if (videoFile == null) {
            ToastUtils.showLong("图像合成失败，请重新合成")
        } else {
            if (FileUtils.saveVideoToAlbum(this, videoFile?.absolutePath)) {
                ToastUtils.showLong("保存完成")

                // The screen closes only after a successful save, and on failure the user stays
                // here to retry.
                finish()
            } else {
                ToastUtils.showLong("保存失败")
            }
        }
    }

    /**
     * One dialog instance is created lazily and reused, so repeated calls show the same dialog.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = HRLoadingDialog(this)
            yjLoadingDialog?.show()
        } else {
            yjLoadingDialog?.show()
        }
    }

    /**
     * The flag only decides whether the failure dialog appears, and the loading dialog is
     * dismissed in both cases, but only if it is showing.
     */
    private fun unLoading(success: Boolean) {
        if (!success) {
            HRRXMHFailDialog(this).show()
        }

        if (yjLoadingDialog != null) {
            if (yjLoadingDialog?.isShowing == true) {
                yjLoadingDialog?.dismiss()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_hzp_layout
    }
}
