package tracking;

/**
 * Stand-in for the ad SDK's tracking data of an ad's clicks or impressions (an outside SDK that no
 * registry serves). No callers use any of its members.
 */
public class TrackingData {
}
