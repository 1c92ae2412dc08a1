/*
 * Eleven cast events: session start and end, video playback states, an unknown state and three
 * idle reasons.
 */
package one.video.cast.event;

public enum ScopeItemBinder {

    SESSION_STARTED,
    VIDEO_PLAYED,
    VIDEO_PAUSED,
    VIDEO_BUFFERING,
    VIDEO_LOADING,
    VIDEO_FINISHED,
    SESSION_ENDED,
    PLAYER_STATE_UNKNOWN,
    PLAYER_STATE_IDLE_REASON_CANCELED,
    PLAYER_STATE_IDLE_REASON_INTERRUPTED,
    PLAYER_STATE_IDLE_REASON_ERROR;

}
