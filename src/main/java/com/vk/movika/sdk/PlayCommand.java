/*
 * SDK command with an optional position; both the no-argument and int constructors end with a null
 * position, the int being ignored.
 */
package com.vk.movika.sdk;

import org.jetbrains.annotations.Nullable;

public final class PlayCommand implements SdkCommand {

    @Nullable
    public final Long position;

    public PlayCommand(@Nullable Long position) {
        this.position = position;
    }

    public PlayCommand(int i) {
        this(null);
    }

    public PlayCommand() {
        this(0);
    }
}
