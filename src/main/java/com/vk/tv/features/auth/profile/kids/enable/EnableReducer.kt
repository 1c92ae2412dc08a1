/*
 * Maps each effect straight to a fixed state and ignores the previous state entirely.
 */
package com.vk.tv.features.auth.profile.kids.enable

import com.vk.mvi.core.base.ViewlessBase

class EnableReducer(
    initialState: TvKidProfileEnableOrCreateState
) : ViewlessBase<EnableEffect, TvKidProfileEnableOrCreateState>(initialState) {
    override fun reduce(
        state: TvKidProfileEnableOrCreateState,
        effect: EnableEffect
    ): TvKidProfileEnableOrCreateState {
        // The when is exhaustive over the sealed effects, so adding a new effect requires a new
        // branch here.
        return when (effect) {
            EnableEffect.ShowError -> {
                TvKidProfileEnableOrCreateState.Error
            }
            EnableEffect.ShowLoading -> {
                TvKidProfileEnableOrCreateState.Loading
            }
        }
    }
}
