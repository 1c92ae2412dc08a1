package com.vk.tv.features.about.presentation

import com.vk.mvi.core.Observable as BoundValue
import com.vk.mvi.core.data.MviViewState
import com.vk.tv.features.about.presentation.model.TvAboutInfo

/**
 * Both values stay unbound until the reducer renders a Main state.
 */
class TvAboutProps(
    val isAsDialog: BoundValue<Boolean>,
    val info: BoundValue<TvAboutInfo>
) : MviViewState<TvAboutState.Main>
