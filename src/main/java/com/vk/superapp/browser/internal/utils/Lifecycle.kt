package com.vk.superapp.browser.internal.utils

import app.miniapp.view.MiniAppScreen
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Ties a subscription to the mini app screen: the screen's disposables take it, so it ends with the
 * screen. Without a screen nothing can take the result: the subscription is disposed and null returned.
 */
fun Disposable.withLifecycle(view: MiniAppScreen?): Disposable? {
    if (view == null) {
        dispose()
        return null
    }
    view.getRouter().add(this)
    return this
}
