// Stand-in for the talrevo ad SDK's toast helper: the app's own util.ToastUtils does the same job.
package com.talrevo.base.ybuts

typealias ToastUtils = com.zs.camera.appearance.util.ToastUtils
