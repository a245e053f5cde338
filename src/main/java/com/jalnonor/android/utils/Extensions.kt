package com.jalnonor.android.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withTimeout

/**
 * Returns false instead of throwing when closed, full or cancelled.
 */
fun <E> SendChannel<E>.safeOffer(value: E): Boolean {
    return if (!isClosedForSend) {
        try {
            trySend(value).isSuccess
        } catch (e: CancellationException) {
            false
        }
    } else {
        false
    }
}

fun <T1, T2, T3, R> Flow<T1>.combine(
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
) = combine(this, flow2, flow3, transform)

// Runs block, restarting it after each timeout until it completes.
suspend fun <T> retryWithTimeout(timeout: Long, block: suspend CoroutineScope.() -> T): T {
    while (true) {
        try {
            // Only block's own timeouts are caught; caller cancellation still propagates.
            return withTimeout(timeout, block)
        } catch (_: TimeoutCancellationException) { }
    }
}

// Runs block, restarting it after each timeout; gives up with null when the first run and
// maximumRetries restarts have all timed out.
suspend fun <T> retryWithTimeout(timeout: Long, maximumRetries: Int, block: suspend CoroutineScope.() -> T): T? {
    var retries = 0
    while (true) {
        try {
            return withTimeout(timeout, block)
        } catch (_: TimeoutCancellationException) {
            retries++
            if (retries > maximumRetries) {
                return null
            }
        }
    }
}

/**
 * Using this makes a when an expression, so every branch is required.
 */
val <T> T.exhaustive: T
    get() = this
