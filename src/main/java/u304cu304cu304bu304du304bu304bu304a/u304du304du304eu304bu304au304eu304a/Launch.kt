package u304cu304cu304bu304du304bu304bu304a.u304du304du304eu304bu304au304eu304a

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object u304cu304bu304eu304du304du304c {
    /** The dispatcher for blocking work. */
    fun がぎぎかかお(): CoroutineDispatcher = Dispatchers.IO
}

/** A scope on [context]. */
fun ききぎかおぎお(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

/** Launches [block] in this scope. */
fun CoroutineScope.おおぎお(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
