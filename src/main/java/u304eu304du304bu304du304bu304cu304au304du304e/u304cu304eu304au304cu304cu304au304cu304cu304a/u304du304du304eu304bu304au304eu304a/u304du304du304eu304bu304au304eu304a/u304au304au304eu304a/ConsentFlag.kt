/*
 * Persists one boolean under the key isAgreement through MmkvUtil; the getter gives false until a
 * value has been stored.
 */
package u304eu304du304bu304du304bu304cu304au304du304e.u304cu304eu304au304cu304cu304au304cu304cu304a.u304du304du304eu304bu304au304eu304a.u304du304du304eu304bu304au304eu304a.u304au304au304eu304a

import com.zs.camera.appearance.util.MmkvUtil

class u304du304du304eu304bu304au304eu304a {
    /** The user's consent to the agreements, kept across starts. */
    object ききぎかおぎお {
        private const val KEY = "isAgreement"

        fun ききぎかおぎお(): Boolean = MmkvUtil.getBoolean(KEY)

        fun おおぎお(agreed: Boolean) {
            MmkvUtil.set(KEY, agreed)
        }
    }
}
