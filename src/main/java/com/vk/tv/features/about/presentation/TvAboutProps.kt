/*
 * Observables the view reads, each bound to the dialog flag or the info of the Main state.
 */
package com.vk.tv.features.about.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.data.MviViewState
import com.vk.tv.features.about.presentation.model.TvAboutInfo

class TvAboutProps(
    val isAsDialog: Observable<Boolean>,
    val info: Observable<TvAboutInfo>
) : MviViewState<TvAboutState.Main>
