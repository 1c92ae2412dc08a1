/*
 * Null-tolerant helpers around HistoryOperations. Most of them return null at once for a null
 * History instead of calling the operations, so callers can chain them on an optional history.
 * updateHistory runs a caller's block against a HistoryEditor in operations mode and returns the
 * edited history. enterEventHolder decides which container to enter from the kind of EventHolder
 * it gets.
 */
package com.vk.movika.sdk.base.logic.processor;

import kotlin.Unit;

import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Control;
import com.vk.movika.sdk.base.model.EventHolder;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;

import kotlin.jvm.functions.Function1;

public final class HistoryOperationsKt {

    public static final History moveToChapter(HistoryOperations operations,
                                              History history,
                                              String chapter) {
        return history == null ? null : operations.moveToChapter(history, chapter);
    }

    public static final History closeCurrentSession(
            HistoryOperations operations,
            History history
    ) {
        return history == null ? null : operations.closeCurrentSession(history);
    }

    /**
     * Builds an editor over operations, lets the block make its edits through it, then returns the
     * editor's current history. Unlike updateHistoryIfPresent, this also runs when history is
     * null.
     */
    public static final History updateHistory(HistoryOperations operations,
                                              History history,
                                              Function1<? super HistoryEditor, Unit> block) {
        HistoryEditor historyEditor = new HistoryEditor(operations, history);
        block.invoke(historyEditor);
        return historyEditor.getHistory();
    }

    /**
     * With a null history the block is never run and null is returned.
     */
    public static final History updateHistoryIfPresent(HistoryOperations operations,
                                                       History history,
                                                       Function1<? super HistoryEditor, Unit> block) {
        return history == null ? null : updateHistory(operations, history, block);
    }

    public static final History applyChoice(HistoryOperations operations,
                                            History history,
                                            String choice) {
        return history == null ? null : operations.applyChoice(history, choice);
    }

    /**
     * A Control enters its parent container, and a null parent id leaves history unchanged. A
     * Container enters its own id. Any other holder returns history as given.
     */
    public static final History enterEventHolder(HistoryOperations operations,
                                                 History history,
                                                 EventHolder eventHolder) {
        History result = history;
        if (result == null) {
            return null;
        }

        if (eventHolder instanceof Control) {
            String parentId = ((Control) eventHolder).getParentId();
            if (parentId != null) {

                History newHistory = operations.enterContainer(result, parentId);

                // keep the current history when entering the parent container gives nothing
                if (newHistory != null) {
                    result = newHistory;
                }
            }
        } else if (eventHolder instanceof Container) {
            // Unlike the Control branch, a null from enterContainer becomes the result here.
            result = operations.enterContainer(result, ((Container) eventHolder).getId());
        }
        return result;
    }

    /**
     * A null container returns history untouched, even when history is itself null. Otherwise a
     * null history yields null and a present one is passed to operations.
     */
    public static final History enterContainer(HistoryOperations operations,
                                               History history,
                                               String container) {
        if (container == null) {
            return history;
        } else {
            if (history == null) {
                return null;
            } else {
                return operations.enterContainer(history, container);
            }
        }
    }

    public static final History applyResult(HistoryOperations operations,
                                            History history,
                                            InteractionResult result) {
        return history == null ? null : operations.applyResult(history, result);
    }
}
