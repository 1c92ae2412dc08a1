package tracking;

/**
 * Stand-in for the ad SDK's tracker of an ad slot (an outside SDK that no registry serves). No
 * callers use any of its members.
 */
public class SlotTracker {
}
