package ads.display;

import models.ImageData;
import models.VideoData;

/**
 * Stand-in for the ad SDK's promo banner (an outside SDK that no registry serves): its title,
 * description, call-to-action text, image and video.
 */
public class PromoBanner extends Banner {
    public String title;
    public String description;
    public String ctaText;
    public ImageData image;
    public VideoBanner<VideoData> videoBanner;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getImage() {
        return image;
    }

    public VideoBanner<VideoData> getVideoBanner() {
        return videoBanner;
    }
}
