/*
 * Static helpers placed in front of HistoryProcessor calls; most return null at once for a null
 * History without calling the processor, otherwise they forward to it. edit and editIfPresent run
 * a caller block against a HistoryEditor built from the processor and history and return the
 * editor's history afterwards. enterHolder and enterIfPresent decide which container id, if any,
 * to enter before calling enterById.
 */
package com.vk.movika.sdk.base.logic.processor;

import kotlin.Unit;

import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Control;
import com.vk.movika.sdk.base.model.EventHolder;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.InteractionResult;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HistoryProcessorKt {

    public static final History navigateTo(@NotNull HistoryProcessor processor,
                                           @Nullable History history, String chapterId) {
        return (history == null) ? null : processor.navigateTo(history, chapterId);
    }

    public static final History clear(@NotNull HistoryProcessor processor, @Nullable History history) {
        return (history == null) ? null : processor.clear(history);
    }

    public static final History edit(@NotNull HistoryProcessor processor, @Nullable History history,
                                     @NotNull Function1<? super HistoryEditor, Unit> block) {

        // The editor starts from the given history, which may be null here; the result is whatever
        // getHistory returns after the block has run.
        HistoryEditor editor = new HistoryEditor(processor, history);
        block.invoke(editor);
        return editor.getHistory();
    }

    public static final History editIfPresent(@NotNull HistoryProcessor processor,
                                              @Nullable History history,
                                              @NotNull Function1<? super HistoryEditor, Unit> block) {
        // A null history skips the block entirely, so none of its side effects happen.
        if (history == null) {
            return null;
        }
        return edit(processor, history, block);
    }

    public static final History leaveContainer(@NotNull HistoryProcessor processor,
                                               @Nullable History history,
                                               @NotNull String containerId) {
        return (history == null)
            ? null : processor.leaveContainer(history, containerId);
    }

    public static final History enterHolder(@NotNull HistoryProcessor processor, @Nullable History history,
                                            @NotNull EventHolder blame) {
        if (history == null) {
            return null;
        }
        // A Control enters its parent container, a Container enters itself, and any other
        // EventHolder leaves history unchanged.
        if (blame instanceof Control) {
            String parentId = ((Control) blame).getParentId();
            if (parentId != null) {
                History enterById = processor.enterById(history, parentId);
                // If enterById returns null for the parent, the original history is kept; the
                // Container branch below instead returns enterById's result even when it is null.
                if (enterById != null) {
                    return enterById;
                }
            }
        } else if (blame instanceof Container) {
            return processor.enterById(history, ((Container) blame).getId());
        }
        return history;
    }

    public static final History enterIfPresent(@NotNull HistoryProcessor processor,
                                               @Nullable History history, @Nullable String containerId) {
        // A null containerId returns history as given, even when null; only a non-null id with a
        // non-null history calls enterById, so (h, null) gives h and (null, "c") gives null.
        if (containerId != null) {
            if (history == null) {
                return null;
            }
            history = processor.enterById(history, containerId);
        }
        return history;
    }

    public static final History recordResult(@NotNull HistoryProcessor processor,
                                             @Nullable History history, @NotNull InteractionResult result) {
        return (history == null) ? null : processor.recordResult(history, result);
    }
}
