package com.vk.auth.validation.fullscreen.helper

/**
 * Takes the pending events of the phone validation screens; delivering one is up to it.
 */
internal fun interface PhoneValidationEventListener {
    fun onEvent(event: PhoneValidationPendingEvent)
}
