/*
 * Shows a picked photo and lets the user switch between the original and five comic styles, then
 * save the chosen one to the gallery. Each style tile plays a reward video, sets imageType and
 * calls toCreateComicImage. That method either shows a cached result or calls loadRxml. loadRxml
 * compresses the source, base64-encodes it and sends it through HRHSUtils; the decoded reply lands
 * in the matching bitmap field through loadFinish. imageType is the shared state: every step reads
 * it, so it must be set before the chain starts and still hold the same style when the reply
 * arrives.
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
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.ui.huoshan.HRHSCallBack
import com.zs.camera.appearance.ui.huoshan.HRHSUtils
import com.zs.camera.appearance.ui.huoshan.dialog.HRLoadingDialog
import com.zs.camera.appearance.ui.huoshan.dialog.HRRXMHFailDialog
import com.zs.camera.appearance.util.Base64Util
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import java.io.File
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import base.ext.core.common.helper.checkPermissions
import base.ext.core.common.helper.loadRewardVideo
import base.ext.core.common.helper.storagePermissions

class HRHSRxmhPictureHcActivity:BaseHRActivity(){
    /**
     * Source image path from the "imageUri" extra; Glide loads it for display and FileUtils reads
     * it as a file path in loadRxml and toPictureComposition.
     */
    var iamgeUris:String?=null
    var type=1
    override fun setLayoutId(): Int {
        return R.layout.activity_huoshan_rx_picture_hc
    }

    /**
     * 0 原图，1-5 各漫画风格
     */
    var imageType=0
    /**
     * Created lazily by loading() and then reused, so at most one loading dialog instance exists
     * per activity.
     */
    private var yjLoadingDialog: HRLoadingDialog?=null
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl))
        type=intent.getIntExtra("type",1);
        val extras = intent
        iamgeUris=extras?.getStringExtra("imageUri")
        Glide.with(this).load(iamgeUris).into(findViewById<ImageView>(R.id.iv_picture))
        // Thumbnail for the "original" tile; the placeholder drawable is shown while Glide has no
        // image for it.
        Glide.with(this).load(iamgeUris).placeholder(R.drawable.ic_rx_load_fail).into(findViewById<ImageView>(R.id.iv_yuantu))
        imageType=0
        initSelect()
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_save),object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Saving goes through checkPermissions with the storage permission set, and
                // toPictureComposition runs only from its callback.
                checkPermissions(*storagePermissions) { toPictureComposition() }
            }
        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_yutu),object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Each style tile follows the same pattern: the reward video comes first, and
                // imageType is assigned inside the callback before toCreateComicImage, which reads
                // it.
                loadRewardVideo {
                    imageType=0
                    toCreateComicImage()
                }
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_rmf),object :RxUtils.OnEvent{
            override fun onEventClick() {
                loadRewardVideo {
                    imageType=1
                    toCreateComicImage()
                }
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_qtrmf),object :RxUtils.OnEvent{
            override fun onEventClick() {
                loadRewardVideo {
                    imageType=2
                    toCreateComicImage()
                }
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_qtgmf),object :RxUtils.OnEvent{
            override fun onEventClick() {
                loadRewardVideo {
                    imageType=3
                    toCreateComicImage()
                }
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_fgmh),object :RxUtils.OnEvent{
            override fun onEventClick() {
                loadRewardVideo {
                    imageType=4
                    toCreateComicImage()
                }
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_mengm),object :RxUtils.OnEvent{
            override fun onEventClick() {
                loadRewardVideo {
                    imageType=5
                    toCreateComicImage()
                }
            }
        })
    }

    /**
     * Exactly one selection marker is visible, the one whose index equals imageType; with a value
     * outside 0..5 every marker is hidden.
     */
    private fun initSelect(){
        findViewById<View>(R.id.view_select_0).visibility=if (imageType==0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_1).visibility=if (imageType==1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_2).visibility=if (imageType==2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_3).visibility=if (imageType==3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_4).visibility=if (imageType==4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_5).visibility=if (imageType==5) View.VISIBLE else View.GONE
    }

    /**
     * Runs at the start of every style switch, so the markers follow the new imageType before any
     * cached image is shown or a request starts.
     */
    private fun resetui(){
        initSelect()
        Glide.with(this).load("").into(findViewById<ImageView>(R.id.iv_picture))
    }

    override fun initD() {

    }

    /**
     * The service returns base64 image data; it is decoded to a Bitmap, stored in the slot for the
     * current imageType and displayed. For example, with imageType=3 the result goes into bitmap3.
     * A value of 0 matches no branch, so nothing is stored or shown.
     */
    fun loadFinish(str:String){
        when(imageType){
            1->{
                bitmap1= FileUtils.bytes2Bitmap(Base64Util.decode(str))
                Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture))
            }
            2->{
                bitmap2= FileUtils.bytes2Bitmap(Base64Util.decode(str))
                Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture))
            }
            3->{
                bitmap3= FileUtils.bytes2Bitmap(Base64Util.decode(str))
                Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture))
            }
            4->{
                bitmap4= FileUtils.bytes2Bitmap(Base64Util.decode(str))
                Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture))
            }
            5->{
                bitmap5= FileUtils.bytes2Bitmap(Base64Util.decode(str))
                Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture))
            }
        }
    }

    /**
     * Both branches show the dialog; the first call also creates it, so later calls reuse the same
     * instance.
     */
    private fun loading(){
        if (yjLoadingDialog==null){
            yjLoadingDialog=HRLoadingDialog(this)
            yjLoadingDialog!!.show()
        }else{
            yjLoadingDialog!!.show()
        }

    }

    fun loadRxml(){
        loading()
        var cartoonType=""
        // Maps the style index to the cartoonType string sent to the service, e.g. 2 ->
        // "jpcartoon". Index 0 has no mapping.
        when(imageType){
            1->cartoonType="jpcartoon_head"
            2->cartoonType="jpcartoon"
            3->cartoonType="hkcartoon"
            4->cartoonType="classic_cartoon"
            5->cartoonType="tccartoon"
        }
        // Without a mapping, cartoonType stays empty and the request is abandoned with the failure
        // dialog. toCreateComicImage never calls this for index 0, so this case arises only for
        // other unmapped values.
        if (cartoonType.isNullOrEmpty()){
            unLoading(false)
            return
        }
        // The source file is compressed with Luban first, and the compressed output file is what
        // gets read, base64-encoded and uploaded.
        val luban = Luban.compress(this, FileUtils.getFileByPath(iamgeUris))
        luban.putGear(4)
        luban.launch(object : OnCompressListener {
                override fun onSuccess(outFile: File?) {
                    val encode = Base64Util.encode(FileUtils.readFileByBytes(outFile?.absolutePath))
                     // The reply may arrive off the main thread, so both outcomes hop to the UI
                     // thread. On success the dialog is dismissed first, and then loadFinish
                     // decodes and stores the image under whatever imageType is current at that
                     // moment.
                     HRHSUtils().loadHS(1,encode,"",cartoonType,-1,"",object :HRHSCallBack{
                         override fun finish(str: String) {
                             runOnUiThread {
                                 unLoading(true)
                                 loadFinish(str)
                             }
                         }

                         override fun error() {
                             runOnUiThread {
                                 unLoading(false)
                             }
                         }
                     })
                }

                // A compression failure ends the same way as a service error: failure dialog plus
                // dismissal of the loading dialog.
                override fun onError(e: Throwable) {
                    runOnUiThread {
                        unLoading(false)
                    }
                }

                override fun onStart() {

                }

            })
    }
    /**
     * The loading dialog is dismissed on both success and failure, and only if it is currently
     * showing. The failure dialog is added only when isResult is false.
     */
    fun unLoading(isResult:Boolean){
        if (!isResult){
            HRRXMHFailDialog(this).show()
        }
        yjLoadingDialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * One cache slot per comic style, indexed by imageType 1..5. Null means that style has not
     * been generated yet. Slots live as long as the activity, so switching back reuses a result
     * without a new request.
     */
    var bitmap1:Bitmap?=null
    var bitmap2:Bitmap?=null
    var bitmap3:Bitmap?=null
    var bitmap4:Bitmap?=null
    var bitmap5:Bitmap?=null



    /**
     * For 0 it reloads the original path. For 1..5 it shows the cached bitmap if present;
     * otherwise it calls loadRxml, which shows the loading dialog and fills the slot later.
     */
    fun toCreateComicImage(){
        resetui()
        when(imageType){
            0->{
                Glide.with(this).load(iamgeUris).into(findViewById<ImageView>(R.id.iv_picture))
            }
            1->{
                if (bitmap1==null){
                    loadRxml()
                }else{
                    Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap1).into(findViewById<ImageView>(R.id.iv_picture))
                }
            }
            2->{
                if (bitmap2==null){
                    loadRxml()
                }else{
                    Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap2).into(findViewById<ImageView>(R.id.iv_picture))
                }
            }
            3->{
                if (bitmap3==null){
                    loadRxml()
                }else{
                    Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap3).into(findViewById<ImageView>(R.id.iv_picture))
                }
            }
            4->{
                if (bitmap4==null){
                    loadRxml()
                }else{
                    Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap4).into(findViewById<ImageView>(R.id.iv_picture))
                }
            }
            5->{
                if (bitmap5==null){
                    loadRxml()
                }else{
                    Glide.with(this@HRHSRxmhPictureHcActivity).load(bitmap5).into(findViewById<ImageView>(R.id.iv_picture))
                }
            }
        }
    }

    fun toPictureComposition(){
        when(imageType){
            0->{
                // The original is read from disk, decoded and written out again through
                // FileUtils.saveBitmap. A media-scanner broadcast for the new path lets the
                // gallery pick it up, and then the activity closes.
                val bytes2Bitmap = FileUtils.bytes2Bitmap(FileUtils.readFileByBytes(iamgeUris))
                val bitmapPath = FileUtils.saveBitmap(bytes2Bitmap, this)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$bitmapPath")))
                ToastUtils.showLong("保存完成")
                this.finish()
            }
            1->{
                // Styles 1..5 save the cached bitmap for that style, which is still null if
                // generation never succeeded.
                savePicture(bitmap1)
            }
            2->{
                savePicture(bitmap2)
            }
            3->{
                savePicture(bitmap3)
            }
            4->{
                savePicture(bitmap4)
            }
            5->{
                savePicture(bitmap5)
            }
        }
    }

    /**
     * A null bitmap means the selected style has no generated image yet; the user gets a "please
     * regenerate" toast and the activity stays open. Any exception while saving is caught and
     * reported with a "save failed" toast, again without finishing.
     */
    private fun savePicture(bitmap: Bitmap?=null){
        try {
            if (bitmap!=null){
                val bitmapPath = FileUtils.saveBitmap(bitmap, this)
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DATA, bitmapPath)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                this.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$bitmapPath")))
                ToastUtils.showLong("保存完成")
                this.finish()
            }else{
                ToastUtils.showLong("图像合成失败，请重新合成")
            }
        }catch (e:Exception){
            e.printStackTrace()
            ToastUtils.showLong("保存失败")
        }
    }

}
