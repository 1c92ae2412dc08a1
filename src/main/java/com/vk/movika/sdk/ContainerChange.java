/*
 * An immutable event that pairs the logic state with one container; the mapper builds it when an
 * event binds to a container.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Container;

import org.jetbrains.annotations.NotNull;

/**
 * A container that started showing.
 */
public final class ContainerChange extends LogicStateEvent {
    @NotNull
    public final Container container;

    public ContainerChange(@NotNull final GameLogicState state, @NotNull final Container container) {
        super(state);
        this.container = container;
    }
}
