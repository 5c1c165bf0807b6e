/*
 * Runs the home camera tab. CameraX preview, capture and a frame analyzer are bound to this
 * fragment's lifecycle at cameraSize. Taps go through RxUtils.doubleClick to small handler objects
 * that read and change this fragment's public state, such as photographTimes, photographType,
 * savedUri and cameraSize. A shot goes from the camera into a cache file and is copied into the
 * gallery, and its gallery path becomes savedUri, which the function entries read. Each entry
 * passes openFunction's photo check, then the storage permission, then an optional reward video,
 * before OpenFunctionCallback takes over. initFView must run before initFData, because cameraSize
 * and the click bindings are set there.
 */
package com.zs.camera.appearance.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.camera.core.image.analysis.analyzer.HomeCameraAnalyzer
import base.ext.core.common.helper.storagePermissions
import base.permission.core.PermissionRequester
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRPermissionsTipDialog
import com.zs.camera.appearance.ui.base.BaseHRFragment
import com.zs.camera.appearance.ui.crop.HRCropBaseActivity
import com.zs.camera.appearance.util.DateUtil
import com.zs.camera.appearance.util.FileUtils
import com.zs.camera.appearance.util.MediaScannerConnectionUtils
import com.zs.camera.appearance.util.MmkvUtil
import com.zs.camera.appearance.util.PermissionUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 首页拍照（底部第一个标签）：按所选比例预览，切换镜头，1/5/10 张连拍（倒计时后开拍），拼图模式；
 * 每张照片存入相册并显示。功能入口先看激励视频（当天已解锁则不看），再打开对应页面。
 */
class HRHomeCameraFragment : BaseHRFragment() {
    /** 连拍张数：1、5、10 */
    var photographTimes = 1

    /** 0 拍照，1 拼图（快门打开拼图选图） */
    var photographType = 0
    var isJigsawed = false

    /** 3:4、9:16 的高宽比 */
    val ratio3To4 = 4f / 3
    val ratio9To16 = 16f / 9
    /**
     * Both stay 0 until initFView reads the display metrics.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Set first in initFView, and reading it before then throws. The 3:4 default turns a 1080 px
     * width into 1080×1440.
     */
    lateinit var cameraSize: Size

    /** 最近一张存入相册的照片 */
    var savedUri: Uri? = null
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Null until the provider listener in startCamera runs; takePicture treats null as a camera
     * not yet started.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Null until initCountDownTimerListener is called, so a continuous-mode tap before then does
     * nothing.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cancelled in onDestroy, which stops pending capture coroutines together with the fragment.
     */
    private val scope = MainScope()

    override fun setLayoutResId() = R.layout.hr_fragment_home_camera

    override fun initFView() {
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        cameraSize = Size(screenWidth, (ratio3To4 * screenWidth).toInt())
        onClick(R.id.home_camera_setting, OpenSettingsClick(this))
        onClick(R.id.home_camera_image_proportion, ProportionToggle(this))
        onClick(R.id.home_camera_switch, SwitchLensClick(this))
        onClick(R.id.home_camera_image_jigsaw, JigsawToggle(this))
        onClick(R.id.home_camera_jigsaw_return, JigsawToggle(this))
        onClick(R.id.home_camera_image_continuous, ContinuousShotToggle(this))
        onClick(R.id.home_camera_take_picture) { takePicture() }
        onClick(R.id.home_camera_image_show) { openFunction(FUNC_RESULT) }
        onClick(R.id.home_camera_image_Cropping) { openFunction(FUNC_CROP) }
        onClick(R.id.home_camera_image_palaces) { openFunction(FUNC_CROP9) }
        onClick(R.id.home_camera_enhance) { openFunction(FUNC_ENHANCE) }
        onClick(R.id.home_camera_ai) { openFunction(FUNC_AI) }
        onClick(R.id.home_camera_ai_hair) { openFunction(FUNC_AI_HAIR) }
        onClick(R.id.home_camera_ai_video) { openFunction(FUNC_AI_VIDEO) }
        initCameraView()
    }

    override fun initFData() {
        // The reply comes back to this fragment's onRequestPermissionsResult with REQUEST_CAMERA.
        if (isGranted(Manifest.permission.CAMERA)) startCamera() else requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
    }

    private fun onClick(id: Int, block: () -> Unit) {
        // requireView() throws if it is called before the view exists; initFView runs from
        // onViewCreated, after the view exists.
        RxUtils.doubleClick(requireView().findViewById(id), object : RxUtils.OnEvent {
            override fun onEventClick() = block()
        })
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** 相机权限：允许就开相机，拒绝时说明，确定后再问一次或去设置 */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CAMERA) return
        // An empty grant array, as when the request is interrupted, counts as denied.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) return startCamera()
        // Read before the dialog shows. If true, initFData asks again. If false after a denial,
        // the system will not show the prompt, so settings open instead.
        val rationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
        val dialog = HRPermissionsTipDialog(requireActivity(), 1)
        dialog.setOnSelectButtonListener(object : HRPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (rationale) initFData() else PermissionUtil.GoToSetting(requireActivity())
            }
        })
        dialog.show()
    }

    /** 按 cameraSize 打开当前镜头：预览进 PreviewView，另有拍照与逐帧分析 */
    fun startCamera() {
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            val cameraProvider = future.get()
            val preview = Preview.Builder().setTargetResolution(cameraSize).build()
            preview.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.home_camera_previewView).surfaceProvider)
            imageCapture = ImageCapture.Builder().setTargetResolution(cameraSize).build()
            val imageAnalysis = ImageAnalysis.Builder().setTargetResolution(cameraSize).build()
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()), HomeCameraAnalyzer.INSTANCE)
            // Releases use cases from any earlier call, so a lens or size change does not leave
            // the old preview bound beside the new one.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture!!, imageAnalysis)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    fun toggleCamera() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        if (isGranted(Manifest.permission.CAMERA)) startCamera()
    }

    /** 预览按 cameraSize 的高度排版；3:4、1:1 在顶栏下方，9:16 与全屏从屏幕顶端开始 */
    fun initCameraView() {
        val previewView = requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
        val params = previewView.layoutParams as ViewGroup.MarginLayoutParams
        params.height = cameraSize.height
        // Only a height above the 3:4 height drops the margin. For a width of 1080: 3:4 gives 1440
        // (margin), 9:16 gives 1920 (no margin), and 1:1 gives 1080 (margin).
        params.topMargin = if (cameraSize.height > (ratio3To4 * screenWidth).toInt()) 0 else resources.getDimensionPixelSize(R.dimen.home_camera_top_bar)
        previewView.layoutParams = params
        previewView.visibility = View.VISIBLE
    }

    private fun takePicture() {
        // The cases are checked in order. Jigsaw mode opens the puzzle picker even with no camera.
        // A missing capture reruns the permission check. Then 5 or 10 shots go through the
        // countdown.
        if (photographType == 1) {
            openFunction(FUNC_PUZZLE)
        } else if (imageCapture == null) {
            initFData()
        } else if (photographTimes > 1) {
            countDownTimer?.start()
        } else {
            scope.launch {
                requireView().findViewById<PreviewView>(R.id.home_camera_previewView).visibility = View.VISIBLE
                // takePictureAndSaveImage returns nothing on failure, so a changed savedUri is the
                // success signal; only then is CleanAndRefreshTask posted.
                val before = savedUri
                takePictureAndSaveImage(0)
                if (savedUri != before) view?.post(CleanAndRefreshTask(this@HRHomeCameraFragment))
            }
        }
    }

    /** 连拍前倒计时 3 秒，数字显示在连拍提示里，结束后按张数拍摄 */
    fun initCountDownTimerListener() {
        // Cancels the old timer, so a switch from 5 to 10 leaves one countdown.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 2999 ms left shows 3, and 1950 ms left shows 2.
                view?.findViewById<TextView>(R.id.home_camera_tip_continuous_model)?.text = "${(millisUntilFinished + 999) / 1000}"
            }

            override fun onFinish() {
                scope.launch {
                    val before = savedUri
                    onFinishCapture()
                    // On failure, initContinuousModelView restores the banner text that the
                    // countdown overwrote.
                    if (savedUri != before) saveAndRefreshCamera(this@HRHomeCameraFragment) else initContinuousModelView()
                }
            }
        }
    }

    /** 拍一张：相机写入缓存目录，再存进相册并显示出来 */
    suspend fun takePictureAndSaveImage(index: Int) {
        // With no capture yet, this returns without a toast and savedUri stays as it was.
        val capture = imageCapture ?: return
        val context = requireContext()
        // Example name for a single shot, which passes index 0: IMG_<millis>_0.jpg.
        val file = File(File(context.cacheDir, "camera").apply { mkdirs() }, "IMG_${System.currentTimeMillis()}_$index.jpg")
        // Each callback resumes exactly once, which turns CameraX's callback into a suspend
        // result; an error becomes null.
        val shot = suspendCoroutine<Uri?> { continuation ->
            capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), ContextCompat.getMainExecutor(context),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) =
                        continuation.resume(outputFileResults.savedUri)

                    override fun onError(exception: ImageCaptureException) = continuation.resume(null)
                })
        }
        // A failed shot, a missing path and a failed gallery copy all end here with a toast and
        // leave savedUri unchanged.
        val saved = shot?.path?.let { saveToGallery(context, File(it)) } ?: return ToastUtils.showShort("拍照失败，请重试")
        // A file Uri of the gallery copy, so its path is a filesystem path that later screens
        // read.
        savedUri = Uri.fromFile(saved)
        view?.post(ShowSavedImageTask(this))
    }

    /** 存进相册 DCIM/<应用名>：Android 10 起经媒体库写入，之前直接写文件再通知扫描；返回相册里的文件 */
    private fun saveToGallery(context: Context, photo: File): File? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Overwrites a file with the same name, then asks the media scanner to index it.
            return photo.copyTo(File(FileUtils.albumDir(context), photo.name), true).also { MediaScannerConnectionUtils.refresh(context, it) }
        }
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + FileUtils.albumDir(context).name)
        val resolver = context.contentResolver
        // A failed insert returns null, which takePictureAndSaveImage reports as a failed shot.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        resolver.openOutputStream(uri)?.use { out -> photo.inputStream().use { it.copyTo(out) } }
        // The DATA column gives a filesystem path for the new entry; no row yields null.
        return resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) File(it.getString(0)) else null
        }
    }

    /** 删掉缓存目录里相机写下的原片（相册里已有副本） */
    fun cleanImageCache() {
        File(context?.cacheDir ?: return, "camera").listFiles()?.forEach { it.delete() }
    }

    /** 连拍提示回到当前张数的样子 */
    fun initContinuousModelView() {
        val view = view ?: return
        // Example: with 5, the banner shows "5张连拍模式"; with 1, the banner is hidden and its text
        // cleared.
        view.findViewById<LinearLayout>(R.id.home_camera_tip_continuous).visibility = if (photographTimes > 1) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.home_camera_tip_continuous_model).text = if (photographTimes > 1) "${photographTimes}张连拍模式" else ""
    }

    /** 功能入口：要用照片的功能先得拍一张；当天已看过激励视频的功能不再看 */
    private fun openFunction(index: Int) {
        // Indices 1–4 need a photo; the puzzle (0) and the AI entries (12–14) do not.
        if (index in FUNC_CROP..FUNC_RESULT && savedUri == null) return ToastUtils.showShort("请先拍一张照片")
        // The stored millisecond time, formatted as a day, is compared with
        // DateUtil.getTodayTime(); the video is skipped only when the two strings match exactly.
        val unlockDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(MmkvUtil.getLong("home_func_unlock_$index")))
        checkAndRequestPermission(index, unlockDay != DateUtil.getTodayTime())
    }

    /** 存储权限到手后打开功能 [type]（isShowVideo 时先看激励视频）；拒绝时说明，再次询问或去设置 */
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(type: Int, isShowVideo: Boolean) {
        // When all storage permissions are already granted, request returns Observable.just, so
        // this block runs before subscribe returns.
        PermissionRequester(requireActivity()).request(*storagePermissions).subscribe { permission ->
            when {
                // A reward ad is loaded only when isShowVideo is true and both YSky checks pass.
                permission.granted -> if (isShowVideo && YSky.getYIsShow() && YSky.isYTagApp()) {
                    LuckSource.Builder(requireActivity(), YSky.findXBeanByPositionId(YSky.decode(YSky.XT_REWARDVIDEO)))
                        .setPreload(true).setYResultCallBack(OpenFunctionCallback(type, this)).builder().load()
                } else {
                    // Called straight away when no video is due or the ad checks fail.
                    OpenFunctionCallback(type, this).onClose()
                }

                // A true rationale builds the listener with 1, otherwise with 2; both show the
                // storage-text dialog.
                permission.shouldShowRationale -> showPermissionDialog(PermissionTipListener(1, this, type, isShowVideo))
                else -> showPermissionDialog(PermissionTipListener(2, this, type, isShowVideo))
            }
        }
    }

    private fun showPermissionDialog(listener: HRPermissionsTipDialog.OnSelectQuitListener) {
        val dialog = HRPermissionsTipDialog(requireActivity(), 2)
        dialog.setOnSelectButtonListener(listener)
        dialog.show()
    }

    /** 打开首页功能 0–4：拼图选图、裁剪、九宫格裁剪、画质增强（原图与增强图）、拍照结果 */
    fun toFunctionalDisplayActivity(index: Int) {
        val activity = requireActivity()
        val path = savedUri?.path
        // Index 4 and any value outside 0–3 open the result screen.
        val intent = when (index) {
            FUNC_PUZZLE -> Intent(activity, HRChoosePictureActivity::class.java)
            FUNC_CROP, FUNC_CROP9 -> Intent(activity, HRCropBaseActivity::class.java)
                .putExtra("crop_type", if (index == FUNC_CROP) 1 else 9).putExtra("imageUri", path)
            FUNC_ENHANCE -> Intent(activity, HRImgEnhanceActivity::class.java)
                .putExtra("firstImage", path).putExtra("savePath", enhance(path))
            else -> Intent(activity, HRResultCameraActivity::class.java).putExtra("savePath", path)
        }
        startActivity(intent)
    }

    /** 画质增强：提高对比度和饱和度，存进相册目录，返回新图路径 */
    private fun enhance(path: String?): String? {
        val source = BitmapFactory.decodeFile(path) ?: return null
        val matrix = ColorMatrix()
        matrix.setSaturation(1.3f)
        // After saturation, each colour channel c becomes 1.2·c − 24. So 120 stays 120, 200
        // becomes 216 and 50 becomes 36; alpha is unchanged.
        matrix.postConcat(ColorMatrix(floatArrayOf(1.2f, 0f, 0f, 0f, -24f, 0f, 1.2f, 0f, 0f, -24f, 0f, 0f, 1.2f, 0f, -24f, 0f, 0f, 0f, 1f, 0f)))
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        source.recycle()
        return FileUtils.saveBitmap(result, requireContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending countdown, so onFinish cannot launch a capture after destruction.
        countDownTimer?.cancel()
        scope.cancel()
    }

    companion object {
        private const val REQUEST_CAMERA = 0x3C
        const val FUNC_PUZZLE = 0
        /**
         * Values 0–4 must stay consecutive, because openFunction's photo check uses the range
         * FUNC_CROP..FUNC_RESULT.
         */
        const val FUNC_CROP = 1
        const val FUNC_CROP9 = 2
        const val FUNC_ENHANCE = 3
        const val FUNC_RESULT = 4

        /** 12 起是图像 AI（人像漫画、百变发型、照片动起来），由 OpenFunctionCallback 打开选图页 */
        const val FUNC_AI = 12
        const val FUNC_AI_HAIR = 13
        const val FUNC_AI_VIDEO = 14

        /** HomeCameraAnalyzer 收到的每一帧：不做分析，关闭以释放这一帧 */
        @JvmStatic
        fun closeFrame(image: ImageProxy) {
            // ImageAnalysis delivers no further frames until the current one is closed.
            image.close()
        }
    }
}
