package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.Container;

/**
 * Called when container playing ends
 */
public interface OnContainerEndListener {
    /**
     * Receives the container whose playback ended; pairs with OnContainerStartListener.
     */
    void onContainerEnd(Container container);
}
