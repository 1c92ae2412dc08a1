package ads.display;

/**
 * Stand-in for the ad SDK's media banner converter (an outside SDK that no registry serves), handed to an AdProcessor. No callers use
 * any of its members.
 */
public class MediaBannerConverter {
}
