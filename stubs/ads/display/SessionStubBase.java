package ads.display;

/**
 * Stand-in for the ad SDK's plain media banner of an interstitial (an outside SDK that no registry
 * serves), whose images are only preloaded.
 */
public class SessionStubBase extends MediaPlayerBase {
}
