/*
 * SDK action describing a move between two chapters; either end may be null, and both are kept as
 * given.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.model.Chapter;

import org.jetbrains.annotations.Nullable;

public final class ChapterTransition implements SdkAction {
    @Nullable
    public final Chapter from;
    @Nullable
    public final Chapter to;

    public ChapterTransition(@Nullable final Chapter from, @Nullable final Chapter to) {
        this.from = from;
        this.to = to;
    }
}
