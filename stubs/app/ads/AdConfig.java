package app.ads;

/**
 * Stand-in for the ad SDK's ad configuration (an outside SDK that no registry serves), as a
 * ValuePair holds it and an ad starts with (DEFAULT). No callers read any of its settings.
 */
public class AdConfig {
    public static final AdConfig DEFAULT = new AdConfig();
}
