/*
 * Shows a captured photo whose path arrives in the "savePath" intent extra and lets the user save
 * it or leave. initV reads that path and loads it with Glide. initD wires the close icon to a
 * quit-confirmation dialog and the complete button to saving. savePicture registers the path with
 * the media store, prepends it to the stored "templates" list, then posts mGoUnlockTask, which
 * after two seconds hides the progress dialog, relabels the button and shows a toast.
 */
package com.zs.camera.appearance.ui.camera

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRQuitTipDialog
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.SharedPreUtils
import com.zs.camera.appearance.util.StatusBarUtil

import base.ext.core.common.helper.checkPermissions
import base.ext.core.common.helper.storagePermissions

class HRResultCameraActivity : BaseHRActivity() {
    var wmQuitTipDialog: HRQuitTipDialog? = null
        
    override fun initD() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // The dialog is created on the first click and reused, while its listener is set again
            // on every click.
            if (wmQuitTipDialog == null) {
                wmQuitTipDialog = HRQuitTipDialog(this)
            }
            wmQuitTipDialog!!.setOnSelectButtonListener(object : HRQuitTipDialog.OnSelectQuitListener {
                override fun sure() {
                    finish()
                }
            })
            wmQuitTipDialog!!.show()
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_complte), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The button text picks the action: before saving, a click saves; once
                // mGoUnlockTask has relabelled the button, a click finishes the activity.
                if (findViewById<TextView>(R.id.tv_complte).text.equals("保存")) {
                    checkPermissions(*storagePermissions) {
                        if (mImageUri != null) {
                            if (!isSavePic) {
                                savePicture()
                            }
                        }
                    }
                } else {
                    finish()
                }

            }
        })

    }

    var isSavePic: Boolean = false
    fun savePicture() {
        // The flag is set before any work and never cleared, so each activity instance saves at
        // most once, even with repeated clicks during the two-second delay.
        isSavePic = true
        if (mImageUri != null) {
            showProgressDialog(R.string.jz)
            try {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, mImageUri)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val uri =
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$mImageUri")
                    )
                )
            } catch (e: Exception) {
                // After a failure only the progress dialog is dismissed; the list update and
                // delayed task below still run.
                e.printStackTrace()
                dismissProgressDialog()
            }
            var templates = ArrayList<String>()
            var saveTemplates =
                SharedPreUtils.getInstance().getDataList<String>("templates")
            // The newest path goes first, so a stored list [a, b] becomes [path, a, b].
            if (saveTemplates.size > 0) {
                templates = saveTemplates
                templates.add(0, mImageUri!!)
            } else {
                templates = ArrayList<String>()
                templates.add(mImageUri!!)
            }
            SharedPreUtils.getInstance().setDataList("templates", templates)
            // Removing before posting leaves at most one pending mGoUnlockTask.
            mHandler.removeCallbacks(mGoUnlockTask)
            mHandler.postDelayed(mGoUnlockTask, 2000)
        }
    }

    val mHandler = Handler()
    val mGoUnlockTask = Runnable {
        dismissProgressDialog()
        findViewById<TextView>(R.id.tv_complte).text = "完成"
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
    }

    var mImageUri: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_hr_result_camera
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_title))
        // Without the extra this stays null, and both the save click and savePicture then do
        // nothing.
        mImageUri = intent.getStringExtra("savePath")
        Glide.with(this@HRResultCameraActivity)
            .load(mImageUri)
            .into(findViewById<ImageView>(R.id.iv_now_picture))
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops a pending mGoUnlockTask so it cannot touch views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
