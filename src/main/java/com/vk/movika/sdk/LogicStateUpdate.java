/*
 * Logic-state event that carries only the game state and adds no fields.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class LogicStateUpdate extends LogicStateEvent {
    public LogicStateUpdate(@NotNull final GameLogicState gameState) {
        super(gameState);
    }
}
