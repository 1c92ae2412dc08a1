package ads.display;

/**
 * Stand-in for the ad SDK's image banner as it comes from a response (an outside SDK that no
 * registry serves): its id, its image url and the two sizes the image is made with (read as
 * getDuration/getProgress), its stats and duration (of Banner).
 */
public class BannerAd extends Banner {
    public String url;
    public int progress;

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }
}
