package com.vk.tv.presentation.common.compose

/** Lets an event through at most once per 400 ms. */
class MultipleEventsCutter {

    private var lastEventTime: Long = 0

    private val currentTime: Long
        get() = System.currentTimeMillis()

    internal inline fun processEvent(event: () -> Unit) {
        // lastEventTime starts at 0, so the first event always passes.
        if (currentTime - lastEventTime >= 400L) {
            event()
            // The time is read after event() runs, so a slow event extends the window.
            lastEventTime = currentTime
        }
    }
}
