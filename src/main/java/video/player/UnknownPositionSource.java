/*
 * Position source whose position and duration are both always -1.
 */
package video.player;

public class UnknownPositionSource implements PositionSource {

    @Override
    public long getCurrentPosition() {
        return -1L;
    }

    @Override
    public long getDuration() {
        return -1L;
    }
}
