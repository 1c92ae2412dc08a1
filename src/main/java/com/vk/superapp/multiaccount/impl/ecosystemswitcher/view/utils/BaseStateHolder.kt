/*
 * Relays actions through a PublishSubject: bindView subscribes a callback that is disposed when
 * the view detaches, and emit pushes each action to every callback bound at that moment.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.view.View
import com.vk.core.extensions.disposeOnDetach
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.contracts.Event2
import io.reactivex.rxjava3.subjects.PublishSubject

internal abstract class BaseStateHolder<A : Event2> {

    private var source: PublishSubject<A>? = PublishSubject.create()

    // The subscription lives as long as the view stays attached
    fun bindView(view: View, sendAction: (action: A) -> Unit) {
        source?.subscribeBy { sendAction(it) }?.disposeOnDetach(view)
    }

    fun emit(action: A) {
        // Actions emitted while nothing is bound are not buffered and are lost.
        source?.onNext(action)
    }
}
