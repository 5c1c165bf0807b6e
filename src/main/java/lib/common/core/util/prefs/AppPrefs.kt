package lib.common.core.util.prefs

import u304eu304du304bu304du304bu304cu304au304du304e.u304cu304eu304au304cu304cu304au304cu304cu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a.u304du304du304eu304bu304au304eu304a

object AppPrefs {
    /** The consent flag that the splash reads, under the name the settings reset clears. */
    val downloadCallback = Consent()

    class Consent {
        var repository: Boolean
            get() = u304du304du304eu304bu304au304eu304a.ききぎかおぎお.ききぎかおぎお()
            set(value) = u304du304du304eu304bu304au304eu304a.ききぎかおぎお.おおぎお(value)
    }
}
