/*
 * Logic event with the name EndAllChapters that carries one chapter; only the name goes to the
 * LogicEvent base.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.dto.LogicEvent;

import com.vk.movika.sdk.base.model.Chapter;

import org.jetbrains.annotations.NotNull;

public final class EndAllChaptersAction extends LogicEvent {
    @NotNull
    public final Chapter chapter;

    public EndAllChaptersAction(@NotNull final Chapter chapter) {
        super("EndAllChapters");
        this.chapter = chapter;
    }
}
