/*
 * Submits an HRFeedback through the repository on the IO dispatcher and publishes the returned
 * string in feedbackResult only when the call reports success.
 */
package com.zs.camera.appearance.model

import androidx.lifecycle.MutableLiveData
import com.zs.camera.appearance.data.repository.HRFeedbackRepository
import com.zs.camera.appearance.bean.HRCommonResultData
import com.zs.camera.appearance.bean.HRFeedback
import com.zs.camera.appearance.model.base.HRBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class HRFeedbackViewModel(private val feedbackRepository: HRFeedbackRepository) : HRBaseViewModel() {

    val feedbackResult = MutableLiveData<String>()

    /**
     * Returns the launched Job so callers can cancel or join the request.
     */
    fun getFeedback(beanWm: HRFeedback): Job {
        return launchUI {
            val data = withContext(Dispatchers.IO) {
                feedbackRepository.getFeedback(beanWm)
            }
            // Any non-Success result leaves feedbackResult unchanged, so observers receive nothing
            // on failure.
            if (data is HRCommonResultData.Success) {
                feedbackResult.value = data.data
            }
        }
    }

}
