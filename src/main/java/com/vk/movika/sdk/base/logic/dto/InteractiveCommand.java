/*
 * Navigation command named "Interactive" wrapping an EventInvocation; getInvocation returns the
 * same reference as the public field.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.EventInvocation;

public final class InteractiveCommand extends NavigationCommand {

    public final EventInvocation invocation;

    public InteractiveCommand(EventInvocation invocation) {
        super("Interactive");
        this.invocation = invocation;
    }

    public final EventInvocation getInvocation() {
        return invocation;
    }
}
