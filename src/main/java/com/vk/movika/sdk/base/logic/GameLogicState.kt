package com.vk.movika.sdk.base.logic

import com.vk.movika.sdk.base.model.History
import kotlinx.serialization.Serializable

/**
 * The state the game logic moves from command to command: the chapter played (and the one it
 * started from), the containers shown and pending, the next chapter once it is known, whether
 * the logic waits for the viewer's input, the delay before going on, and the history.
 */
@Serializable
data class GameLogicState(
    val initialChapterId: String? = null,
    val chapterId: String? = null,
    val containerIds: List<String> = emptyList(),
    val pendingContainerIds: List<String> = emptyList(),
    val nextChapterId: String? = null,
    val awaitingInput: Boolean = false,
    val delay: Long? = null,
    val history: History? = null,
    @JvmField val time: Long = 0L,
)
