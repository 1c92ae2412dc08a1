/*
 * Logic-state event carrying the game state and a History; UiStateReducer passes that history into
 * the render state it copies.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.History;

import org.jetbrains.annotations.NotNull;

public final class HistoryUpdated extends LogicStateEvent {
    @NotNull
    public final History history;

    public HistoryUpdated(@NotNull final GameLogicState gameState, @NotNull final History history) {
        super(gameState);
        this.history = history;
    }
}
