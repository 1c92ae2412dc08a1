package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

/**
 * An event that carries the game logic state it was raised in; UiStateReducer rebuilds the
 * render state from that state.
 */
public abstract class LogicStateEvent extends PlayerCommand {
    @NotNull
    public final GameLogicState state;

    protected LogicStateEvent(@NotNull final GameLogicState state) {
        this.state = state;
    }
}
