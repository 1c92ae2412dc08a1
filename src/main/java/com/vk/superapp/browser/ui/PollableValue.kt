/*
 * One polling step: next() fetches the following state, needsRetry says whether to keep polling,
 * and value() gives the result.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Single

interface PollableValue<T> {
    fun next(): Single<PollableValue<T>>
    fun value(): T
    val needsRetry : Boolean
}
