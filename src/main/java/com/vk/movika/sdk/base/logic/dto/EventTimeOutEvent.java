/*
 * Logic event named "EventTimeOut" carrying a container; its inherited toString yields just the
 * name, not the container.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Container;

public final class EventTimeOutEvent extends LogicEvent {

    public final Container container;

    public EventTimeOutEvent(Container container) {
        super("EventTimeOut");
        this.container = container;
    }
}
