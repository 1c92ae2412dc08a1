package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;

import java.util.List;

/**
 * Mutable wrapper around a History. Each method replaces the history field with the result of the
 * matching HistoryOperations call, so the calls apply in the order made. The field is public, so
 * it can also be set directly.
 */
public final class HistoryEditor {

    public final HistoryOperations operations;

    public History history;

    public HistoryEditor(HistoryOperations operations, History history) {
        this.operations = operations;
        this.history = history;
    }

    public final void moveToChapter(String chapterId) {
        history = operations.moveToChapter(history, chapterId);
    }

    public final void forwardSession(String containerId) {
        history = operations.forwardSession(history, containerId);
    }

    public final History getHistory() {
        return history;
    }

    public final void applyChoice(String choice) {
        history = operations.applyChoice(history, choice);
    }

    public final void applyChoices(List<String> choices) {
        history = operations.applyChoices(history, choices);
    }

    public final void applyResult(InteractionResult interactionResult) {
        history = operations.applyResult(history, interactionResult);
    }
}
