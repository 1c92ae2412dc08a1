package com.vk.movika.sdk.base.hooks;

import com.vk.movika.sdk.base.SkipAvailability;

/**
 * Follows the same listener pattern as SeekToPreviousAvailableWatcher, but reports skip
 * availability.
 */
public interface SkipToEventAvailableWatcher {
    public interface OnAvailableChangeListener {
        void onSkipAvailableChange(SkipAvailability skipAvailability);
    }
    void addAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);
    SkipAvailability getAvailability();
    void removeAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);

}
