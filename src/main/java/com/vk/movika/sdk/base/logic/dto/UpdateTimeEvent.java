/*
 * Logic event named "UpdateTime" carrying a primitive long time.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class UpdateTimeEvent extends LogicEvent {

    public final long time;

    public UpdateTimeEvent(long time) {
        super("UpdateTime");
        this.time = time;
    }

    @Override
    public String toString() {
        // Appends the time to the name; for time 1500 it prints "UpdateTime time=1500".
        return getName() + " time=" + time;
    }
}
