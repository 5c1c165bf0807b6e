// Stand-in for the sign-in service's account-key fetch that the splash starts (sign-in is not
// rebuilt). Names are kept as the caller writes them. No keys can be had here, so none is delivered.
package u304eu304du304bu304du304bu304cu304au304du304e.u304au304bu304cu304bu304eu304du304bu304d.u304du304du304eu304bu304au304eu304a

/** Receives the access key pair once the fetch succeeds. */
abstract class u304du304du304eu304bu304au304eu304a {
    open fun zijieInfro(ak: String?, sk: String?) {}
}

object u304au304au304eu304a {
    @JvmStatic
    fun おおぎお(appSource: String, debug: Boolean, extra: Any?, listener: u304du304du304eu304bu304au304eu304a) {
    }
}
