package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.Container;

/**
 * Listener to detect the completion of an interactive component.
 */
public interface OnInteractiveEndListener {

    /**
     * Called when the interactive component ends.
     *
     * @param container The component that has ended.
     */
    void onInteractiveEnd(Container container);
}
