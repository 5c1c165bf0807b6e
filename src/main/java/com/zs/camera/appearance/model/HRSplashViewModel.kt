/*
 * A memberless view model; its repository parameter is not kept as a property.
 */
package com.zs.camera.appearance.model

import com.zs.camera.appearance.model.base.HRBaseViewModel
import com.zs.camera.appearance.data.repository.HRSplashRepository

class HRSplashViewModel(wmSplashRepository: HRSplashRepository) : HRBaseViewModel()
