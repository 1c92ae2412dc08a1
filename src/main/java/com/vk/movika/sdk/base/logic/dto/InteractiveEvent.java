/*
 * Logic event named "Interactive" carrying an EventInvocation, the same payload as
 * InteractiveCommand but with no getter.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.EventInvocation;

public final class InteractiveEvent extends LogicEvent {

    public final EventInvocation invocation;

    public InteractiveEvent(EventInvocation invocation) {
        super("Interactive");
        this.invocation = invocation;
    }
}
