/*
 * Logic event with the name EventBind that carries one container; only the name goes to the
 * LogicEvent base.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

import com.vk.movika.sdk.base.model.Container;

import org.jetbrains.annotations.NotNull;

public final class EventBindAction extends LogicEvent {

    @NotNull
    public final Container container;

    public EventBindAction(@NotNull final Container container) {
        super("EventBind");
        this.container = container;
    }

}
