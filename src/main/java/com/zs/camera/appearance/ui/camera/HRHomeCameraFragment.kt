package com.zs.camera.appearance.ui.camera

import androidx.fragment.app.Fragment

/**
 * 首页拍照（底部第一个标签）
 */
class HRHomeCameraFragment : Fragment()
