/*
 * Wraps a History so a caller can apply a series of edits, each one replacing history with the
 * value the delegate returns. The mode is fixed by the constructor: over HistoryOperations the
 * operations-based calls pass history on even when it is null, while over a HistoryProcessor edits
 * are skipped while history is null. moveToChapter, forwardSession and applyResult choose their
 * delegate by mode. navigate, enterContainer, recordResult, addTrail and removeTrail use only the
 * processor, and applyChoice and applyChoices use only the operations.
 */
package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;

import java.util.List;

public final class HistoryEditor {

    /**
     * Null when the editor was built over a processor.
     */
    public final HistoryOperations operations;

    /**
     * Replaced by every edit that runs; callers read the final value through getHistory once their
     * edits are done.
     */
    public History history;

    /**
     * Set when the editor works on a HistoryProcessor; then the processor does every edit, and a
     * null history is left as it is.
     */
    public final HistoryProcessor processor;

    public HistoryEditor(HistoryOperations operations, History history) {
        this.operations = operations;
        this.processor = null;
        this.history = history;
    }

    public HistoryEditor(HistoryProcessor processor, History history) {
        this.operations = null;
        this.processor = processor;
        this.history = history;
    }

    /**
     * In operations mode this maps to operations.moveToChapter; in processor mode the same request
     * maps to processor.navigateTo.
     */
    public final void moveToChapter(String chapterId) {
        if (processor == null) {
            history = operations.moveToChapter(history, chapterId);
        } else if (history != null) {
            history = processor.navigateTo(history, chapterId);
        }
    }

    public final void forwardSession(String containerId) {
        if (processor == null) {
            history = operations.forwardSession(history, containerId);
        } else if (history != null) {
            history = processor.forwardSession(history, containerId);
        }
    }

    /**
     * Processor-only: this call and the four below dereference processor, so they need the
     * processor constructor, and they do nothing while history is null.
     */
    public final void navigate(String chapterId) {
        if (history != null) history = processor.navigateTo(history, chapterId);
    }

    public final void enterContainer(String containerId) {
        if (history != null) history = processor.enterById(history, containerId);
    }

    public final void recordResult(InteractionResult result) {
        if (history != null) history = processor.recordResult(history, result);
    }

    public final void addTrail(List<String> containerIds) {
        if (history != null) history = processor.addIds(history, containerIds);
    }

    public final void removeTrail(List<String> containerIds) {
        if (history != null) history = processor.removeIds(history, containerIds);
    }

    public final History getHistory() {
        return history;
    }

    /**
     * Operations-only: applyChoice and applyChoices call operations in either mode and pass a null
     * history straight through.
     */
    public final void applyChoice(String choice) {
        history = operations.applyChoice(history, choice);
    }

    public final void applyChoices(List<String> choices) {
        history = operations.applyChoices(history, choices);
    }

    public final void applyResult(InteractionResult interactionResult) {
        if (processor == null) {
            history = operations.applyResult(history, interactionResult);
        } else if (history != null) {
            history = processor.recordResult(history, interactionResult);
        }
    }
}
