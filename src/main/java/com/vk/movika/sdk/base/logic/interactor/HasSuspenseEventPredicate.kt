/*
 * True when getOnSuspenseEvent returns a non-null suspense event for the container, false when it
 * returns null.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.ExtensionsKt.getOnSuspenseEvent

internal object HasSuspenseEventPredicate : Function1<Container, Boolean> {
    override fun invoke(it: Container): Boolean {
        return getOnSuspenseEvent(it) != null
    }
}
