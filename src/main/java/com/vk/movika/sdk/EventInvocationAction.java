/*
 * Logic event with the name EventInvocation that wraps one EventInvocation; the LogicEvent base
 * receives only the name string.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

import com.vk.movika.sdk.base.interactive.EventInvocation;

import org.jetbrains.annotations.NotNull;

public final class EventInvocationAction extends LogicEvent {
    @NotNull
    public final EventInvocation invocation;

    public EventInvocationAction(@NotNull final EventInvocation invocation) {
        super("EventInvocation");
        this.invocation = invocation;
    }
}
