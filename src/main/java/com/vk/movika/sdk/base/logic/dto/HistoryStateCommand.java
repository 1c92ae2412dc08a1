/*
 * Logic result pairing the game-logic state with a History, the state being passed to LogicResult
 * before the history is stored.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.History;

public final class HistoryStateCommand extends LogicResult {

    public final History history;

    public HistoryStateCommand(GameLogicState state, History history) {
        super(state);
        this.history = history;
    }
}
