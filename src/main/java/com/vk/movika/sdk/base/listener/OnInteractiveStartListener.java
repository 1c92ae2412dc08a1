package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.Container;

/**
 * Listener to detect the start of an interactive component.
 *
 */
public interface OnInteractiveStartListener {

    /**
     * Called when the interactive component starts.
     *
     * @param container The component that is starting.
     */
    void onInteractiveStart(Container container);
}
