package com.vk.api.request.rx

import io.reactivex.rxjava3.core.Observable

/**
 * Runs the request when subscribed, with a fresh cancellation holder, and emits its one result.
 */
fun <T : Any> RxApiRequest<T>.toObservable(): Observable<T> = toObservable(DisposableRequest())
