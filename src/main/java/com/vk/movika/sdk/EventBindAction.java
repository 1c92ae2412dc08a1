package com.vk.movika.sdk;

import com.vk.movika.sdk.base.model.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Player event named "EventBind" for binding events on one container.
 */
public final class EventBindAction extends PlayerEvent {

    @NotNull
    public final Container container;

    public EventBindAction(@NotNull final Container container) {
        super("EventBind", 0);
        this.container = container;
    }

}
