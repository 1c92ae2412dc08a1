/*
 * Pending values are loaded again through loadWithTimeout, which maps back through here until the
 * value stops pending. Otherwise the current value is emitted once.
 */
package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable

internal val ValueOrLoadMapper: (AsyncValue<*>) -> Observable<Any> = { asyncValue ->
    if (asyncValue.isPending) {
        (asyncValue as AsyncValue<Any>).loadWithTimeout()
    } else {
        Observable.just(asyncValue.value() as Any)
    }
}
