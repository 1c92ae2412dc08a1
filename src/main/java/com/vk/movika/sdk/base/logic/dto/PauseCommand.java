/*
 * Player command named "Pause" carrying a boxed time in milliseconds, which may be null.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class PauseCommand extends PlayerCommand {

    public final Long timeMillis;

    public PauseCommand(Long timeMillis) {
        super("Pause");
        this.timeMillis = timeMillis;
    }
}
