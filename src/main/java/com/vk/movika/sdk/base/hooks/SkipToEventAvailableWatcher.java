/*
 * Defines a source of skip-to-container availability that callers can read on demand or observe
 * through listeners they register and remove.
 */
package com.vk.movika.sdk.base.hooks;

import com.vk.movika.sdk.base.SkipToContainerAvailability;

public interface SkipToEventAvailableWatcher {
    public interface OnAvailableChangeListener {
        void onSkipAvailableChange(SkipToContainerAvailability skipAvailability);
    }
    void addAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);
    SkipToContainerAvailability getAvailability();
    void removeAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);

}
