/*
 * Logic result that pairs the game-logic state with a primitive enabled flag, which therefore
 * cannot be null.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

public final class EnabledStateCommand extends LogicResult {

    public final boolean enabled;

    public EnabledStateCommand(GameLogicState state, boolean enabled) {
        super(state);
        this.enabled = enabled;
    }
}
