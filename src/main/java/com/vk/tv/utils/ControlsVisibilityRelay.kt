package com.vk.tv.utils

import rx.RxObservable

/**
 * One process-wide subject, shared by every publisher and observer of controls visibility.
 */
object ControlsVisibilityRelay {
    private val visibilitySubject = io.reactivex.rxjava3.subjects.d_2.v1<Boolean>()

    fun publish(value: Boolean) {
        visibilitySubject.d(value)
    }

    fun observe(): RxObservable<Boolean> = visibilitySubject
}
