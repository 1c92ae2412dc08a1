/*
 * Wraps the scene observable that the reducer renders Main state into.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.ViewSceneObservable
import com.vk.mvi.core.data.MviRenderState

class TvUnauthorizedViewHolder(val state: ViewSceneObservable<TvUnauthorizedViewState>) :
    MviRenderState
