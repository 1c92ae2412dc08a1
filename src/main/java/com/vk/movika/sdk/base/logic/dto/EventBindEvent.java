/*
 * Logic event named "EventBind" carrying a container; toString inherited from LogicEvent prints
 * only that name.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Container;

public final class EventBindEvent extends LogicEvent {

    public final Container container;

    public EventBindEvent(Container container) {
        super("EventBind");
        this.container = container;
    }
}
