package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.GameLogicState
import kotlin.collections.emptyList

/**
 * Bootstraps logic state from a fresh manifest wrapper: empty actions against default
 * state.
 */
internal class ExtractInitDistributeStateRef(
    private val game: GamePresenter,
) {
    /**
     * Applies value to a default GameLogicState with no prior actions, and both sides carry
     * value's manifest.
     */
    suspend operator fun invoke(value: ManifestState<*>) =
        game.applyActions(
            ManifestState(
                manifest = value.manifest,
                payload = GameLogicSnapshot(GameLogicState(), emptyList())
            ),
            value
        )
}
