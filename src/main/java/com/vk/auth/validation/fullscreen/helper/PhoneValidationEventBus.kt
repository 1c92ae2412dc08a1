/*
 * Sends phone-validation results: each registered listener receives the event, and when no
 * listener is registered the event delivers itself.
 */
package com.vk.auth.validation.fullscreen.helper

internal object PhoneValidationEventBus {
    private val listeners = mutableListOf<PhoneValidationEventListener>()

    fun addListener(listener: PhoneValidationEventListener) {
        listeners += listener
    }

    fun removeListener(listener: PhoneValidationEventListener) {
        listeners -= listener
    }

    fun dispatch(event: PhoneValidationPendingEvent) {
        // With no listener the result goes straight to the library listeners, so the outcome still
        // reaches them.
        if (listeners.isEmpty()) {
            event.deliver()
        } else {
            listeners.forEach {
                it.onEvent(event)
            }
        }
    }
}
