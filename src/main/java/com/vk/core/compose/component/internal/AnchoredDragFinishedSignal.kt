/*
 * Cancellation signal for an ended anchored drag; it skips stack-trace capture, so throwing it
 * often stays cheap.
 */
package com.vk.core.compose.component.internal

import java.util.concurrent.CancellationException

internal class AnchoredDragFinishedSignal :
    CancellationException("Anchored drag finished") {

    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
