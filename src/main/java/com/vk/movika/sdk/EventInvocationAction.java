package com.vk.movika.sdk;

import com.vk.movika.sdk.base.interactive.EventInvocation;

import org.jetbrains.annotations.NotNull;

/**
 * Player event named "EventInvocation" that wraps the interactive event invocation to run.
 */
public final class EventInvocationAction extends PlayerEvent {
    @NotNull
    public final EventInvocation invocation;

    public EventInvocationAction(@NotNull final EventInvocation invocation) {
        super("EventInvocation", 0);
        this.invocation = invocation;
    }
}
