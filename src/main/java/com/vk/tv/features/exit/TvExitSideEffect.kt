/*
 * Side-effect type the exit reducer accepts; reduce ignores its value.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.data.MviUpdateAction

sealed interface TvExitSideEffect : MviUpdateAction
