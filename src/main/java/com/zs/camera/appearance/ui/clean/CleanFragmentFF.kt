package com.zs.camera.appearance.ui.clean

import androidx.fragment.app.Fragment

/**
 * 清理（底部第三个标签）
 */
class CleanFragmentFF : Fragment()
