package com.vk.movika.sdk;

import org.jetbrains.annotations.Nullable;

/**
 * A chapter switch; a null chapter id changes nothing.
 */
public final class TextChange extends PlayerCommand {
    @Nullable
    public final String chapterId;

    public TextChange(@Nullable final String chapterId) {
        this.chapterId = chapterId;
    }
}
