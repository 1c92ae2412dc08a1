package ads;

/**
 * Stand-in for the ad SDK's assets of a banner's views (an outside SDK that no registry serves),
 * as a promo banner view is made with them. No callers use any of its members.
 */
public class ViewAssets {
}
