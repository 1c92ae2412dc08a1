/*
 * Observable view state for the confirmation screen, with one field per TvLoginState.Confirmation
 * property.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.data.MviViewState
import com.vk.mvi.core.Observable
import com.vk.tv.domain.model.TvUrl

data class Confirmation(
    val avatarUrl: Observable<TvUrl>,
    val name: Observable<String>,
    val shortName: Observable<String>
) : MviViewState<TvLoginState.Confirmation>
