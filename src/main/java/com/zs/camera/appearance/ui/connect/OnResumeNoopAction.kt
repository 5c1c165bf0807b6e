/*
 * Stateless callback that does nothing when invoked, shared as a single object.
 */
package com.zs.camera.appearance.ui.connect

object OnResumeNoopAction : Function0<Unit> {
    override fun invoke() {
    }
}
