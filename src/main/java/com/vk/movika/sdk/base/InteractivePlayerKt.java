package com.vk.movika.sdk.base;

/**
 * Kotlin-style helpers for InteractivePlayer, usable as a readable condition.
 */
public final class InteractivePlayerKt {

    /**
     * Determines whether the interactive player is currently not paused.
     */
    public static final boolean isNotPaused(InteractivePlayer player) {
        return !player.isPaused();
    }
}
