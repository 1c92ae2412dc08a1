package ads.display;

/**
 * Stand-in for the ad SDK's listener of an ad loader (an outside SDK that no registry serves), as a
 * loader is made with it. No callers use any of its members.
 */
public interface AdLoaderListener {
}
