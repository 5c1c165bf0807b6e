/*
 * Shows one photo, given as a file path in the launching intent, and lets the user switch between
 * the unchanged photo and five variants returned by a service, then save the one on display. Each
 * option tap runs behind loadInterstitial, sets imageType and calls toCreateComicImage, which
 * either shows a cached bitmap or calls loadRxml. loadRxml compresses the file with Luban,
 * Base64-encodes it and sends it through HRHSUtils.loadHS. On the UI thread it hands the Base64
 * reply to loadFinish, which decodes it into that option's bitmap field. imageType is the shared
 * state that decides which marker shows, which code is sent, which cache slot is filled and which
 * image is saved.
 */
package com.zs.camera.appearance.ui.huoshan.page

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import base.ext.core.common.helper.loadInterstitial
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.huoshan.HRHSCallBack
import com.zs.camera.appearance.ui.huoshan.HRHSUtils
import com.zs.camera.appearance.ui.huoshan.dialog.HRLoadingDialog
import com.zs.camera.appearance.ui.huoshan.dialog.HRRXMHFailDialog
import com.zs.camera.appearance.util.Base64Util
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.SharedPreUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import java.io.File
import java.util.ArrayList

class HRBbfxActivity : BaseHRActivity() {
    /**
     * Created on first use by loading() and reused for later requests; unLoading dismisses it only
     * while it is showing.
     */
    private var yjLoadingDialog: HRLoadingDialog? = null
    /**
     * Results cached per option: bitmap1 to bitmap5 belong to imageType 1 to 5 and stay null until
     * loadFinish fills them. Once a slot is set, toCreateComicImage shows it instead of calling
     * loadRxml again.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null
    /**
     * File path from the intent; used as a Glide source, as the file compressed for upload and as
     * the file read when saving the unchanged photo.
     */
    private var imageUris: String? = null
    /**
     * Selected option, 0 to 5: 0 is the unchanged photo, while 1 to 5 map to bitmap1 to bitmap5
     * and to the codes in loadRxml.
     */
    private var imageType = 0
    /**
     * Intent extra "type", default 1, passed unchanged as the first argument of HRHSUtils.loadHS.
     */
    private var homeDisplayType = 1;

    override fun initV(savedInstanceState: Bundle?) {
        val imageAll = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_all)
        StatusBarUtil.setPaddingSmart(this, imageAll)

        val intent = intent
        if (intent != null) {
            homeDisplayType = intent.getIntExtra("type",1)
            imageUris = intent.getStringExtra("imageUri")
        }

        // The main view starts with the unchanged photo, matching the initial imageType 0.
        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))

        // The thumbnail for option 0 also shows the original, with a placeholder while it loads.
        Glide.with(this).load(imageUris).placeholder(R.mipmap.camera_default_pic).into(
            findViewById<ImageView>(
                R.id.iv_picture_bbfx_yuantu
            )
        )
        imageType = 0
        initSelect()


        val textView = findViewById<TextView>(R.id.tv_picture_bbfx_save)
        // Save goes through loadInterstitial first; toPictureComposition runs in its callback and
        // saves whatever option imageType names at that moment.
        RxUtils.doubleClick(textView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    toPictureComposition()
                }
            }
        })


        val imageViewFinish = findViewById<ImageView>(R.id.iv_picture_bbfx_close)
        imageViewFinish.setOnClickListener {
            finish()
        }


        // All six option views follow one pattern: set imageType inside the interstitial callback,
        // then call toCreateComicImage. imageType therefore changes only once loadInterstitial
        // invokes the block.
        val yuantuView2 = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_yuantu)
        RxUtils.doubleClick(yuantuView2, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 0
                    toCreateComicImage()
                }
            }
        })


        val liuhaiView2 = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_liuhai)
        RxUtils.doubleClick(liuhaiView2, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 1
                    toCreateComicImage()
                }
            }
        })


        val changfaView = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_changfa)
        RxUtils.doubleClick(changfaView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 2
                    toCreateComicImage()
                }
            }
        })


        val liuchangView = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_liuchang)
        RxUtils.doubleClick(liuchangView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 3
                    toCreateComicImage()
                }
            }
        })


        val zengfaView = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_zengfa)
        RxUtils.doubleClick(zengfaView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 4
                    toCreateComicImage()
                }
            }
        })


        val zhifaView = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_zhifa)
        RxUtils.doubleClick(zhifaView, object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadInterstitial {
                    imageType = 5
                    toCreateComicImage()
                }
            }
        })
    }

    override fun initD() {

    }

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_bbfx_layout
    }

    /**
     * Shows exactly one of the six selection markers, the one whose index equals imageType; a
     * value outside 0 to 5 would hide all of them.
     */
    private fun initSelect() {
        findViewById<View>(R.id.view_select_0).visibility =
            if (imageType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_1).visibility =
            if (imageType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_2).visibility =
            if (imageType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_3).visibility =
            if (imageType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_4).visibility =
            if (imageType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_5).visibility =
            if (imageType == 5) View.VISIBLE else View.GONE
    }

    /**
     * Requests the variant for the current imageType. The loading dialog is shown first, and the
     * early return and each callback below end in unLoading.
     */
    fun loadRxml() {
        loading()
        // hair type code passed to the effect service
        var type = ""
        // Maps option to service code, for example imageType 3 sends "2" and imageType 5 sends
        // "901"; option 0 maps to no code.
        when (imageType) {
            0 -> {
                type = ""
            }

            1 -> {
                type = "0"
            }

            2 -> {
                type = "1"
            }

            3 -> {
                type = "2"
            }

            4 -> {
                type = "3"
            }

            5 -> {
                type = "901"
            }
        }
        // With no code there is nothing to request, so the dialog closes and the failure dialog
        // shows. toCreateComicImage never calls this for option 0, so this only guards direct
        // calls.
        if (type.isEmpty()) {
            unLoading(false)
            return
        }
        // Compresses the original file asynchronously; the compressed result, not the original, is
        // what gets encoded and sent.
        var luban = Luban.compress(this, FileUtils.getFileByPath(imageUris))
        luban.putGear(4)
        luban.launch(object : OnCompressListener {
            override fun onStart() {
            }

            // Reads the compressed file's bytes and Base64-encodes them as the image payload.
            override fun onSuccess(file: File?) {
                var readFileByBytes = FileUtils.readFileByBytes(file?.absolutePath)
                HRHSUtils().loadHS(
                    homeDisplayType,
                    Base64Util.encode(readFileByBytes),
                    "",
                    "",
                    -1,
                    type,
                    object : HRHSCallBack {
                        // Switches to the UI thread because it touches the dialog and image views;
                        // unLoading(true) runs before loadFinish decodes and displays the result.
                        override fun finish(s: String?) {
                            runOnUiThread {
                                unLoading(true)
                                loadFinish(s)
                            }
                        }

                        override fun error() {
                            runOnUiThread {
                                unLoading(false)
                            }
                        }
                    })
            }

            // A compression failure is reported like a service error: failure dialog and no cached
            // bitmap, so the next tap on that option tries again.
            override fun onError(e: Throwable?) {
                runOnUiThread {
                    unLoading(false)
                }
            }
        })

    }

    /**
     * Decodes the Base64 reply into the bitmap slot for the current imageType and shows it; option
     * 0 has no slot and is left untouched. It reads imageType when the reply arrives, not when the
     * request was made.
     */
    internal fun loadFinish(result: String?) {
        when (imageType) {
            0 -> {

            }

            1 -> {
                bitmap1 = FileUtils.bytes2Bitmap(Base64Util.decode(result))
                Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }

            2 -> {
                bitmap2 = FileUtils.bytes2Bitmap(Base64Util.decode(result))
                Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }

            3 -> {
                bitmap3 = FileUtils.bytes2Bitmap(Base64Util.decode(result))
                Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }

            4 -> {
                bitmap4 = FileUtils.bytes2Bitmap(Base64Util.decode(result))
                Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }

            5 -> {
                bitmap5 = FileUtils.bytes2Bitmap(Base64Util.decode(result))
                Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }
        }
    }

    /**
     * Builds the dialog once and shows the same instance on later calls.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = HRLoadingDialog(this)
            yjLoadingDialog!!.show()
        } else {
            yjLoadingDialog?.show()
        }
    }


    /**
     * Updates the selection markers for the new imageType and clears the main view before the
     * chosen image or a fresh request fills it.
     */
    private fun resetui() {
        initSelect()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
    }

    /**
     * Always closes the loading dialog if it is showing; with success false it also opens a new
     * HRRXMHFailDialog on each call.
     */
    internal fun unLoading(success: Boolean) {
        if (!success) {
            HRRXMHFailDialog(this).show()
        }
        if (yjLoadingDialog != null) {
            if (yjLoadingDialog!!.isShowing) {
                yjLoadingDialog?.dismiss()
            }
        }
    }

    /**
     * Option 0 re-decodes the original file and saves a copy. Options 1 to 5 save their cached
     * bitmap through savePicture, which rejects a null one.
     */
    private fun toPictureComposition() {
        when (imageType) {
            0 -> {
                val saveBitmap = FileUtils.saveBitmap(
                    FileUtils.bytes2Bitmap(FileUtils.readFileByBytes(imageUris)),
                    this
                )
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + saveBitmap)
                    )
                )
                ToastUtils.showLong("保存完成")
                finish()
            }

            1 -> savePicture(bitmap1)
            2 -> savePicture(bitmap2)
            3 -> savePicture(bitmap3)
            4 -> savePicture(bitmap4)
            5 -> savePicture(bitmap5)
        }
    }

    /**
     * Saves the bitmap, notifies the media scanner, records the path in the "templates" list and
     * closes the activity. Any exception is caught and shown as a save-failure toast, leaving the
     * activity open.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val saveBitmap = FileUtils.saveBitmap(bitmap, this)
                ContentValues().apply { put(MediaStore.MediaColumns.DATA, saveBitmap) }
                    .also {
                        var mimeType = "image/jpeg"
                        it.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    }
                // 通知图库更新
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + saveBitmap)
                    )
                )
                // Newest first: a stored list [a, b] becomes [new, a, b], while an empty stored
                // list is replaced by a new list holding only the new path.
                var arrayList = ArrayList<String>()
                arrayList = SharedPreUtils.getInstance().getDataList<String>("templates")
                var dataList = arrayList
                if (dataList.size > 0) {
                    dataList.add(0, saveBitmap!!)
                } else {
                    dataList = ArrayList()
                    dataList.add(saveBitmap!!)
                }
                SharedPreUtils.getInstance().setDataList("templates", dataList)
                ToastUtils.showLong("保存完成")
                finish()
            } else {
                // A null bitmap means this option has no fetched result yet, so nothing is saved
                // and the activity stays open.
                ToastUtils.showLong("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLong("保存失败")
        }


    }

    /**
     * Entry point for every option tap. Option 0 reloads the original; options 1 to 5 show the
     * cached bitmap, or call loadRxml while the slot is still null.
     */
    private fun toCreateComicImage() {
        // resetui runs first so the markers and the cleared view reflect the new imageType before
        // any image load or request starts.
        this.resetui()
        when (imageType) {
            0 -> {
                Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
            }

            1 -> {
                if (bitmap1 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
                }
            }

            2 -> {
                if (bitmap2 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
                }
            }

            3 -> {
                if (bitmap3 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
                }
            }

            4 -> {
                if (bitmap4 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
                }
            }

            5 -> {
                if (bitmap5 == null) {
                    loadRxml()
                } else {
                    Glide.with(this).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture_bbfx_picture))
                }
            }
        }
    }
}
