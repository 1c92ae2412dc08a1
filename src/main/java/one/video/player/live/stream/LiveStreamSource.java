package one.video.player.live.stream;

/**
 * A live stream the native core plays: its url, its priority among the sources and whether it is
 * a backup stream.
 */
public final class LiveStreamSource {

    public final String url;
    public final int priority;
    public final boolean backup;

    public LiveStreamSource(String url, int priority, boolean backup) {
        this.url = url;
        this.priority = priority;
        this.backup = backup;
    }
}
