package com.vk.movika.sdk;

/**
 * Player event named "SetLoop" that asks to turn looping on or off.
 */
public final class SetLoopAction extends PlayerEvent {
    public final boolean loop;

    public SetLoopAction(final boolean loop) {
        super("SetLoop", 0);
        this.loop = loop;
    }
}
