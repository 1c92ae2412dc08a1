package com.vk.superapp.browser.ui

import io.reactivex.rxjava3.core.Observable as i_2

/**
 * Emits the stored value once not pending. Otherwise it loads again with the default 200
 * timeoutMs.
 */
internal val ValueOrLoadMapper: (AsyncValue<*>) -> i_2<Any> = { asyncValue ->
    if (asyncValue.isPending) {
        (asyncValue as AsyncValue<Any>).loadWithTimeout()
    } else {
        i_2.just(asyncValue.value() as Any)
    }
}
