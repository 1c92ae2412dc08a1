package ads.display;

/**
 * Stand-in for the ad SDK's video tracker (an outside SDK that no registry serves), as a video
 * banner's settings list them. No callers use any of its members.
 */
public class Tracker {
}
