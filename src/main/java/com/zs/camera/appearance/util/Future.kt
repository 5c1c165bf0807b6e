/*
 * runAsync gives the block to a shared cached thread pool and posts finish to the main looper with
 * either the value or the error. finish records the outcome, runs the matching queued callbacks
 * and then all completion callbacks; registrations after that read the recorded outcome instead.
 * Register callbacks on the main thread, where finish runs, since the flag and the lists are used
 * there without locks.
 */
package com.zs.camera.appearance.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * 后台执行一段代码，结果回到主线程：成功 onSuccess，抛出异常 onFailure，两者之后 onCompleted。
 * 回调在任务结束后才登记也会执行。
 */
class Future<T> private constructor() {
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null
    private val successes = mutableListOf<(T) -> Unit>()
    private val failures = mutableListOf<(Throwable) -> Unit>()
    private val completions = mutableListOf<() -> Unit>()

    fun onSuccess(callback: (T) -> Unit) = apply { if (!done) successes.add(callback) else if (error == null) callback(result as T) }

    fun onFailure(callback: (Throwable) -> Unit) = apply { if (!done) failures.add(callback) else error?.let(callback) }

    fun onCompleted(callback: () -> Unit) = apply { if (!done) completions.add(callback) else callback() }

    /**
     * done is set first, so a callback registered from inside another callback runs at once
     * instead of being added to a list that is being iterated.
     */
    private fun finish(value: T?, throwable: Throwable?) {
        done = true
        result = value
        error = throwable
        if (throwable == null) successes.forEach { it(value as T) } else failures.forEach { it(throwable) }
        completions.forEach { it() }
    }

    companion object {
        private val worker = Executors.newCachedThreadPool()
        private val main = Handler(Looper.getMainLooper())

        fun <T> runAsync(block: () -> T): Future<T> {
            val future = Future<T>()
            worker.execute {
                try {
                    val value = block()
                    main.post { future.finish(value, null) }
                } catch (e: Throwable) {
                    main.post { future.finish(null, e) }
                }
            }
            return future
        }
    }
}
