/*
 * Screen states, made parcelable so they can be saved and restored.
 */
package com.vk.tv.features.auth.profile.kids.enable

import android.os.Parcelable
import app.contracts.State
import kotlinx.parcelize.Parcelize

/**
 * Loading is also the default when no initial state is given.
 */
sealed interface TvKidProfileEnableOrCreateState : State, Parcelable {
    @Parcelize
    data object Loading : TvKidProfileEnableOrCreateState
    @Parcelize
    data object Error : TvKidProfileEnableOrCreateState
}
