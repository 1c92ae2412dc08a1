/*
 * Serializable value bundling a pause flag with an optional initial game-logic state and custom
 * history.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.GameLogicState
import com.vk.movika.sdk.base.model.History
import kotlinx.serialization.Serializable

/**
 * Defaults give an unpaused state with no initial logic state or history.
 */
@Serializable
data class PresenterState(
    val isPause: Boolean = false,
    val initGameLogicState: GameLogicState? = null,
    val customHistory: History? = null
)
