/*
 * Bundles the loading, main and extra author screen states, each as its own observable, into one
 * MVI render state.
 */
package com.vk.tv.features.author.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

class AuthorScreenStates(
    val loadingState: ViewSceneObservable<LoadingState>,
    val mainState: ViewSceneObservable<MainState>,
    val extraState: ViewSceneObservable<AuthorScreenState>
) : MviRenderState
