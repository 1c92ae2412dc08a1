/*
 * Adapts LocationSources' location stream to a literx Observable: each subscriber starts its own
 * upstream subscription with the given request, and values, error and completion pass straight
 * through to it.
 */
package com.vk.elsalio.utils

import android.content.Context
import android.location.Location
import com.vk.elsalio.literx.observable.Observable
import com.vk.elsalio.literx.observable.Observer
import location.LocationRequest
import location.LocationSources

/**
 * The platform location updates of LocationSources, handed on as a literx Observable.
 */
internal object LocationObservable {

    fun locationObservable(context: Context, request: LocationRequest): Observable<Location> =
        object : Observable<Location>() {
            override fun subscribeActual(observer: Observer<Location>) {
                val disposable = LocationSources.observeLocation(context, request)
                    .subscribe(observer::onNext, observer::onError, observer::onComplete)
                // The observer gets the upstream subscription's own disposable rather than a new
                // one.
                observer.onSubscribe(disposable)
            }
        }
}
