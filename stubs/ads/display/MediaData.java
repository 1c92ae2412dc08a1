package ads.display;

/**
 * Stand-in for the ad SDK's media data (an outside SDK that no registry serves): a media file's
 * url and its width and height (which some copies read as getDuration/getProgress).
 */
public abstract class MediaData {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return width;
    }

    public int getProgress() {
        return height;
    }
}
