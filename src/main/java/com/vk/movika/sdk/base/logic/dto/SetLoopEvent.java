/*
 * Logic event named "SetLoop" carrying a primitive enabled flag.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SetLoopEvent extends LogicEvent {

    public final boolean enabled;

    public SetLoopEvent(boolean enabled) {
        super("SetLoop");
        this.enabled = enabled;
    }
}
