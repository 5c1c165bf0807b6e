/*
 * Shows a list of image paths passed in the launching intent and, once the user confirms through a
 * dialog, stitches them into one bitmap and writes it to the public DCIM folder under the app's
 * label. initV reads the path list and wires the buttons, initD hands that list to the recycler
 * adapter, and every confirm path goes through toLoadVideo, which runs save inside loadFullVideo's
 * callback. save builds file URIs inside Future.runAsync, passes them to BitmapUtils.puzzleUri,
 * and picks the MediaStore writer on Android Q and later or the direct file writer before it.
 */
package com.zs.camera.appearance.ui.camera

import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zs.camera.appearance.R
import com.zs.camera.appearance.adapter.HRPuzzleAdapter
import com.zs.camera.appearance.dialog.HRPuzzleDialog
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.Future
import com.zs.camera.appearance.util.MediaScannerConnectionUtils
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import com.zs.camera.appearance.util.puzzle.BitmapUtils
import com.zs.camera.appearance.util.puzzle.PuzzleCallback

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import base.ext.core.common.helper.loadFullVideo

class HRPuzzleActivity : BaseHRActivity() {

    /**
     * Filled from the "imageUriList" extra in initV; if the extra is absent it stays null and save
     * passes an empty URI list.
     */
    var imageUrisList: ArrayList<String>? = null

    /**
     * Holds only the most recently created dialog; each button press or back press replaces it
     * with a new instance.
     */
    var puzzleDialog: HRPuzzleDialog? = null
    var puzzleAdapter = HRPuzzleAdapter()

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_puzzle
    }

    /**
     * The progress dialog opened here is dismissed from the Future's success, completed and
     * failure handlers and from the callback's onFail. On Future success the activity returns
     * RESULT_OK and finishes.
     */
    private fun save() {
        showProgressDialog(R.string.hr_puzzle_making)
        Future.runAsync {
            val uriList: MutableList<Uri> = ArrayList()
            imageUrisList?.forEach {
                val uri = Uri.fromFile(File(it))
                uriList.add(uri)
            }
            BitmapUtils.puzzleUri(
                this,
                uriList,
                object: PuzzleCallback() {
                    override fun onSuccess(bitmap: Bitmap?) {
                        super.onSuccess(bitmap)
                        bitmap?.let {
                            try {
                                val packageInfo = packageManager.getApplicationInfo(packageName, 0)
                                // The application label becomes the folder name under DCIM for
                                // both writers.
                                val appName = packageManager.getApplicationLabel(packageInfo) as String
                                //处理bitmap

                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    saveBitmapBeforeAndroidQ(appName, it)
                                } else {
                                    saveBitmapAndroidQ(this@HRPuzzleActivity, appName, it)
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                // When the label lookup fails, the stitched bitmap is not written
                                // anywhere.
                                e.printStackTrace()

                            }
                        }
                    }

                    override fun onFail(e: java.lang.Exception?) {
                        super.onFail(e)
                        dismissProgressDialog()
                        ToastUtils.showShort("图片过大，请重新选择图片")
                    }
                }
            )
        }.onSuccess {
            dismissProgressDialog()
            ToastUtils.showShort("图片保存成功")
            setResult(Activity.RESULT_OK)
            finish()
        }.onCompleted {
            dismissProgressDialog()
        }.onFailure {
            dismissProgressDialog()
            ToastUtils.showShort("图片过大，请重新选择图片")
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into a new MediaStore row, for example
     * DCIM/MyApp/IMG_123.jpg when folderName is "MyApp" and the clock reads 123. IOExceptions are
     * printed and rethrown to the caller.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveBitmapAndroidQ(context: Activity, folderName: String, bitmap: Bitmap) {
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/$folderName")
        val contentResolver = context.contentResolver

        // Without mounted external storage the row is inserted into the internal image collection.
        // A null insert result fails the save before anything is written.
        val saveUri = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values)
        } ?: throw IOException("no media store entry")

        try {
            val os = contentResolver.openOutputStream(saveUri)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)

            if (os != null) {
                os.flush()
                os.close()

            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }

    }

    /**
     * Builds the path <public DCIM>/<folderName>, creates the folder when missing, writes the
     * bitmap as PNG at quality 100, then passes the new file to
     * MediaScannerConnectionUtils.refresh. The format differs from the Android Q path, which
     * writes JPEG.
     */
    fun saveBitmapBeforeAndroidQ(folderName: String, bitmap: Bitmap) {
        val dirPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + folderName
        val file = File(dirPath)
        // If a non-directory already has this name, mkdirs fails and so does the save.
        if (!file.exists() || !file.isDirectory) {
            if(!file.mkdirs()) throw IOException("cannot create $dirPath")
        }
        try {
            // createTempFile adds a unique part between "IMG_" and ".png", so repeated saves into
            // the same folder never overwrite one another.
            val tempFile = File.createTempFile("IMG_", ".png", file)
            val fos = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            MediaScannerConnectionUtils.refresh(applicationContext, tempFile)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }


    /**
     * save runs only when loadFullVideo invokes this callback, so all three confirm paths go
     * through it.
     */
    fun toLoadVideo() {
        loadFullVideo {
            save()
        }
    }

    /**
     * Depends on imageUrisList having been read in initV. Setting itemAnimator to null turns off
     * item change animations.
     */
    override fun initD() {
        findViewById<RecyclerView>(R.id.puzzle_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.puzzle_recycler).itemAnimator = null
        findViewById<RecyclerView>(R.id.puzzle_recycler).adapter = puzzleAdapter
        puzzleAdapter.setList(imageUrisList)
    }


    override fun initV(savedInstanceState: Bundle?) {
        // Read before any listener is wired, so a tap on save always sees the list from the
        // intent.
        imageUrisList = intent?.getStringArrayListExtra("imageUriList")

        StatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.puzzle_rl))
        StatusBarUtil.darkMode(this)

        RxUtils.doubleClick(findViewById<ImageView>(R.id.puzzle_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Dialog mode 1: cancel finishes the activity without saving, agree saves first.
                puzzleDialog = HRPuzzleDialog(this@HRPuzzleActivity, 1)
                puzzleDialog?.setOnSureListener(object : HRPuzzleDialog.OnClickListener {
                    override fun onClickAgree() {
                        toLoadVideo()
                    }

                    override fun onClickCancel() {
                        finish()
                    }
                })
                puzzleDialog?.show()
            }
        })

        RxUtils.doubleClick(findViewById<TextView>(R.id.puzzle_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Dialog mode 0: cancel only closes the dialog and leaves the user on this screen.
                puzzleDialog = HRPuzzleDialog(this@HRPuzzleActivity, 0)
                puzzleDialog?.setOnSureListener(object : HRPuzzleDialog.OnClickListener {
                    override fun onClickAgree() {
                        toLoadVideo()
                    }

                    override fun onClickCancel() {

                    }
                })
                puzzleDialog?.show()
            }
        })

    }

    /**
     * super is not called, so back never closes the screen directly; it only leaves through
     * cancel's finish or after a successful save.
     */
    override fun onBackPressed() {
        puzzleDialog = HRPuzzleDialog(this, 1)
        puzzleDialog?.setOnSureListener(object : HRPuzzleDialog.OnClickListener {
            override fun onClickAgree() {
                toLoadVideo()
            }

            override fun onClickCancel() {
                finish()
            }
        })
        puzzleDialog?.show()
    }
}
