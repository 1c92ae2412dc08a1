/*
 * One scene binder per non-empty state: Loading, Main and Error, in that order.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.SceneBinder
import holder.MviViewState

class TvAuthorViewState(
    val topHeaderState: SceneBinder<TvAuthorLoadingState>,
    val mainState: SceneBinder<TvAuthorMainState>,
    val bottomState: SceneBinder<TvAuthorErrorState>
): MviViewState
