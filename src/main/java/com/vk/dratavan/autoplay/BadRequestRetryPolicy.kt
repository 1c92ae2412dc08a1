/*
 * Allows one handling per instance for a failure whose cause is an HTTP 400 response: the first
 * such call returns true, and every later call returns false.
 */
package com.vk.dratavan.autoplay

import com.google.android.exoplayer2.upstream.HttpDataSource

internal class BadRequestRetryPolicy {
    private var badRequestHandled = false

    fun consumeBadRequest(throwable: Throwable?): Boolean {
        val cause = throwable?.cause
        val shouldHandle = !badRequestHandled &&
            cause is HttpDataSource.InvalidResponseCodeException &&
            cause.responseCode == 400
        if (shouldHandle) {
            badRequestHandled = true
        }
        return shouldHandle
    }

    companion object
}
