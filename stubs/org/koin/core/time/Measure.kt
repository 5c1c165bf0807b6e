// Replacement for Koin 3.1.6's timing helper (org.koin.core.time.MeasureKt): the published class calls
// kotlin.time members that Kotlin 2 no longer has, so it is rebuilt here with the same signatures.
package org.koin.core.time

/** Runs [code] and returns how long it took, in milliseconds. */
fun measureDuration(code: () -> Unit): Double = measureDurationForResult(code).second

/** Runs [code] and returns its result with how long it took, in milliseconds. */
fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
