/*
 * Logic event named "Seek" with the same position, duration and accurate fields as SeekCommand;
 * toString prints only the name.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekEvent extends LogicEvent {

    public final long position;
    public final long duration;
    public final boolean accurate;

    public SeekEvent(long position, long duration, boolean accurate) {
        super("Seek");
        this.position = position;
        this.duration = duration;
        this.accurate = accurate;
    }
}
