/*
 * Holds a flag stream that starts at false; reset completes the current subject and swaps in a
 * fresh one, so subscribers must subscribe again.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import common.Resettable
import app.superapp.view.AppBrowserContract
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ViewStateController(var view: AppBrowserContract) : Resettable {
    override fun reset() {
        onRequestShown.onComplete()
        onRequestShown = BehaviorSubject.createDefault(false)
    }

    var onRequestShown = BehaviorSubject.createDefault(false)
}
