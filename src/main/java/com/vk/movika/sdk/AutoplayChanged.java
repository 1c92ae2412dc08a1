/*
 * Logic-state event that carries the game state plus an autoplay flag, which UiStateReducer checks
 * before building a new render state.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class AutoplayChanged extends LogicStateEvent {
    public final boolean autoplay;

    public AutoplayChanged(
            @NotNull final GameLogicState gameState,
            final boolean autoplay
    ) {
        super(gameState);
        this.autoplay = autoplay;
    }
}
