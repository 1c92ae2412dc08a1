package ads.display;

import java.util.ArrayList;
import java.util.List;

import models.ImageData;
import models.VideoData;

/**
 * Stand-in for the ad SDK's native ad (an outside SDK that no registry serves): its video settings,
 * images (image, icon, companion), stats holder, carousel cards, a nested media banner, and
 * whether it fails without its video.
 */
public class NativeAdResponse extends MediaPlayerBase {
    public VideoAdConfig<VideoData> videoConfig;
    public boolean required;
    public ImageData image;
    public ImageData icon;
    public ImageData companionBanner;
    public final StatHolder statHolderData = new StatHolder();
    public final List<CarouselCard> cards = new ArrayList<>();
    public MediaPlayerBase player;

    public VideoAdConfig<VideoData> getVideoConfig() {
        return videoConfig;
    }

    public boolean isRequired() {
        return required;
    }

    public ImageData getImage() {
        return image;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getCompanionBanner() {
        return companionBanner;
    }

    public StatHolder getStatHolder() {
        return statHolderData;
    }

    public List<CarouselCard> getCards() {
        return cards;
    }

    public MediaPlayerBase getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayerBase player) {
        this.player = player;
    }
}
