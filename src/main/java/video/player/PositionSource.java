/*
 * Reports a current position and a duration, each as a long.
 */
package video.player;

public interface PositionSource {
    long getCurrentPosition();
    long getDuration();
}
