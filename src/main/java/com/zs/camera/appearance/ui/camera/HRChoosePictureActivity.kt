/*
 * Lets the user pick two to six gallery images and opens HRPuzzleActivity with their file paths.
 * Once storage permission is granted, the MediaStore image table is scanned into dataList and
 * shown in a three-column grid. Tapping a pick icon flips a bean's isChecked flag and adds or
 * removes its path in choosePicUrlList, which feeds the horizontal checked strip and the count
 * label. Because the grid, the strip's delete callback and each rescan share these two lists, a
 * rescan rebuilds the checked flags from choosePicUrlList. An OK result from the puzzle screen
 * closes this screen too.
 */
package com.zs.camera.appearance.ui.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrevo.base.yuts.YMmkvUtils
import com.zs.camera.appearance.R
import com.zs.camera.appearance.adapter.HRCheckedPicAdapter
import com.zs.camera.appearance.adapter.HRJigsawChoosePicAdapter
import com.zs.camera.appearance.bean.HRChoosePicBean
import com.zs.camera.appearance.dialog.HRPermissionsTipDialog
import com.zs.camera.appearance.ui.base.BaseHRActivity
import com.zs.camera.appearance.util.PermissionUtil
import com.zs.camera.appearance.util.RxUtils
import com.zs.camera.appearance.util.StatusBarUtil
import com.zs.camera.appearance.util.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import base.ext.core.common.helper.loadInterstitial
import base.permission.core.PermissionRequester

/*
挑选图片页面
*/
class HRChoosePictureActivity : BaseHRActivity() {
    //拼图相关
    var jigsawCheckedPicAdapter: HRCheckedPicAdapter = HRCheckedPicAdapter()
    /**
     * Built in initD from dataList and the intentType value current at that moment; it stays null
     * until then, and later code force-unwraps it.
     */
    var jigsawChoosePicAdapter: HRJigsawChoosePicAdapter? = null
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    val PUZZLEPICTURE = 2
    /**
     * Overwritten in initV from the "type" extra, which defaults to 1.
     */
    var intentType = 1
    /**
     * Holds one bean per gallery image; this same list instance is handed to the grid adapter, so
     * refilling it changes what the grid shows.
     */
    private val dataList: MutableList<HRChoosePicBean> = mutableListOf()
    /**
     * Holds the selected paths in tap order; it drives the strip, the count label and the
     * "imageUriList" extra.
     */
    val choosePicUrlList: ArrayList<String> = arrayListOf()

    override fun setLayoutId(): Int {
        return R.layout.hr_activity_choose_picture
    }

    override fun initD() {
        jigsawChoosePicAdapter = HRJigsawChoosePicAdapter(dataList, intentType)
        // Items of view type 2 fill a whole row of three columns, and every other item takes one
        // cell.
        jigsawChoosePicAdapter!!.setGridSpanSizeLookup { _, viewType, _ ->
            if (viewType == 2) {
                3
            } else {
                1
            }
        }
        jigsawChoosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val picBean = adapter.data[position] as HRChoosePicBean
            // The whole file is decoded only to check it; a null bitmap means the image cannot be
            // read.
            val bitmap = BitmapFactory.decodeFile(picBean.url)
            if (bitmap == null) {
                ToastUtils.showShort("该图片显示错误，请选择其他图片")
                return@setOnItemChildClickListener
            }
            // A bitmap taller than 3000 pixels is refused before the selection changes, so it
            // never enters choosePicUrlList.
            if (bitmap.height > 3000) {
                ToastUtils.showShort("该图片过大，请选择其他图片")
                return@setOnItemChildClickListener
            }
            // Only the pick icon toggles selection; other child views still run the checks above
            // but change nothing.
            if (view.id == R.id.iv_choose_pic) {
                picBean.isChecked = !picBean.isChecked
                if (picBean.isChecked) {
                    choosePicUrlList.add(picBean.url)
                } else {
                    choosePicUrlList.remove(picBean.url)
                }
                jigsawChoosePicAdapter!!.notifyItemChanged(position)
                jigsawCheckedPicAdapter.setList(choosePicUrlList)
                // The strip scrolls to the newest entry, and this is skipped when the list is
                // empty because position -1 is not valid.
                if (choosePicUrlList.size > 0) {
                    findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).smoothScrollToPosition(
                        choosePicUrlList.size - 1
                    )
                }
                findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                    "${choosePicUrlList.size}"
            }
        }

        // The grid's layout manager is set separately in initV.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter =
            jigsawChoosePicAdapter
    }

    override fun initV(savedInstanceState: Bundle?) {
        // Stores the "isFirst" flag as true in the YMmkvUtils store.
        YMmkvUtils["isFirst"] = true
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.choose_picture_rl))
        StatusBarUtil.darkMode(this)
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).layoutManager =
            GridLayoutManager(this, 3).apply { orientation = GridLayoutManager.VERTICAL }
        // With no item animator, notifyItemChanged redraws the toggled cell at once.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter =
            jigsawCheckedPicAdapter
        // On grant, this scans the gallery and fills the grid.
        checkAndRequestPermission()
        RxUtils.doubleClick(findViewById<ImageView>(R.id.choose_picture_close), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(
            findViewById<TextView>(R.id.choose_picture_start_puzzle),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // The count checks run inside the callback passed to loadInterstitial.
                    loadInterstitial {
                        // One pick shows a toast, seven picks show the other toast, and two to six
                        // picks go on to the puzzle.
                        if (choosePicUrlList.size < 2) {
                            ToastUtils.showShort("请选择至少2张图片")
                            return@loadInterstitial
                        }
                        if (choosePicUrlList.size > 6) {
                            ToastUtils.showShort("图片不能超过6张")
                            return@loadInterstitial
                        }
                        showProgressDialog(R.string.hr_puzzle_making)
                        // After a fixed 1200 ms wait, the progress dialog is dismissed and the
                        // puzzle screen starts with request code PUZZLEPICTURE.
                        GlobalScope.launch {
                            delay(1200)
                            dismissProgressDialog()
                            startActivityForResult(
                                Intent(
                                    this@HRChoosePictureActivity,
                                    HRPuzzleActivity::class.java
                                ).apply {
                                    putStringArrayListExtra("imageUriList", choosePicUrlList)
                                },
                                PUZZLEPICTURE
                            )
                        }
                    }
                }
            })
        jigsawCheckedPicAdapter.setOnDeleteButtonListener(object :
            HRCheckedPicAdapter.OnDeleteButtonListener {
            override fun delete(index: Int) {
                // The bean is found by path before removeAt, since the path is read through the
                // index; the !! assumes that path is still in dataList.
                dataList.firstOrNull { it.url == choosePicUrlList[index] }!!.isChecked = false
                // The whole grid refreshes because the bean's position in the grid is not known
                // here.
                jigsawChoosePicAdapter!!.notifyDataSetChanged()
                choosePicUrlList.removeAt(index)
                jigsawCheckedPicAdapter.setList(choosePicUrlList)
                findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                    "${choosePicUrlList.size}"

            }
        })
    }

    /**
     * 检查权限
     */
    //申请读写权限
    val storagePermissions = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
    )
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission() {
        PermissionRequester(this)
            .request(*storagePermissions)
            .subscribe { permission ->
                when {
                    // Granted rescans; a rationale case shows dialog type 1, which asks again;
                    // otherwise dialog type 2 opens the app settings.
                    permission.granted -> {
                        getSystemPhotoList(this)
                        jigsawChoosePicAdapter?.setList(dataList)
                    }
                    permission.shouldShowRationale -> {
                        showPermissionDialog(1)
                    }
                    else -> {
                        showPermissionDialog(2)
                    }
                }
            }
    }
    var again: String? = null
    var isCameraToGallery: Boolean = false

    /**
     *查询系统图库所有图片
     */
    @SuppressLint("Recycle")
    private fun getSystemPhotoList(context: Context): MutableList<String>? {
        // The list is cleared first so that repeated scans, such as the one from onRestart, do not
        // add duplicates.
        dataList.clear()
        val list = mutableListOf<String>()
        val sdcardDir: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null projection asks for all columns, and the DATA column is read below.
        val cursor: Cursor? = context.contentResolver.query(sdcardDir, null, null, null, null)
        // Returns null when there is no cursor or it has no rows; otherwise returns the kept paths
        // in query order.
        return if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                // 获取图片的路径
                val path: String =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The text after the last dot is lowercased, so "/x/IMG.JPG" gives "jpg" and is
                // kept; a path with no dot yields the whole path, which matches no listed
                // extension.
                when (path.substring(path.lastIndexOf(".") + 1, path.length).lowercase()) {
                    "jpg", "png", "jpeg", "bmp" -> {
                        val file = File(path)
                        // Rows whose file is missing on disk are skipped.
                        if (file.exists()) {
                            list.add(path)
                        }
                    }
                }
            }
            cursor.close()

            //数据转换
            list.reversed().forEach {
                val bean = HRChoosePicBean(it, 1)
                // Selections that are still listed survive a rescan.
                bean.isChecked = choosePicUrlList.contains(it)
                dataList.add(bean)
            }
            return list
        } else {
            cursor?.close()
            null
        }
    }


    //申请权限用的弹窗
    private var wmPermissionsDialog: HRPermissionsTipDialog? = null
    private fun showPermissionDialog(type: Int) {
        // The dialog is created once and reused.
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = HRPermissionsTipDialog(this, 2)
        }
        // The listener is replaced on every call, so the most recent type decides what "sure"
        // does.
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            HRPermissionsTipDialog.OnSelectQuitListener {
            @SuppressLint("CheckResult")
            override fun sure() {
                if (type == 1) {
                    checkAndRequestPermission()
                } else {
                    PermissionUtil.GoToSetting(this@HRChoosePictureActivity)
                }
            }
        })
        wmPermissionsDialog!!.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes only when the puzzle screen returns RESULT_OK for this request code.
        if (resultCode == RESULT_OK && requestCode == PUZZLEPICTURE) {
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back to this screen, for example from the settings page, checks permission again
        // and rescans the gallery.
        checkAndRequestPermission()
    }
}
