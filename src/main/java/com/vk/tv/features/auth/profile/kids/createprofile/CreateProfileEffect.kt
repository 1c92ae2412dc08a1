/*
 * Two field-less singleton outcomes; sealing lets a when cover them exhaustively.
 */
package com.vk.tv.features.auth.profile.kids.createprofile

sealed interface CreateProfileEffect {
    data object GoBack : CreateProfileEffect

    data object ProfileCreated : CreateProfileEffect
}
