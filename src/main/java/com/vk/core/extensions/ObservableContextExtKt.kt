package com.vk.core.extensions

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * The observable of a request made for a screen (context), failing with a TimeoutException when
 * no item comes within timeoutMs. Without a positive timeout there is nothing to apply: null.
 */
fun <T : Any> Observable<T>.applyContextTimeout(context: Context, timeoutMs: Long): Observable<T>? =
    if (timeoutMs > 0) timeout(timeoutMs, TimeUnit.MILLISECONDS) else null
