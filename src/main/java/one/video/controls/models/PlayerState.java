/*
 * Five player states: idle, playing, paused, ended and buffering.
 */
package one.video.controls.models;

public enum PlayerState {

    IDLE,
    PLAYING,
    PAUSE,
    END,
    BUFFERING;

}
