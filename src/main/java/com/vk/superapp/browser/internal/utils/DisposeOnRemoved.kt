package com.vk.superapp.browser.internal.utils

import app.superapp.view.AppBridgeBase
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Ties a subscription to the browser view: the view's pending requests take it and end it when
 * the view goes.
 */
fun Disposable.disposeOnRemoved(view: AppBridgeBase): Disposable = apply { view.eventBus?.add(this) }
