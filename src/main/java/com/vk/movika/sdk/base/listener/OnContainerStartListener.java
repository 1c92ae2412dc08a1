package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.Container;

/**
 * Called when container playing starts
 */
public interface OnContainerStartListener {
    /**
     * Receives the container whose playback began; pairs with OnContainerEndListener.
     */
    void onContainerStart(Container container);
}
