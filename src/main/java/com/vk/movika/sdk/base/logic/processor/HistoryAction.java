package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.History;

/**
 * Processor result that wraps one History value, fixed at construction.
 */
public final class HistoryAction extends ProcessorAction {

    public final History history;

    public HistoryAction(History history) {
        this.history = history;
    }
}
