/*
 * Enumerates four playback states, and all() returns a new array of them in declaration order.
 */
package one.video.pip.state;

public enum PlaybackState {
    PLAYING,
    PAUSE,
    COMPLETE,
    ERROR;

    public static final PlaybackState[] all() {
        return new PlaybackState[]{PLAYING, PAUSE, COMPLETE, ERROR};
    }
}
