package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.data.MviViewState
import com.vk.mvi.core.Observable as ViewProperty
import com.vk.tv.domain.model.TvUrl

/**
 * View state for confirmation. The reducer binds each field to the matching
 * TvLoginState.Confirmation property.
 */
data class Confirmation(
    val avatarUrl: ViewProperty<TvUrl>,
    val name: ViewProperty<String>,
    val shortName: ViewProperty<String>
) : MviViewState<TvLoginState.Confirmation>
