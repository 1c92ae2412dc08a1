/*
 * Forwards Boolean visibility values from publish to every current observe subscriber through one
 * shared PublishSubject, so late subscribers miss earlier values.
 */
package com.vk.tv.utils

import io.reactivex.rxjava3.core.Observable as RxObservable

object ControlsVisibilityRelay {
    private val visibilitySubject = io.reactivex.rxjava3.subjects.PublishSubject.create<Boolean>()

    fun publish(value: Boolean) {
        visibilitySubject.onNext(value)
    }

    fun observe(): RxObservable<Boolean> = visibilitySubject
}
