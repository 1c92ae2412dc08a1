/*
 * Declares a lock released through a single unlock call with no result.
 */
package com.vk.movika.tools.controls.seekbar;

public interface HideLock {
    void unlock();
}
