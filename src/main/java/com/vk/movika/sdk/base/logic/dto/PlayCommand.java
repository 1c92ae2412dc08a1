/*
 * Player command named "Play" carrying a nullable boxed position in milliseconds.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class PlayCommand extends PlayerCommand {

    public final Long positionMillis;

    public PlayCommand(Long positionMillis) {
        super("Play");
        this.positionMillis = positionMillis;
    }
}
