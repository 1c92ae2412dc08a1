package com.vk.movika.tools.seekbar;

public interface SeekingStateListener {
    /**
     * SeekingStateObservable passes true when a seek starts and false when it ends.
     */
    void onChange(boolean seeking);
}
