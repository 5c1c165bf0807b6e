/*
 * Hosts an HRCropView that crops an image passed in through the intent and writes the result to
 * device storage. initV reads crop_type and imageUri from the intent, sets the title, and hands
 * both to the crop view once it is attached. The save button then calls save, either directly or
 * after a LuckSource closes. save takes one bitmap for type 1 or a list for type 9, stores each
 * one through saveBitmapAlbum, recycles them and the view, and finishes the activity.
 */
package com.zs.camera.appearance.ui.crop

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talrevo.base.YSky
import com.talrevo.luck.listener.YResultCallBack
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils

class HRCropBaseActivity : BaseHRActivity() {

    /**
     * Crop mode from the intent: 1 crops a single image and 9 produces a list of pieces; any other
     * value sets no title and makes save do nothing.
     */
    var crop_type = 1
    var iamgeUris = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_crop
    }

    /**
     * A null bitmap or an empty list keeps the activity open and shows a failure toast, so the
     * user can try again.
     */
    fun save() {
        if (crop_type == 1) {
            var bitmap = findViewById<HRCropView>(R.id.crop_view).getCropBitmap()
            if (bitmap != null) {
                saveBitmapAlbum(bitmap)
                // Recycling comes after the save call; the bitmap cannot be drawn or saved again
                // after this.
                bitmap.recycle()
                findViewById<HRCropView>(R.id.crop_view).recycle()
                ToastUtils.showLong("裁剪完成")
                finish()
            } else {
                ToastUtils.showLong("裁剪失败了")
            }
        } else if (crop_type == 9) {
            var bitmaps = findViewById<HRCropView>(R.id.crop_view).getCrop9Bitmap()
            if (bitmaps.size > 0) {
                for (i in bitmaps.indices) {
                    saveBitmapAlbum(bitmaps.get(i))
                    bitmaps.get(i).recycle()
                }
                findViewById<HRCropView>(R.id.crop_view).recycle()
                ToastUtils.showLong("裁剪完成")
                finish()
            } else {
                ToastUtils.showLong("裁剪失败了")
            }
        }
    }

    //保存bitmap到相册
    private fun saveBitmapAlbum(bitmap: Bitmap) {
        // The media scanner broadcast asks the system to index the written file. A failure to send
        // it is only logged, so the crop still counts as complete.
        var path = FileUtils.saveBitmap(bitmap, this)
        try {
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initV(savedInstanceState: Bundle?) {
        var rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this@HRCropBaseActivity, rl_top)
        StatusBarUtil.darkMode(this)
        crop_type = intent.getIntExtra("crop_type", 1)
        iamgeUris = intent.getStringExtra("imageUri")
        when (crop_type) {
            1 -> {
                findViewById<TextView>(R.id.tv_title).setText("裁剪")
            }
            9 -> {
                findViewById<TextView>(R.id.tv_title).setText("九宫格裁剪")
            }
        }
        // post defers this until the view has been attached, so the crop view receives its type
        // and source only after it is on screen.
        findViewById<HRCropView>(R.id.crop_view).post {
            findViewById<HRCropView>(R.id.crop_view).setCropType(crop_type)
            findViewById<HRCropView>(R.id.crop_view).setImgUris(iamgeUris)
        }
        // When YSky.getYIsShow() and YSky.isYTagApp() both return true, saving happens only in the
        // LuckSource onClose callback. If that never fires, nothing is saved and the activity
        // stays open.
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_button_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
            if (YSky.getYIsShow() && YSky.isYTagApp()) {
                LuckSource.Builder(
                    this@HRCropBaseActivity, YSky.findXBeanByPositionId(
                        YSky.decode(YSky.XT_FULLVIDEO)
                    )
                )
                    .setPreload(true)
                    .setYResultCallBack(object : YResultCallBack {
                        override fun onSuccess() {
                        }

                        override fun onClose() {
                            save()
                        }
                    }).builder().load()
            } else {
                save()
            }
            }

        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

    }

    override fun initD() {
    }
}
