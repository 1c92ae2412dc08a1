package ads.display;

/**
 * Stand-in for the ad SDK's media data (an outside SDK that no registry serves): a media file's
 * url and its two sizes (read as duration and progress, as the copies name them).
 */
public abstract class MediaData {
    public String url;
    public int duration;
    public int progress;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }
}
