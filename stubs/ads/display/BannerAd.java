package ads.display;

/**
 * Stand-in for the ad SDK's image banner as it comes from a response (an outside SDK that no
 * registry serves): a banner with the url of its image.
 */
public class BannerAd extends Banner {
    public String url;

    public String getUrl() {
        return url;
    }
}
