/*
 * Two field-less Event2 singletons; handlers can match them by type alone.
 */
package com.vk.tv.features.auth.profile.kids.createprofile

import app.contracts.Event2

sealed interface CreateProfileAction : Event2 {
    data object ObserveCreateProfile : CreateProfileAction

    data object CloseScreen : CreateProfileAction
}
