/*
 * The exit screen's single state object, which carries no data.
 */
package com.vk.tv.features.exit

import com.vk.mvi.core.data.MviState

object TvExitState : MviState
