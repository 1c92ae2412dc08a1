/*
 * Logic event named "Pause" with a nullable boxed time in milliseconds.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class PauseEvent extends LogicEvent {

    public final Long timeMillis;

    public PauseEvent(Long timeMillis) {
        super("Pause");
        this.timeMillis = timeMillis;
    }
}
