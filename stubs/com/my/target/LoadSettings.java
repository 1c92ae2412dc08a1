package com.my.target;

/**
 * Stand-in for the ad SDK's load settings of an ad loader (an outside SDK that no registry
 * serves). No callers use any of its members.
 */
public class LoadSettings {
    public static LoadSettings create() {
        return new LoadSettings();
    }
}
