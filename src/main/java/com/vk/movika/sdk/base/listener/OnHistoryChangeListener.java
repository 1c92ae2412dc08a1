package com.vk.movika.sdk.base.listener;

import com.vk.movika.sdk.base.model.History;

/**
 * Interface for listening to changes in the game history.
 *
 */
public interface OnHistoryChangeListener {

    /**
     * Callback invoked when the game history is updated.
     *
     * @param history The updated history instance.
     */
    void onHistoryChange(History history);
}
