/*
 * Base ViewModel that is also a LifecycleObserver; launchUI runs a suspend block in
 * viewModelScope, which is cancelled when the ViewModel is cleared.
 */
package com.zs.camera.appearance.model.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class HRBaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * 在 viewModelScope 中启动协程运行 block
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        block()
    }

}
