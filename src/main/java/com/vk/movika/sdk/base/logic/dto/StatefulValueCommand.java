package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

/**
 * Logic result that pairs a game logic state with a string value.
 */
public final class StatefulValueCommand extends LogicResult {

    public final String value;

    public StatefulValueCommand(GameLogicState state, String value) {
        super(state);
        this.value = value;
    }
}
