package com.vk.movika.sdk.base.interactive;

import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Control;
import com.vk.movika.sdk.base.model.Event;

/**
 * Represents an invocation of an event.
 */
public final class EventInvocation {

    /** The container where the event occurs. */
    private final Container container;

    /** The event being invoked. */
    private final Event event;

    /** The control component responsible for triggering the event. */
    private final Control blame;

    /**
     * Constructs an `EventInvocation`.
     */
    public EventInvocation(Container container, Event event, Control blame) {
        // Values are stored as given, with no null checks.
        this.container = container;
        this.event = event;
        this.blame = blame;
    }




    /**
     * The control that triggered the event, kept apart from the container holding it.
     */
    public final Control getBlame() {
        return blame;
    }

    public final Container getContainer() {
        return container;
    }



    public final Event getEvent() {
        return event;
    }
}
