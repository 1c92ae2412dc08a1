/*
 * Enumerates five playback control actions, and all() builds a new array holding each of them in
 * declaration order.
 */
package one.video.pip.action;

public enum PipAction {
    PLAY,
    PAUSE,
    REPLAY,
    SEEK_FORWARD,
    SEEK_BACKWARD;

    public static final PipAction[] all() {
        return new PipAction[]{PLAY, PAUSE, REPLAY, SEEK_FORWARD, SEEK_BACKWARD};
    }
}
