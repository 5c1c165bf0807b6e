package com.zs.camera.appearance.ui.huoshan.camera

import android.os.Bundle
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.base.BaseHRActivity

/**
 * 选择图片（图像 AI 页面的入口），extra "type" 为首页功能序号
 */
class HRSelectPictureBaseVMActivity : BaseHRActivity() {
    override fun setLayoutId(): Int = R.layout.activity_select_picture

    override fun initV(savedInstanceState: Bundle?) {}

    override fun initD() {}
}
