/*
 * Repeat behaviours a player can be set to; PixelEventDispatcher checks for ALWAYS_SEEK_TO_FIRST.
 */
package one.video.player;

public enum RepeatMode {
    OFF,
    ONCE,
    ALWAYS,
    ALWAYS_SEEK_TO_FIRST;

    private RepeatMode() {
    }

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static final RepeatMode[] getAll() {
        return new RepeatMode[]{RepeatMode.OFF, RepeatMode.ONCE, RepeatMode.ALWAYS, RepeatMode.ALWAYS_SEEK_TO_FIRST};
    }
}
