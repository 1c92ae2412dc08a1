/*
 * Player command named "SetLoop", the same name as SetLoopEvent, carrying a primitive enabled
 * flag.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SetLoopPlayerCommand extends PlayerCommand {

    public final boolean enabled;

    public SetLoopPlayerCommand(boolean enabled) {
        super("SetLoop");
        this.enabled = enabled;
    }
}
