package com.vk.tv.features.auth.profile.kids.createprofile

import app.contracts.Action2

sealed interface CreateProfileAction : Action2 {
    /**
     * The feature passes this to BaseViewModel as its initial action.
     */
    data object ObserveCreateProfile : CreateProfileAction

    data object CloseScreen : CreateProfileAction
}
