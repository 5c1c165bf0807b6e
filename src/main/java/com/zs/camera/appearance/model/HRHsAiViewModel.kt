/*
 * Takes an HRHsRepository at construction but adds no members beyond HRBaseViewModel.
 */
package com.zs.camera.appearance.model

import com.zs.camera.appearance.data.repository.HRHsRepository
import com.zs.camera.appearance.model.base.HRBaseViewModel

class HRHsAiViewModel(hsRepository: HRHsRepository) : HRBaseViewModel() {
}
