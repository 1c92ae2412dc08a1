package com.vk.tv.features.auth.byphonenumber

/**
 * Эвенты флоу авторизации по номеру телефона.
 */
sealed interface TvAuthByPhoneEvent {

    /**
     * The fragment notifies auth listeners, then finishes.
     */
    data object Exit : TvAuthByPhoneEvent

    data object OpenAuthByQrScreen : TvAuthByPhoneEvent

    data object OpenEnterPhoneNumberScreen : TvAuthByPhoneEvent
}
