/*
 * Logic result pairing the game-logic state with a tag string, stored after the state reaches
 * LogicResult.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

public final class TagStateCommand extends LogicResult {

    public final String tag;

    public TagStateCommand(GameLogicState state, String tag) {
        super(state);
        this.tag = tag;
    }
}
