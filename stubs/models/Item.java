package models;

/**
 * Stand-in for the ad SDK's pager item (an outside SDK that no registry serves), as a PagerContract callback receives it. No callers use
 * any of its members.
 */
public class Item {
}
