/*
 * Logic-state event carrying only the game state, with no extra fields.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class ResumeEvent extends LogicStateEvent {
    public ResumeEvent(@NotNull final GameLogicState state) {
        super(state);
    }
}
