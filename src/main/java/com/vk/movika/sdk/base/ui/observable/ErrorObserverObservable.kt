/*
 * Acts as one LogicErrorListener and passes each Throwable from onLogicError, unchanged, to the
 * listeners it holds through forEachObservers.
 */
package com.vk.movika.sdk.base.ui.observable

import com.vk.movika.sdk.base.listener.LogicErrorListener
import com.vk.movika.sdk.common.ListenerBroadcaster

internal class ErrorObserverObservable : ListenerBroadcaster<LogicErrorListener>(), LogicErrorListener {
    override fun onLogicError(error: Throwable) {
        forEachObservers { it.onLogicError(error) }
    }

    override fun logName(): String = "ErrorObservable"
}
