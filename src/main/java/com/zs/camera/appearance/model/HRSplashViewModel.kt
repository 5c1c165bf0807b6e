package com.zs.camera.appearance.model

import com.zs.camera.appearance.model.base.HRBaseViewModel
import app.common.data.data.repository.data.WmSplashRepository

/**
 * Adds no members; all behaviour comes from HRBaseViewModel.
 */
class HRSplashViewModel(wmSplashRepository: WmSplashRepository) : HRBaseViewModel()
