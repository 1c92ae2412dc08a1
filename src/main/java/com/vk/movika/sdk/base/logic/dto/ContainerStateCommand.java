/*
 * Logic result carrying a container alongside the game-logic state, which the constructor hands to
 * LogicResult before storing the container.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Container;

public final class ContainerStateCommand extends LogicResult {

    public final Container container;

    public ContainerStateCommand(GameLogicState state, Container container) {
        super(state);
        this.container = container;
    }
}
