// Stand-in for the app's billing check (billing is not rebuilt): nothing is bought, so the app
// always runs unpaid, with ads.
package com.zs.camera.appearance.vip

object HRBillingManager {
    /** True only for a paid, ad-free user. */
    fun getNotAD(): Boolean = false
}
