package com.vk.movika.sdk;

import org.jetbrains.annotations.NotNull;

/**
 * A chapter to play next at once, with every container dropped.
 */
public final class SetTitleResultHolder extends PlayerCommand {
    @NotNull
    public final String chapterId;

    public SetTitleResultHolder(@NotNull final String chapterId) {
        this.chapterId = chapterId;
    }
}
