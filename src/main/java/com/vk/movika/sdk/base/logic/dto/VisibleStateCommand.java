/*
 * Logic result pairing the game-logic state with a primitive visible flag, which cannot be null.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

public final class VisibleStateCommand extends LogicResult {

    public final boolean visible;

    public VisibleStateCommand(GameLogicState state, boolean visible) {
        super(state);
        this.visible = visible;
    }
}
