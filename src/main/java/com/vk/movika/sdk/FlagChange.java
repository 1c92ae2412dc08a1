package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

/**
 * A seek handled by the logic; paused asks the player to seek to the state's time.
 */
public final class FlagChange extends LogicStateEvent {
    public final boolean paused;

    public FlagChange(@NotNull final GameLogicState state, final boolean paused) {
        super(state);
        this.paused = paused;
    }
}
