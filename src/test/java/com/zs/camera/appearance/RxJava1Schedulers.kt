package com.zs.camera.appearance

import rx.Scheduler
import rx.plugins.RxJavaSchedulersHook
import rx.schedulers.Schedulers

/**
 * RxJava 1's own schedulers cannot start under Robolectric: their Android check initialises
 * android.os.Build outside the sandbox, where it has no natives, and the Error escapes the check.
 * The app's only RxJava 1 use, RxBinding's click throttle in util.RxUtils, just reads the clock, so
 * the immediate scheduler serves for all three. Named by the surefire property
 * rxjava.plugin.RxJavaSchedulersHook.implementation.
 */
class RxJava1Schedulers : RxJavaSchedulersHook() {
    override fun getComputationScheduler(): Scheduler = Schedulers.immediate()

    override fun getIOScheduler(): Scheduler = Schedulers.immediate()

    override fun getNewThreadScheduler(): Scheduler = Schedulers.immediate()
}
