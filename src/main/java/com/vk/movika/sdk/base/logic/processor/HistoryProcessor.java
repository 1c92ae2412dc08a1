/*
 * Declares operations that each take a History and return a History: creating one for a Manifest,
 * starting and forwarding sessions, recording interaction results, entering, leaving and removing
 * chapters, and marking containers completed or not. The list default
 * directMarkContainersCompleted and the static helpers in HistoryProcessorDefaults are built from
 * the single-item operations, passing each returned History into the next call.
 */
package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;
import com.vk.movika.sdk.base.model.Manifest;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HistoryProcessor {

    History navigateTo(History history, String chapterId);

    History forwardSession(History history, String chapterInHistoryId);

    History createHistory(Manifest manifest);

    History startSession(
        @NotNull Manifest manifest,
        History history,
        String chapterId,
        boolean alwaysNew,
        boolean starterForced
    );

    History recordResult(History history, InteractionResult result);

    @NotNull
    History leaveContainer(History history, String chapterInHistoryId);

    History clear(History history);

    History removeById(History history, String chapterInHistoryId);

    History addIds(History history, List<String> ids);

    History enterById(@NotNull History history, String containerId);

    History removeIds(History history, List<String> ids);

    History directUpdateCompletedContainers(History history, List<String> containerIds);

    History directMarkContainerCompleted(History history, String containerId);

    /**
     * Marks the containers completed one by one, in list order.
     */
    default History directMarkContainersCompleted(History history, List<String> containerIds) {
        History result = history;
        for (String containerId : containerIds) {
            // Each call receives the History returned by the previous one; an empty list returns
            // the input history as is.
            result = directMarkContainerCompleted(result, containerId);
        }
        return result;
    }

    History directUnmarkContainerCompleted(History history, String containerId);

    /**
     * Static helpers that take the processor explicitly and delegate to its single-item methods.
     */
    public static final class HistoryProcessorDefaults {

        public static History forwardSession(@NotNull HistoryProcessor instance, @Nullable History history,
                                             @Nullable String chapterInHistoryId, int mask, Object marker) {
            // A non-null marker throws UnsupportedOperationException before any work is done.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: forwardSession");
            }
            // Bit 2 of mask replaces the given id with null: mask 2 calls forwardSession(history,
            // null) whatever id was passed, while mask 0 keeps it.
            if ((mask & 2) != 0) {
                chapterInHistoryId = null;
            }
            return instance.forwardSession(history, chapterInHistoryId);
        }

        public static History removeIds(@NotNull HistoryProcessor instance, @Nullable History history,
                                @NotNull List<String> chapterInHistoryIds) {
            History result = history;
            Iterator<String> iterator = chapterInHistoryIds.iterator();

            // Ids are removed in list order, each removeById getting the previous result; an empty
            // list returns history unchanged.
            while (iterator.hasNext()) {
                String chapterId = iterator.next();
                result = instance.removeById(result, chapterId);
            }

            return result;
        }
    }
}
