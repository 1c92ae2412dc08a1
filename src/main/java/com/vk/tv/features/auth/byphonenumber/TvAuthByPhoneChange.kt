package com.vk.tv.features.auth.byphonenumber

import app.contracts.Effect

/**
 * Обновления стейта экрана авторизации по номеру телефона.
 */
internal sealed interface TvAuthByPhoneChange : Effect {
    /**
     * The only change, so reduce has a single branch.
     */
    class CancelButtonVisibilityChanged(val isCancelButtonVisible: Boolean) : TvAuthByPhoneChange
}
