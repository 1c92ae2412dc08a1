/*
 * Logic result that carries only the game-logic state, passed to LogicResult.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

public final class IdleStateCommand extends LogicResult {

    public IdleStateCommand(GameLogicState state) {
        super(state);
    }
}
