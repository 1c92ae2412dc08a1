package com.vk.api.base

import io.reactivex.rxjava3.core.Observable

object ObservableUtils {
    /**
     * Sends the request when subscribed and emits its one result.
     */
    @JvmStatic
    fun <T : Any> toObservable(request: ApiRequest<T>): Observable<T> = request.toObservable()
}
