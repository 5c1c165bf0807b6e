// Stand-in for CameraX's ProcessCameraProvider (not served): hands the app the device's camera and
// binds use cases to one lens (see androidx/camera/core/CameraX.kt for the camera itself).
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Sensor
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        val sensor = Sensor(selector.lensFacing)
        useCases.forEach {
            it.bind(sensor)
            bound.add(it)
        }
    }

    fun unbindAll() {
        bound.forEach { it.bind(null) }
        bound.clear()
    }

    /** The camera is there at once: listeners run as soon as they are added. */
    class Future internal constructor(private val provider: ProcessCameraProvider) {
        fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        fun get() = provider
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context) = Future(instance)
    }
}
