/*
 * Holds one event invocation as four values fixed at construction: the container, the event, the
 * blamed control and an auto flag. The getters return them as stored, and nothing changes them
 * afterwards.
 */
package com.vk.movika.sdk.base.model;

public final class EventInvocation {
    public static final int $stable = 8;
    private final Control blame;
    private final Container container;
    private final Event event;
    private final boolean isAuto;

    /**
     * No argument is checked, so any of the three references may be null.
     */
    public EventInvocation(Container container, Event event, Control blame, boolean isAuto) {
        this.container = container;
        this.event = event;
        this.blame = blame;
        this.isAuto = isAuto;
    }

    public final Control getBlame() {
        return this.blame;
    }

    public final Container getContainer() {
        return this.container;
    }

    public final Event getEvent() {
        return this.event;
    }

    public final boolean isAuto() {
        return this.isAuto;
    }
}
