package com.vk.movika.sdk;

import org.jetbrains.annotations.Nullable;

public final class PlayAction extends PlayerEvent {
    @Nullable
    public final Long position;

    /**
     * Delegates through the int constructor, so position ends up null, not zero.
     */
    public PlayAction() {
        this(0);
    }

    public PlayAction(@Nullable Long position) {
        super("Play", 0);
        this.position = position;
    }

    public PlayAction(int i) {
        this(null);
    }
}
