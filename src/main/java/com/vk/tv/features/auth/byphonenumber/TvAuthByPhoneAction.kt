package com.vk.tv.features.auth.byphonenumber

import app.contracts.Event2

/**
 * Возможные действия на экране авторизации по номеру телефона.
 */
sealed interface TvAuthByPhoneAction : Event2 {

    /**
     * Each action only logs a stats event in the view model.
     */
    data object OnClickByPhone : TvAuthByPhoneAction

    data object OnClickByQrCode : TvAuthByPhoneAction

    data object OnClickCancel : TvAuthByPhoneAction
}
