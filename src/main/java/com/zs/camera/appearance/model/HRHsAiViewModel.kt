package com.zs.camera.appearance.model

import app.common.data.network.repository.impl.HsRepository
import com.zs.camera.appearance.model.base.HRBaseViewModel

/**
 * hsRepository has no val, so it is not kept after construction.
 */
class HRHsAiViewModel(hsRepository: HsRepository) : HRBaseViewModel() {
}
