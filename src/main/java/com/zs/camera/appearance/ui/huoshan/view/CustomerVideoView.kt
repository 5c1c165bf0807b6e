package com.zs.camera.appearance.ui.huoshan.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * 照片转视频页的播放控件（布局里声明）
 */
class CustomerVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs)
