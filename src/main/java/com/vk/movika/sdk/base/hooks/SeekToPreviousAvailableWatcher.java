/*
 * Defines a source of the current availability of seeking to the previous chapter. Callers can
 * read it directly or observe it through listeners that are sent each new value.
 */
package com.vk.movika.sdk.base.hooks;

import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability;

public interface SeekToPreviousAvailableWatcher {

    void addAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);
    SeekToPreviousChapterAvailability getAvailability();
    void removeAvailabilityListener(OnAvailableChangeListener onAvailableChangeListener);
    public interface OnAvailableChangeListener {
        void onSeekToPreviousAvailableChange(SeekToPreviousChapterAvailability availability);
    }
}
