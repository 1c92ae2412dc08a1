package app.ads;

/**
 * Stand-in for the ad SDK's native banner of an ad slot (an outside SDK that no registry serves).
 * No callers use any of its members.
 */
public class NativeBanner {
}
