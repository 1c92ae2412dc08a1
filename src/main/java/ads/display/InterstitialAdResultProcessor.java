/*
 * Accepts or rejects an interstitial result and starts preloading what it will show. process
 * either falls back to the companion check or calls processAd, which dispatches on the player's
 * runtime type to the native, banner or session-stub handler; the native handler can recurse into
 * processAd for a nested player. The banner handler calls selectBestBanner twice and writes each
 * winner back onto the ad before preloading.
 */
package ads.display;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import models.ImageData;
import models.VideoData;

/**
 * Processor that preloads the images, and where needed the video, an ad needs before it is shown.
 */
public class InterstitialAdResultProcessor extends AdProcessor<InterstitialAdResult> {

    /**
     * Returns a new processor on each call; the class keeps no fields.
     */
    public static InterstitialAdResultProcessor create() {
        return new InterstitialAdResultProcessor();
    }

    /**
     * Returns the same ad when it is usable and null when it is rejected; an ad without a media
     * player is accepted only through a valid companion.
     */
    @Override
    public InterstitialAdResult process(InterstitialAdResult ad, MediaBannerConverter section, Context context) {
        MediaPlayerBase mediaPlayerBase = ad.getMediaPlayer();
        if (mediaPlayerBase == null) {
            CompanionAd companion = ad.getCompanion();
            if (companion != null && companion.isValid()) {
                return ad;
            }
            return null;
        }
        if (processAd(context, mediaPlayerBase)) {
            return ad;
        } else {
            return null;
        }
    }

    /**
     * Selects best banner based on provided display size and aspect ratio of banner.
     */
    public final ImageData selectBestBanner(List<ImageData> banners, int width, int height) {
        int count = banners.size();
        // An empty list or a zero display side yields null, meaning no selection.
        if (count == 0) {
            return null;
        }
        if (width == 0 || height == 0) {
            Logger2.logDebug("InterstitialAdResultProcessor: Display size is zero");
            return null;
        }

        ImageData bestBanner = null;
        float maxSize = 0;
        float size;
        // Each banner is shrunk, never enlarged, to fit the box while keeping its ratio, and the
        // largest fitted area wins. With width 1080 and height 1920 (ratio 0.5625), a 1200x800
        // banner (ratio 1.5) is bound by width to 1080x720, area 777600; a 500x1000 banner (ratio
        // 0.5) is bound by height at 500x1000, area 500000; so 1200x800 is chosen.
        float displayAspectRatio = (float) width / (float) height;
        float bannerAspectRatio;
        float scaledHeight;
        float scaledWidth;
        for (ImageData banner : banners) {
            int bannerWidth = banner.getWidth();
            int bannerHeight = banner.getHeight();

            // Banners with a non-positive side cannot be scaled and are ignored; if all of them
            // are, null is returned.
            if (bannerWidth <= 0 || bannerHeight <= 0) {
                continue;
            }

            bannerAspectRatio = (float) bannerWidth / bannerHeight;
            if (displayAspectRatio < bannerAspectRatio) {
                scaledWidth = bannerWidth > width ? width : bannerWidth;
                scaledHeight = scaledWidth / bannerAspectRatio;
            } else {
                scaledHeight = bannerHeight > height ? height : bannerHeight;
                scaledWidth = scaledHeight * bannerAspectRatio;
            }
            size = scaledWidth * scaledHeight;
            // A banner whose fitted area is not larger than the best so far is skipped, so every
            // banner is compared.
            if (size <= maxSize) {
                continue;
            }
            maxSize = size;
            bestBanner = banner;
        }
        return bestBanner;
    }

    /**
     * Unlike the other handlers, this one calls the preloader even when neither the slot icon nor
     * the response image was added.
     */
    public final void preloadImages(SessionStubBase sessionStub, Context context) {
        ArrayList<ImageData> imageData = new ArrayList<ImageData>();
        com.my.target.SlotInfo adSlot = sessionStub.getSlot();
        if (adSlot != null) {
            ImageData icon = adSlot.getIcon();
            imageData.add(icon);
        }
        ImageData responseImage = sessionStub.getListener();
        if (responseImage != null) {
            imageData.add(responseImage);
        }

        // preloading images
        com.my.target.ImagePreloader imageCachePresenter = com.my.target.ImagePreloader.of(imageData);
        imageCachePresenter.load(context);
    }

    /**
     * Types are tested in this order and the first match wins; any other type returns false, which
     * makes process reject the ad. A session stub counts as processed as soon as its preload is
     * started.
     */
    public final boolean processAd(Context context, MediaPlayerBase player) {
        boolean processed = false;

        if (player instanceof NativeAdResponse) {
            NativeAdResponse nativeAd = (NativeAdResponse) player;
            processed = processNativeAd(nativeAd, context);
        } else if (player instanceof InterstitialBannerAd) {
            InterstitialBannerAd interstitialBannerAd = (InterstitialBannerAd) player;
            processed = processInterstitialBanner(interstitialBannerAd, context);
        } else if (player instanceof SessionStubBase) {
            preloadImages((SessionStubBase) player, context);
            processed = true;
        }

        return processed;
    }

    public final boolean processInterstitialBanner(InterstitialBannerAd interstitialBanner, Context context) {

        //Preload content
        ArrayList<ImageData> imageData = new ArrayList<ImageData>();
        Point displaySize = DisplayUtils.getDisplaySize(context);

        // Primary candidates are fitted to a portrait box, with the shorter display side as width,
        // and secondary ones to a landscape box: on a 1080x1920 display these are 1080x1920 and
        // 1920x1080.
        ImageData primaryBanner = selectBestBanner(interstitialBanner.getPrimaryBanners(), Math.min(displaySize.x, displaySize.y), Math.max(displaySize.x, displaySize.y));
        if (primaryBanner != null) {
            imageData.add(primaryBanner);
            interstitialBanner.setPrimaryBanner(primaryBanner);
        }
        ImageData secondaryBanner = selectBestBanner(interstitialBanner.getSecondaryBanners(), Math.max(displaySize.x, displaySize.y), Math.min(displaySize.x, displaySize.y));
        if (secondaryBanner != null) {
            imageData.add(secondaryBanner);
            interstitialBanner.setSecondaryBanner(secondaryBanner);
        }

        // The response image is preloaded only when at least one banner was selected.
        if (primaryBanner != null || secondaryBanner != null) {
            ImageData responseImage = interstitialBanner.getListener();
            if (responseImage != null) {
                imageData.add(responseImage);
            }
        }
        com.my.target.SlotInfo adSlot = interstitialBanner.getSlot();
        if (adSlot != null) {
            ImageData icon = adSlot.getIcon();
            imageData.add(icon);
        }

        // preloading images
        if (imageData.size() > 0) {
            com.my.target.ImagePreloader imageCachePresenter = com.my.target.ImagePreloader.of(imageData);
            imageCachePresenter.load(context);

            // Success needs a selected banner that holds a bitmap after the load call; a slot icon
            // alone is loaded but still yields false.
            if (primaryBanner != null && primaryBanner.getBitmap() != null) {
                return true;
            } else if (secondaryBanner != null && secondaryBanner.getBitmap() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false only when a required cacheable video cannot be resolved; that early exit also
     * skips all image preloading.
     */
    public final boolean processNativeAd(NativeAdResponse nativeAdResponse, Context context) {

        //Preload content
        ArrayList<ImageData> imageData = new ArrayList<ImageData>();
        VideoAdConfig<VideoData> videoAdConfig = nativeAdResponse.getVideoConfig();
        if (videoAdConfig != null) {
            if (videoAdConfig.getCompanionBanner() != null) {
                imageData.add(videoAdConfig.getCompanionBanner());
            }
            VideoData mediaBanner = videoAdConfig.getAdSlot();
            if (mediaBanner != null) {
                if (mediaBanner.isCacheable()) {
                    VideoCacheManager videoCacheManager = VideoCacheManager.getInstance();
                    String url = videoCacheManager.resolve(mediaBanner.getUrl(), null, context);

                    // A resolved URL replaces the original; an unresolved one is kept when the ad
                    // is not required.
                    if (url != null) {
                        mediaBanner.setUrl(url);
                    } else if (nativeAdResponse.isRequired()) {
                        return false;
                    }
                }
            }
        }
        if (nativeAdResponse.getImage() != null) {
            imageData.add(nativeAdResponse.getImage());
        }
        if (nativeAdResponse.getIcon() != null) {
            imageData.add(nativeAdResponse.getIcon());
        }
        if (nativeAdResponse.getListener() != null) {
            imageData.add(nativeAdResponse.getListener());
        }
        if (nativeAdResponse.getCompanionBanner() != null) {
            imageData.add(nativeAdResponse.getCompanionBanner());
        }
        if (nativeAdResponse.getSlot() != null) {
            imageData.add(nativeAdResponse.getSlot().getIcon());
        }
        // The stat holder and the card list are dereferenced without null checks, so a native ad
        // must supply both.
        ImageData statBanner = nativeAdResponse.getStatHolder().getBanner();
        if (statBanner != null) {
            imageData.add(statBanner);
        }
        List<CarouselCard> imageCards = nativeAdResponse.getCards();
        if (!imageCards.isEmpty()) {
            for (CarouselCard card : imageCards) {
                ImageData cardImage = card.getImage();
                if (cardImage != null) {
                    imageData.add(cardImage);
                }
            }
        }
        // A nested player goes through processAd again; if it fails, it is detached from this ad
        // instead of failing the ad.
        MediaPlayerBase provider = nativeAdResponse.getPlayer();
        if (provider != null) {
            boolean processed = processAd(context, provider);
            if (!processed) {
                nativeAdResponse.setPlayer(null);
            }
        }

        // preloading images
        if (imageData.size() > 0) {
            // Runs after the nested player, so that player's own preload calls are made first.
            com.my.target.ImagePreloader imageCachePresenter = com.my.target.ImagePreloader.of(imageData);
            imageCachePresenter.load(context);
        }

        return true;
    }
}
