package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

/**
 * A new logic state with no effects: chapter, next chapter and containers are rebuilt from it.
 */
public final class EmptyStateChange extends LogicStateEvent {
    public EmptyStateChange(@NotNull final GameLogicState state) {
        super(state);
    }
}
