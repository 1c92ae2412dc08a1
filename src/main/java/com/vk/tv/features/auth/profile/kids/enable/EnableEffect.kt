/*
 * Effects that the reducer turns into the Loading or Error state.
 */
package com.vk.tv.features.auth.profile.kids.enable

import app.contracts.Effect

sealed interface EnableEffect : Effect {
    data object ShowError : EnableEffect
    data object ShowLoading : EnableEffect
}
