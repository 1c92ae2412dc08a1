package com.my.target;

/**
 * Stand-in for the ad SDK's factory of load settings (an outside SDK that no registry serves): the
 * default settings.
 */
public final class SettingsFactory {
    private SettingsFactory() {
    }

    public static LoadSettings defaults() {
        return LoadSettings.create();
    }
}
