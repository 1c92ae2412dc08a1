/*
 * Logic event named "Play" carrying a nullable boxed position in milliseconds.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class PlayEvent extends LogicEvent {

    public final Long positionMillis;

    public PlayEvent(Long positionMillis) {
        super("Play");
        this.positionMillis = positionMillis;
    }
}
