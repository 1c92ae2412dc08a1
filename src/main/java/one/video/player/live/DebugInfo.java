package one.video.player.live;

/**
 * Debug information a live player core collects while it plays; collection ends with stop().
 */
public class DebugInfo {

    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
