/*
 * Immutable screen state that the presenter replaces through copy on each intent.
 */
package com.vk.tv.features.notexistinternet.presentation

import holder.MviState

data class TvNotExistInternetState(
    val focus: TvNotExistInternetFocus?,
) : MviState
