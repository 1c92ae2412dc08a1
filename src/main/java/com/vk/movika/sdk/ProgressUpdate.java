/*
 * Logic-state event whose game state time UiStateReducer copies into the render state.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class ProgressUpdate extends LogicStateEvent {
    public ProgressUpdate(@NotNull final GameLogicState gameState) {
        super(gameState);
    }
}
