package ads.display;

/**
 * Stand-in for the ad SDK's loaded interstitial (an outside SDK that no registry serves): its media
 * banner or its companion ad; it holds one ad when it has either.
 */
public class InterstitialAdResult extends AdSection {
    public MediaPlayerBase mediaPlayer;
    public CompanionAd companion;

    public MediaPlayerBase getMediaPlayer() {
        return mediaPlayer;
    }

    public CompanionAd getCompanion() {
        return companion;
    }

    @Override
    public int getCount() {
        return mediaPlayer != null || companion != null ? 1 : 0;
    }
}
