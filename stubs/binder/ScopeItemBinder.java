package binder;

/**
 * Stand-in for the ad SDK's native banner tracker (an outside SDK that no registry serves), as
 * ads.display.NativeAdController hands it out. No callers use any of its members.
 */
public class ScopeItemBinder {
}
