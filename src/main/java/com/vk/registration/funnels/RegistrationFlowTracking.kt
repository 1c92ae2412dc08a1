package com.vk.registration.funnels

import io.reactivex.rxjava3.core.Observable

/**
 * The registration funnel sees the failures of a sign-up call before its subscriber does.
 */
fun <T : Any> trackRegistrationFlow(observable: Observable<T>): Observable<T> =
    observable.doOnError { RegistrationFunnel.commonServerError() }
