package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviState
import com.vk.tv.domain.model.section.TvSection

/**
 * States of the unauthorized screen:
 * - Initial - before the section data is set
 * - Main - section data is set.
 */
sealed interface TvUnauthorizedState : MviState {

    /**
     * Initial state.
     */
    object Initial : TvUnauthorizedState

    /**
     * Main state.
     * @param title screen title
     * @param type section type
     * @param focus focus state
     */
    data class Main(val title: String, val type: TvSection.Type, val focus: TvUnauthorizedFocus) :
        TvUnauthorizedState

}
