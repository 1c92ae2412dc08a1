/*
 * Logic result carrying only the game-logic state, handed to LogicResult's constructor.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

public final class ReadyStateCommand extends LogicResult {

    public ReadyStateCommand(GameLogicState state) {
        super(state);
    }
}
