/*
 * Logic-state event naming the chosen chapter by id; UiStateReducer looks the id up in the
 * manifest and may flag bubbles for a leaf chapter.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;

import org.jetbrains.annotations.NotNull;

public final class ChapterSelection extends LogicStateEvent {
    @NotNull
    public final String chapterId;

    public ChapterSelection(
            @NotNull final GameLogicState gameState,
            @NotNull final String chapterId
    ) {
        super(gameState);
        this.chapterId = chapterId;
    }
}
