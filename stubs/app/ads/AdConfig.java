package app.ads;

/**
 * Stand-in for the ad SDK's ad configuration (an outside SDK that no registry serves), as a
 * ValuePair holds it. No callers read any of its settings.
 */
public class AdConfig {
}
