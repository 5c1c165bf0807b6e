package com.zs.camera.appearance.ui.connect

import com.airbnb.lottie.LottieAnimationView

/** Starts the hand animation (called where NetSpeedFinishDSActivity calls playAnimation). */
fun LottieAnimationView.かがおがぎかかぎぎお() = playAnimation()

/** Stops the hand animation (called where NetSpeedFinishDSActivity calls cancelAnimation). */
fun LottieAnimationView.きぎききかぎぎがか() = cancelAnimation()
