/*
 * Asks the repository for update information and reports the result: a Success value is published
 * to updateResult for observers, and any other outcome shows a short toast.
 */
package com.zs.camera.appearance.model

import androidx.lifecycle.MutableLiveData
import com.zs.camera.appearance.bean.HRCommonResultData
import com.zs.camera.appearance.bean.HRUpdateBean
import com.zs.camera.appearance.bean.HRUpdateRequest
import com.zs.camera.appearance.model.base.HRBaseViewModel
import com.zs.camera.appearance.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zs.camera.appearance.data.repository.HRMainRepository

class HRMainViewModel(private val repository: HRMainRepository) : HRBaseViewModel() {
    val updateResult = MutableLiveData<HRUpdateBean>()

    fun getMainUpdate(body: HRUpdateRequest) = launchUI {
        // The repository call runs on the IO dispatcher, and the coroutine resumes with its result
        // before branching.
        val cb = withContext(Dispatchers.IO) {
            repository.update(body)
        }
        when (cb) {
            is HRCommonResultData.Success -> {
                updateResult.value=cb.data//更新
            }
            else -> {
                ToastUtils.showShort("您已是最新版本")//不更新
            }
        }
    }
}
