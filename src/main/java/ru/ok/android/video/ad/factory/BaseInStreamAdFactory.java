/*
 * Builds configured InstreamAd objects from one Advertisement and Context fixed at construction.
 * createInstreamAd binds the given player, applies the current video quality, derives the
 * midpoints and then fills the ad's custom params through a CustomParamsConfigurator. setLive and
 * setVideoQuality affect only ads created after they are called. Subclasses can override the
 * configurator overload to add their own parameters.
 */
package ru.ok.android.video.ad.factory;

import instreamad.InstreamAd;
import instreamad.InstreamAdPlayer;

import android.content.Context;

import ru.ok.android.video.ad.model.Advertisement;
import ru.ok.android.video.ad.params.CustomParamsConfigurator;

import adparams.CustomParams;

public abstract class BaseInStreamAdFactory {

    private boolean live = false;
    private int videoQuality = DEF_VIDEO_QUALITY;

    private final Context context;
    private final Advertisement advertisement;

    public static final int DEF_VIDEO_QUALITY = 360;
    public static final String TAG = "BaseInStreamAdFactory";

    public BaseInStreamAdFactory(Context context, Advertisement advertisement) {
        this.context = context;
        this.advertisement = advertisement;
    }

    private static void configureAdMidpoints(InstreamAd instreamAd, Advertisement advertisement, boolean live) {
        // Live ads, and ads whose duration is 0, get one more than the largest ad point, e.g.
        // points {10, 45.5} give 46.5; otherwise the content duration is used.
        float midpoints = 1 + getMaxAdPoint(advertisement.getAdPoints());
        if (!live && advertisement.getDuration() != 0) {
            midpoints = advertisement.getDuration();
        }
        instreamAd.setMidpoints(midpoints);
    }

    private static float getMaxAdPoint(float[] adPoints) {
        // Starting at 0 means a null, empty or all-negative array yields 0, so the fallback
        // midpoint becomes 1.
        float maxPoint = 0;
        if (adPoints != null) {
            for (float adPoint : adPoints) {
                if (maxPoint < adPoint) {
                    maxPoint = adPoint;
                }
            }
        }
        return maxPoint;
    }

    public InstreamAd createInstreamAd(InstreamAdPlayer adPlayer) {
        InstreamAd instreamAd = new InstreamAd(advertisement.getSlot(), context);
        instreamAd.setPlayer(adPlayer);
        instreamAd.setVideoQuality(videoQuality);
        configureAdMidpoints(instreamAd, advertisement, live);
        // Fills the ad's own CustomParams in place, passing through the overload that wraps them
        // in a configurator.
        fillAdCustomParams(instreamAd.getCustomParams());

        return instreamAd;
    }

    public void fillAdCustomParams(CustomParams customParams) {
        final CustomParamsConfigurator configurator = new CustomParamsConfigurator(customParams);
        // The chained setters write advertisement fields, the stream flag and the quality before
        // the overridable overload runs.
        configurator.setAdvertisement(advertisement).setLive(live).setVideoQuality(videoQuality);
        fillAdCustomParams(configurator);
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void fillAdCustomParams(CustomParamsConfigurator configurator) {
        new StringBuilder().append("fillAdCustomParams ").append(configurator);
    }
}
