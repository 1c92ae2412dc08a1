package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

/**
 * Logic result that pairs a game logic state with a text string.
 */
public final class StatefulTextCommand extends LogicResult {

    public final String text;

    public StatefulTextCommand(GameLogicState state, String text) {
        super(state);
        this.text = text;
    }
}
