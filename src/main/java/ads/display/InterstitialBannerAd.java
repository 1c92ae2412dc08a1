/*
 * Holds the candidate primary and secondary banners of an interstitial ad, together with the
 * single banner of each kind chosen for display. parse builds one from a BannerAd; the processor
 * then reads the candidate lists, picks the best of each and stores the picks with the setters.
 */
package ads.display;

import java.util.ArrayList;
import java.util.List;

import models.ImageData;

/**
 * Container class to pass banners selected for interstitial ad format
 */
public class InterstitialBannerAd extends MediaPlayerBase {

    public final List<ImageData> primaryBanners = new ArrayList<ImageData>();
    public final List<ImageData> secondaryBanners = new ArrayList<ImageData>();

    public ImageData primaryBanner;
    public ImageData secondaryBanner;

    public static InterstitialBannerAd newInstance() {
        return new InterstitialBannerAd();
    }

    /**
     * When the ad has no URL, only the id is copied, so both candidate lists stay empty and banner
     * selection finds nothing. Otherwise the URL becomes the only primary candidate, and the stats
     * and duration are copied.
     */
    public static InterstitialBannerAd parse(BannerAd ad) {
        InterstitialBannerAd interstitialBannerAd = InterstitialBannerAd.newInstance();
        interstitialBannerAd.setId(ad.getId());
        String url = ad.getUrl();
        if (url != null) {
            ImageData banner = ImageData.fromUrl(url, ad.getDuration(), ad.getProgress());
            interstitialBannerAd.addPrimaryBanner(banner);
            interstitialBannerAd.getStats().setValueAt(ad.getStats(), 0f);
            interstitialBannerAd.duration = ad.duration;
        }
        return interstitialBannerAd;
    }

    public ImageData getPrimaryBanner() {
        return primaryBanner;
    }

    /**
     * Returns a new list on each call, so adding to or removing from it does not change the stored
     * candidates.
     */
    public List<ImageData> getPrimaryBanners() {
        return new ArrayList<ImageData>(primaryBanners);
    }

    public ImageData getSecondaryBanner() {
        return secondaryBanner;
    }

    public List<ImageData> getSecondaryBanners() {
        return new ArrayList<ImageData>(secondaryBanners);
    }

    public void setPrimaryBanner(ImageData primaryBanner) {
        this.primaryBanner = primaryBanner;
    }

    public void setSecondaryBanner(ImageData secondaryBanner) {
        this.secondaryBanner = secondaryBanner;
    }

    public void addPrimaryBanner(ImageData primaryBanner) {
        this.primaryBanners.add(primaryBanner);
    }

    public void addSecondaryBanner(ImageData secondaryBanner) {
        this.secondaryBanners.add(secondaryBanner);
    }
}
