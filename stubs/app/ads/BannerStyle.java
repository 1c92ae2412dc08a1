package app.ads;

/**
 * Stand-in for the ad SDK's banner style of an ad (an outside SDK that no registry serves). No
 * callers use any of its members.
 */
public class BannerStyle {
}
