package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.EventHolder;

import java.util.List;

/**
 * Called with events of disabled containers
 */
public interface OnDisabledContainersEventListener {
    /**
     * The wildcard lets a list of any EventHolder subtype be passed.
     */
    void onDisabledContainersEventListener(List<? extends EventHolder> fallingEvents);
}
