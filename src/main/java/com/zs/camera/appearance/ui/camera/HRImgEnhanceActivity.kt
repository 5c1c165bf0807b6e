/*
 * Displays the image at the "savePath" extra and lets the user switch to the one at "firstImage",
 * save, or leave. Two tabs set type and pass either nowImageUri or firstImg through the same
 * u304au304au304eu304a chain into iv_image_enhance_activity, swapping the two tab resources.
 * Saving checks type and nowImageUri and puts the path at the head of the "templates" list in
 * SharedPreUtils. It then posts mGoUnlockTask two seconds later, which closes the progress dialog
 * and swaps the save bar for the complete button.
 */
package com.zs.camera.appearance.ui.camera

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRQuitTipDialog
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.SharedPreUtils
import com.zs.camera.appearance.util.StatusBarUtil

import u304bu304cu304au304cu304eu304bu304bu304eu304eu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304cu304eu304bu304eu304eu304au304d_2

import app.request.u304au304au304eu304a

class HRImgEnhanceActivity : BaseHRActivity() {
    /**
     * 当前图片路径
     */
    var nowImageUri: String? = null

    /**
     * Path from the "firstImage" extra, handed to the chain only when the fl_now tab is chosen;
     * null if the extra is absent.
     */
    var firstImg: String? = null

    /**
     * 0：显示原图，1：显示处理后的图片
     */
    var type = 1
    private var wmQuitTipDialog: HRQuitTipDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_img_enhance
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl));
        // Neither extra is checked here, so a missing one reaches the chain below as null.
        nowImageUri = intent.getStringExtra("savePath")
        firstImg = intent.getStringExtra("firstImage")
        // These initial resources match type = 1: fl_txzq gets the selected drawable, and fl_now
        // gets the normal color.
        u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(findViewById<FrameLayout>(R.id.fl_now), R.color.hr_enhance_tab_normal)
        u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(findViewById<FrameLayout>(R.id.fl_txzq), R.drawable.hr_enhance_tab_selected)

        u304au304au304eu304a.がかがぎお(this).がかがぎお(nowImageUri).がかがきぎか(findViewById<ImageView>(R.id.iv_image_enhance_activity))
    }

    override fun initD() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is built on the first tap and reused, so the listener is set again on
                // the same instance each time.
                if (wmQuitTipDialog == null) wmQuitTipDialog = HRQuitTipDialog(this@HRImgEnhanceActivity)
                wmQuitTipDialog!!.setOnSelectButtonListener(object : HRQuitTipDialog.OnSelectQuitListener {
                    override fun sure() {
                        finish()
                    }
                })
                wmQuitTipDialog!!.show()
            }

        })
        // mGoUnlockTask makes this visible after a save; it finishes without the confirmation that
        // iv_close asks for.
        findViewById<TextView>(R.id.tv_complte_image_enhance_activity)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    finish()
                }
            })
        RxUtils.doubleClick(findViewById<FrameLayout>(R.id.fl_now), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Setting 0 sends savePicture into its scan-only branch.
                type = 0
                u304au304au304eu304a.がかがぎお(this@HRImgEnhanceActivity).がかがぎお(firstImg)
                    .がかがきぎか(findViewById<ImageView>(R.id.iv_image_enhance_activity))
                u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(
                    findViewById<FrameLayout>(R.id.fl_now),
                    R.drawable.hr_enhance_tab_selected
                )
                u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(
                    findViewById<FrameLayout>(R.id.fl_txzq),
                    R.color.hr_enhance_tab_normal
                )
            }

        })
        RxUtils.doubleClick(findViewById<FrameLayout>(R.id.fl_txzq), object : RxUtils.OnEvent {
            @SuppressLint("CheckResult")
            override fun onEventClick() {
                // Restores the state initV sets up: type 1, the tab resources reversed again, and
                // nowImageUri in the ImageView.
                type = 1
                u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(
                    findViewById<FrameLayout>(R.id.fl_now),
                    R.color.hr_enhance_tab_normal
                )
                u304cu304eu304bu304eu304eu304au304d_2.ききぎかおぎお(
                    findViewById<FrameLayout>(R.id.fl_txzq),
                    R.drawable.hr_enhance_tab_selected
                )
                u304au304au304eu304a.がかがぎお(this@HRImgEnhanceActivity).がかがぎお(nowImageUri)
                    .がかがきぎか(findViewById<ImageView>(R.id.iv_image_enhance_activity))
            }

        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                savePicture()
            }
        })
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * mGoUnlockTask runs on that thread.
     */
    private val mHandler = Handler()
    /**
     * Both branches show the R.string.jz progress dialog, prepend nowImageUri to "templates" and
     * schedule mGoUnlockTask. They differ only in whether a MediaStore row is inserted before the
     * scan broadcast.
     */
    private fun savePicture() {
        // Without a save path both views fall through to the "合成失败" toast below.
        if (type == 0 && nowImageUri != null) {
            showProgressDialog(R.string.jz)
            // In this branch the media scanner is only asked to index the file at nowImageUri, and
            // no MediaStore row is inserted.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$nowImageUri")
                )
            )
            var imagepaths: MutableList<String> = ArrayList<String>()
            imagepaths = SharedPreUtils.getInstance()
                .getDataList<String>("templates")
            // Newest first: stored ["a", "b"] becomes [nowImageUri, "a", "b"]. An empty stored
            // list is replaced by a one-element list, and saving the same path twice stores it
            // twice.
            if (imagepaths.size > 0) {
                imagepaths.add(
                    0,
                    nowImageUri!!
                )
            } else {
                imagepaths = ArrayList()
                imagepaths.add(nowImageUri!!)
            }
            SharedPreUtils.getInstance()
                .setDataList("templates", imagepaths)
            // Removing the callback first means repeated taps within two seconds leave a single
            // pending mGoUnlockTask, timed from the last tap.
            mHandler.removeCallbacks(mGoUnlockTask)
            mHandler.postDelayed(mGoUnlockTask, 2000)
        } else {
            if (nowImageUri != null) {
                showProgressDialog(R.string.jz)
                try {
                    val values = ContentValues()
                    // The row points at the file through the DATA column and is typed as JPEG
                    // whatever the file's content.
                    values.put(MediaStore.MediaColumns.DATA, nowImageUri)
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // A null result makes !! throw. The catch below absorbs it, which skips the
                    // scan broadcast, but the path is still recorded.
                    val uri =
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://$nowImageUri")
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var imagepaths: MutableList<String> = ArrayList<String>()
                imagepaths = SharedPreUtils.getInstance()
                    .getDataList<String>("templates")
                if (imagepaths.size > 0) {
                    imagepaths.add(
                        0,
                        nowImageUri!!
                    )
                } else {
                    imagepaths = ArrayList()
                    imagepaths.add(nowImageUri!!)
                }
                SharedPreUtils.getInstance()
                    .setDataList("templates", imagepaths)
                mHandler.removeCallbacks(mGoUnlockTask)
                mHandler.postDelayed(mGoUnlockTask, 2000)
            } else {
                // Reached when nowImageUri is null, e.g. no savePath extra.
                Toast.makeText(this@HRImgEnhanceActivity, "合成失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Ends a save by closing the dialog opened in savePicture, hiding rl_save and revealing the
     * complete button. It runs only through mHandler's delayed post.
     */
    private val mGoUnlockTask = Runnable {
        dismissProgressDialog()
        findViewById<TextView>(R.id.tv_complte_image_enhance_activity).setVisibility(View.VISIBLE)
        findViewById<RelativeLayout>(R.id.rl_save).setVisibility(View.GONE)
        Toast.makeText(this@HRImgEnhanceActivity, "保存成功", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending mGoUnlockTask so it does not touch views or show a toast after
        // destruction.
        mHandler.removeCallbacks(mGoUnlockTask)
    }
}
