package com.vk.movika.sdk.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Accumulates value starting with a provided [initExtractor] and emits the intermediate results.
 * After scan - accumulates with the passed [operation]
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> Flow<T>.scanWithExtractInitial(
    initExtractor: suspend (T) -> R,
    operation: suspend (accumulator: R, value: T) -> R,
): Flow<R> = flow {
    // The NULL marker tells "nothing collected yet" apart from a null accumulator, so R may be
    // nullable.
    var accumulator: Any? = NULL.INSTANCE
    collect { value ->
        accumulator = if (accumulator === NULL.INSTANCE) {
            // The first value goes only to initExtractor, never to operation.
            initExtractor(value)
        } else {
            operation(accumulator as R, value)
        }
        emit(accumulator as R)
    }
}
