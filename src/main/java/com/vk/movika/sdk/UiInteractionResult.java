package com.vk.movika.sdk;

import org.jetbrains.annotations.Nullable;

/**
 * A play or pause from the viewer, with the position it happened at (null keeps the time).
 */
public final class UiInteractionResult extends PlayerCommand {
    public final boolean isPause;
    @Nullable
    public final Long time;

    public UiInteractionResult(final boolean isPause, @Nullable final Long time) {
        this.isPause = isPause;
        this.time = time;
    }
}
