package ads.display;

/**
 * Stand-in for the ad SDK's banner data (an outside SDK that no registry serves), as an
 * AdPresenter's listener receives it. No callers read any of its fields.
 */
public class AdBanner {
}
