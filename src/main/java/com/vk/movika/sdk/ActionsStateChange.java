package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * A new logic state together with the effects the processed actions produced.
 */
public final class ActionsStateChange extends LogicStateEvent {
    @NotNull
    public final List<GameEffect> actions;

    public ActionsStateChange(@NotNull final GameLogicState state, @NotNull final List<GameEffect> actions) {
        super(state);
        this.actions = actions;
    }
}
