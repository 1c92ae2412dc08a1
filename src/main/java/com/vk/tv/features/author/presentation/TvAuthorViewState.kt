package com.vk.tv.features.author.presentation

import com.vk.mvi.core.SceneBinder as MviStateHolder
import holder.MviViewState

/**
 * One holder per AuthorState subtype; the reducer pushes each state only to the matching holder.
 */
class TvAuthorViewState(
    val topHeaderState: MviStateHolder<TvAuthorLoadingState>,
    val mainState: MviStateHolder<TvAuthorMainState>,
    val bottomState: MviStateHolder<TvAuthorErrorState>
): MviViewState
