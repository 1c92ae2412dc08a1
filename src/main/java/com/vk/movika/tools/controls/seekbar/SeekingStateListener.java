/*
 * Declares a callback that receives a boolean telling whether seeking started.
 */
package com.vk.movika.tools.controls.seekbar;

public interface SeekingStateListener {
    void onChange(boolean isStarted);
}
