/*
 * Navigation command named "Seek" carrying primitive position and duration longs plus an accurate
 * flag, none of which can be null.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SeekCommand extends NavigationCommand {

    public final long position;
    public final long duration;
    public final boolean accurate;

    public SeekCommand(long position, long duration, boolean accurate) {
        super("Seek");
        this.position = position;
        this.duration = duration;
        this.accurate = accurate;
    }
}
