/*
 * Bundles the three views AuthorPresenter builds: one each for loading, main and error.
 */
package com.vk.tv.features.author.presentation

import holder.MviViewState
import com.vk.mvi.core.Observable

class AuthorUiState(
    val compactState: Observable<TvAuthorLoadingState>,
    val screenState: Observable<AuthorScreenState>,
    val headerState: Observable<AuthorStateProvider>
) : MviViewState
