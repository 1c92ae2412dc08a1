package ads.display;

/**
 * Stand-in for the ad SDK's banner of an ad slot (an outside SDK that no registry serves), which
 * an AdCopier copies.
 */
public class SlotBanner extends Banner {
}
