package com.zs.camera.appearance

import rx.Scheduler
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.Schedulers

/**
 * RxJava 1's own schedulers ask android.os.Build for the API level through the system class loader,
 * where Robolectric's android-all is not instrumented and fails. The app uses RxJava 1 only for
 * RxBinding's click throttle, which reads the scheduler's clock; these schedulers serve it.
 */
class RxJava1Schedulers : RxJavaSchedulersHook() {
    override fun getComputationScheduler(): Scheduler = Schedulers.immediate()
    override fun getIOScheduler(): Scheduler = Schedulers.immediate()
    override fun getNewThreadScheduler(): Scheduler = Schedulers.immediate()
}
