/*
 * A props object with no fields, rendered against TvExitState by the exit scene.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.data.MviViewState

object TvExitContentProps : MviViewState<TvExitState>
